/*
 * Binds SortMessage rows to a ListView; each row is an optional letter header, an optional logo
 * and a name. The constructor and updateListView set the two display flags, and setSeclection
 * stores the highlighted index. getView reads all three for each row and calls
 * getPositionForSection to decide whether the row opens its letter group.
 */
package com.obvoza.redusedcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvoza.redusedcar.entity.SortMessage;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

/**
 * 品牌、城市及筛选项列表。
 * 品牌(0)：字母分组 + 图标；城市(1)：字母分组；updateListView的1-10：仅名称。
 */
public class FilterContentAdapter extends BaseAdapter {

	private Context context;
	private List<SortMessage> list;
	private LayoutInflater mInflater;
	private boolean showLetter;
	private boolean showLogo;
	/**
	 * getView compares this with each row's position. Positions start at 0, so the initial -1
	 * highlights no row.
	 */
	private int clickTemp = -1;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public FilterContentAdapter(Context context, List<SortMessage> list, int mode) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		// Letter headers are on for every constructor mode; only the logo depends on mode, and
		// only mode 0 shows it.
		showLetter = true;
		showLogo = mode == 0;
		// Logos are cached in memory and on disk and are decoded as RGB_565, which uses two bytes
		// per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 选中行，-1为不选
	 */
	public void setSeclection(int position) {
		// This method does not call notifyDataSetChanged, so the new colour appears only when the
		// rows are next redrawn, for example after changeData.
		clickTemp = position;
	}

	public void changeData(List<SortMessage> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * flag 0：品牌(字母分组+图标)；1-10：筛选项名称
	 */
	public void updateListView(List<SortMessage> list, int flag) {
		this.list = list;
		// Any flag other than 0 hides both the headers and the logos.
		showLetter = flag == 0;
		showLogo = flag == 0;
		notifyDataSetChanged();
	}

	/**
	 * 某字母第一次出现的位置，没有时为-1
	 */
	public int getPositionForSection(int section) {
		// Scans from the top and compares each first character with section as a char code, so
		// section 66 matches a sortLetters value starting with 'B'. The first match wins, and
		// getView repeats this O(n) scan for every row it binds.
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			// A null sortLetters is skipped; a non-null one must be non-empty, because charAt(0)
			// is read.
			if (letters != null && letters.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the findViewById lookups happen once per row view; recycled views reuse
		// the ViewHolder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.filter_content_adapter, null);
			holder.txtCatalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.imgLogo = (ImageView) convertView.findViewById(R.id.filter_content_logo);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortMessage message = list.get(position);
		String letters = message.getSortLetters();
		// 每组第一行显示字母
		if (showLetter && letters != null && position == getPositionForSection(letters.charAt(0))) {
			holder.txtCatalog.setVisibility(View.VISIBLE);
			holder.txtCatalog.setText(letters);
		} else {
			// GONE is set explicitly because a recycled view may still show the header of the row
			// it held before.
			holder.txtCatalog.setVisibility(View.GONE);
		}
		if (showLogo) {
			holder.imgLogo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(message.getImageUrl(), holder.imgLogo, options);
		} else {
			holder.imgLogo.setVisibility(View.GONE);
		}
		holder.txtTitle.setText(message.getName());
		if (clickTemp == position) {
			holder.txtTitle.setTextColor(context.getResources().getColor(R.color.yellow));
		} else {
			holder.txtTitle.setTextColor(context.getResources().getColor(R.color.content_black));
		}
		return convertView;
	}

	class ViewHolder {
		TextView txtCatalog;
		ImageView imgLogo;
		TextView txtTitle;
	}
}
