/*
 * Shows the user's collected used cars in a CollectUsedCarFragment and lets them delete several at
 * once. The edit button reveals the delete/cancel bar and the fragment's checkboxes. Delete
 * gathers the ids of checked rows, sends them in one DeCollectCarsModel request and shows a
 * loading dialog. handleCallBack hides that dialog and, on success, switchModel asks the fragment
 * to drop the deleted rows using the ids kept in delids between request and reply.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseCarFragment;
import com.obvoza.redusedcar.base.BaseFragmentActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.fragment.CollectUsedCarFragment;
import com.obvoza.redusedcar.model.DeCollectCarsModel;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

/**
 * 二手车收藏Activity
 */
public class CarCollectActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private LinearLayout linReturn;// 返回按钮
	private TextView txtEdit;// 编辑按钮
	/**
	 * Bar holding the delete and cancel buttons, shown only in edit mode.
	 */
	private LinearLayout lincollect;
	private TextView delete;
	private TextView cancel;
	private FragmentTransaction ft;
	private FragmentManager fm;
	private BaseCarFragment baseCarFragment;// 收藏碎片
	/** 删除ID数组 **/
	private int[] delids;
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carcollect);
		this.initViewAndListener();
		this.initFragment();
	}

	private void initViewAndListener() {
		myDialog = DialogUtil.createDialog(this, "");
		lincollect = (LinearLayout) findViewById(R.id.lincollect);
		linReturn = (LinearLayout) findViewById(R.id.car_collect_return);
		txtEdit = (TextView) findViewById(R.id.car_collect_edit);
		delete = (TextView) findViewById(R.id.collect_delete);
		cancel = (TextView) findViewById(R.id.collect_cancle);
		linReturn.setOnClickListener(this);
		txtEdit.setOnClickListener(this);
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/** 初始化碎片 */
	public void initFragment() {
		baseCarFragment = new CollectUsedCarFragment();
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// The fragment is added under a tag into frame_collectcar; afterwards only the instance
		// held in baseCarFragment is used.
		ft.add(R.id.frame_collectcar, baseCarFragment, "CollectUsedCarFm");
		ft.commit();
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		myDialog.hide();
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		case 0:// Http错误
			Toast.makeText(this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		case 1:// 请求系统成功
			switchModel(model);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_collect_return:
			this.finish();
			break;
		case R.id.car_collect_edit:
			lincollect.setVisibility(View.VISIBLE);
			baseCarFragment.setCheckBoxVisible(true);
			break;
		case R.id.collect_delete:
			List<Boolean> mCheckedStates = baseCarFragment.getCheckedState();
			List<DefaultDataMessage> listcar = baseCarFragment.getListData();
			String decolletstr = "";
			boolean isFirst = true;
			boolean flag = false;
			if (mCheckedStates != null) {
				// Checked states and list data are matched by index, so both lists must describe
				// the same rows in the same order. For example, states [true, false, true] over
				// ids 5, 8 and 9 build "5,9".
				for (int i = 0; i < mCheckedStates.size(); i++) {
					if (mCheckedStates.get(i)) {
						if (isFirst) {
							decolletstr += listcar.get(i).getId();
							isFirst = false;
							flag = true;
						} else {
							decolletstr += "," + listcar.get(i).getId();

						}

					}
				}
			}
			if (flag) {
				// Splitting the joined string gives back each id. parseInt throws
				// NumberFormatException if an id is not integer text; for "5,9", delids becomes
				// {5, 9}.
				String[] temp = decolletstr.split(",");
				delids = new int[temp.length];
				for (int i = 0; i < delids.length; i++) {
					delids[i] = Integer.parseInt(temp[i]);
				}
				DeCollectCarsModel deCollectCarsModel = new DeCollectCarsModel(
						decolletstr);
				HttpDataRequest.request(deCollectCarsModel, handler);
				myDialog.show();
			} else {
				// flag stays false when nothing is checked or the fragment returns no states; in
				// that case no request is sent.
				Toast.makeText(this, "未选择删除项", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.collect_cancle:
			// Cancel leaves edit mode without clearing any check state here.
			lincollect.setVisibility(View.GONE);
			baseCarFragment.setCheckBoxVisible(false);
			break;
		default:
			break;
		}
	}

	public void switchModel(BaseModel model) {
		String toaststr = "";
		// When the success reply carries no model, nothing is shown.
		if (model != null) {
			ResponseMessage baseMessage = (ResponseMessage) model.getResult();
			if (baseMessage != null) {
				// Only the exact string "true" counts as success. Any other value, or a missing
				// result, shows the failure toast.
				if (baseMessage.getSucc().equals("true")) {
					toaststr += "删除成功";
					baseCarFragment.doRefreshPage(delids);
				} else {
					toaststr += "删除失败";
				}
			} else {
				toaststr += "删除失败";
			}
			// Cleared after each handled reply; the next delete fills it again before its request
			// is sent.
			delids = null;
			Toast.makeText(this, toaststr, Toast.LENGTH_SHORT).show();
		}
	}
}
