/*
 * Shows the details of one used car and lets the user collect it, add it to a local compare list,
 * call the seller or open the dealer page; the seller can also mark the car sold, edit it or
 * delete it. onCreate reads the car id, dealer id, entry mode and status from the launching Intent
 * and shows a loading dialog. Server calls go through HttpDataRequest with the shared handler, and
 * every reply comes back through handleCallBack, which hides the dialog and lets switchModel act
 * according to the request type. The compare list lives in the SqlImpl table and in a "pkCount"
 * counter in the "userdcar" preferences, and both are kept in step by onClick.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.adapter.ViewPagerAdapter;
import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.model.CarDetailModel;
import com.obvoza.redusedcar.model.DelSellCarModel;
import com.obvoza.redusedcar.model.DoCollectModel;
import com.obvoza.redusedcar.model.ReSellCarModel;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.usedcar.view.CountView;
import com.obvoza.usedcar.view.TeacherViewPager;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页
 * **/
public class CarDetailActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/** 数量展示view **/
	private CountView countView;
	/**
	 * Application object, used only to obtain the SqlImpl instance.
	 */
	private UserdCarApp app;
	/**
	 * Local database whose CarDetailMessage rows form the compare list; isAddPK looks rows up by
	 * car id.
	 */
	private SqlImpl sqlImpl;
	private Intent intent;
	/**
	 * 车辆id
	 * */
	private int ids;
	/**
	 * 是否已收藏
	 * */
	private boolean isCollect;
	/**
	 * 是不是从我要卖车进入
	 * **/
	private int isfromwhere;

	/**
	 * 车辆状态
	 * **/
	private int isshow;
	/**
	 * Latest car detail from the server. Most onClick cases read it, and their listeners are
	 * attached in setData only after it has been assigned.
	 */
	private CarDetailMessage detailMessages;
	/**
	 * Reply to the collect, mark-sold or delete request; its getSucc() text decides success.
	 */
	private ResponseMessage baseMessage;
	/** dialog **/
	private Dialog myDialog;
	// 车型
	private TextView cardetail_model;
	/** 车辆名 **/
	private TextView txtCarName;
	/** 车辆价格 **/
	private TextView txtCarPrice;
	/** 车里程数 **/
	private TextView txtKilometre;
	/** 上次年检时间 **/
	private TextView cardetail_surveydate;
	/** 保险到期时间 **/
	private TextView cardetail_insurancedate;
	/** 车注册日期 **/
	private TextView txtRegDate;
	/** 排量 **/
	private TextView txtGas;
	/** 变速箱 **/
	private TextView txtTransmission;
	/** 用户类型 **/
	private TextView txtUserType;
	/** 车颜色 **/
	private TextView txtColor;
	/** 用户城市 **/
	private TextView txtCity;
	/** 用户名 **/
	private TextView txtUserName;
	/** 用户电话 **/
	private TextView txtUserTelphone;
	/** 发布时间 **/
	private TextView listtime;
	/** 商家名 **/
	private TextView txtCompany;
	/** 地理位置 **/
	private TextView txtCountry;
	/** 车辆描述 **/
	private TextView cardetail_details;
	/** 收藏 **/
	private LinearLayout linCollected;
	/** 收藏图标 **/
	private ImageView imgViewCollected;
	/** 收藏文字 **/
	private TextView txtCollect;
	/** 加对比 **/
	private LinearLayout linCompare;
	/** 对比数量 **/
	private TextView txtCompareCount;
	/** 加对比 **/
	private TextView txtAddPK, imgViewPk;
	/** 图片 **/
	private TeacherViewPager teViewPager;
	// 左上角返回
	private LinearLayout detail_left;
	// 更多同价
	private TextView moreequalsprice;
	// 跳转商家
	private RelativeLayout rel_company;
	// 拨打电话
	private RelativeLayout relative;
	// 编辑控制
	private TextView seller_tosold, seller_toedit, seller_todelete;
	// 底部编辑
	private LinearLayout seller_edit_lin;
	// 商家信息
	private RelativeLayout rel_sellerinfo;

	/**
	 * Whether a row for this car exists in the compare table. It is recomputed on each resume and
	 * flipped by the compare button.
	 */
	private boolean isAddPK;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Copy of the stored "pkCount" preference. It is re-read on each resume and written back on
	 * every compare toggle.
	 */
	private int pkCount;
	/**
	 * Picture URLs for the pager. The list starts empty and is replaced by the server list when
	 * one arrives.
	 */
	private List<String> pagerListUrl;
	private ViewPagerAdapter vpa;
	/**
	 * Dealer id from the Intent, passed on unchanged to CompanyActivity.
	 */
	private int dealerid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detail);
		// The dialog is shown here and hidden in handleCallBack. When the activity is opened in
		// mode 1, the reply that closes it comes from the request made in onResume.
		myDialog = DialogUtil.createDialog(this, "");
		myDialog.show();
		this.pagerListUrl = new ArrayList<String>();
		sharedPreferences = getSharedPreferences("userdcar",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		app = (UserdCarApp) getApplication();
		sqlImpl = SqlImpl.getInstance(app);
		// initData must run first, because setVisibleView and the request below read ids,
		// isfromwhere and isshow.
		initData();
		// Views must be bound before initListener and initAdapter touch teViewPager.
		initViewAndListener();
		initListener();
		setVisibleView();
		initAdapter();
		// In the default mode 0 the detail is loaded once here. Mode 1 loads it in onResume, so
		// the data is refreshed on every return to this screen.
		if (isfromwhere == 0) {

			CarDetailModel carDetailModel = new CarDetailModel(ids);
			HttpDataRequest.request(carDetailModel, handler);
		}
	}

	private void initListener() {
		teViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Mode 1 shows the seller's edit bar and hides the seller info, and isshow picks the buttons.
	 * For example, isshow 1 shows sold, edit and delete; 0 shows edit and delete; any other value
	 * shows delete only.
	 */
	private void setVisibleView() {
		if (isfromwhere == 1) {
			seller_edit_lin.setVisibility(View.VISIBLE);
			rel_sellerinfo.setVisibility(View.GONE);
			if (isshow == 1) {
				seller_tosold.setVisibility(View.VISIBLE);
				seller_toedit.setVisibility(View.VISIBLE);
				seller_todelete.setVisibility(View.VISIBLE);
			} else if (isshow == 0) {
				seller_tosold.setVisibility(View.GONE);
				seller_toedit.setVisibility(View.VISIBLE);
				seller_todelete.setVisibility(View.VISIBLE);

			} else {
				seller_tosold.setVisibility(View.GONE);
				seller_toedit.setVisibility(View.GONE);
				seller_todelete.setVisibility(View.VISIBLE);

			}

		} else {
			seller_edit_lin.setVisibility(View.GONE);
			rel_sellerinfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The adapter is built on the still empty URL list. switchModel later reassigns pagerListUrl
	 * to a new list, so the adapter is given that list through changeImageData.
	 */
	private void initAdapter() {
		vpa = new ViewPagerAdapter(this, pagerListUrl);
		teViewPager.setAdapter(vpa);
		// 设置全局监听器监听viewpager的touch事件
		teViewPager.setOnSingleTouchListener(vpa);
		teViewPager.setOnPageChangeListener(this);
	}

	/**
	 * A missing extra gives 0, so with no "isfromwhere" the screen opens in the default viewer
	 * mode. With no Intent at all, every field stays 0.
	 */
	private void initData() {
		intent = getIntent();
		if (intent != null) {
			ids = intent.getIntExtra("ids", 0);
			dealerid = intent.getIntExtra("dealerid", 0);
			isfromwhere = intent.getIntExtra("isfromwhere", 0);
			isshow = intent.getIntExtra("isshow", 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The compare badge is re-read from preferences on each resume, not kept from onCreate.
		pkCount = sharedPreferences.getInt("pkCount", 0);
		txtCompareCount.setText(String.valueOf(pkCount));
		if (isfromwhere == 1) {
			CarDetailModel carDetailModel = new CarDetailModel(ids);
			HttpDataRequest.request(carDetailModel, handler);

		}
		// The compare state is re-queried from the database so the button label matches the stored
		// rows.
		isAddPK();
	}

	/**
	 * Only the back button and the compare-page button get listeners here. The remaining controls
	 * are wired in setData once data exists.
	 */
	private void initViewAndListener() {
		countView = (CountView) findViewById(R.id.countview);
		txtAddPK = (TextView) findViewById(R.id.car_detail_pk_add);
		txtCarName = (TextView) findViewById(R.id.detail_car_name);
		txtCarPrice = (TextView) findViewById(R.id.detail_car_price);
		txtUserName = (TextView) findViewById(R.id.detail_name);
		txtUserTelphone = (TextView) findViewById(R.id.detail_phone);
		linCollected = (LinearLayout) findViewById(R.id.detail_collected);
		imgViewCollected = (ImageView) findViewById(R.id.car_detail_collect);
		txtCollect = (TextView) findViewById(R.id.car_detail_collect_txt);
		linCompare = (LinearLayout) findViewById(R.id.detail_compare_car);
		txtCompareCount = (TextView) findViewById(R.id.compare_count);
		imgViewPk = (TextView) findViewById(R.id.car_detail_pk);
		teViewPager = (TeacherViewPager) findViewById(R.id.view_pager);
		// 里程数
		txtKilometre = (TextView) findViewById(R.id.cardetail_kilo);
		// 注册日期
		txtRegDate = (TextView) findViewById(R.id.cardetail_regdate);
		// 排量
		txtGas = (TextView) findViewById(R.id.cardetail_gas);
		// 变速箱
		txtTransmission = (TextView) findViewById(R.id.cardetail_transmission);
		// 用户类型
		txtUserType = (TextView) findViewById(R.id.cardetail_usertype);
		// 颜色
		txtColor = (TextView) findViewById(R.id.cardetail_color);
		// 城市
		txtCity = (TextView) findViewById(R.id.cardetail_city);
		// 所属企业
		txtCompany = (TextView) findViewById(R.id.cardetail_company);
		// 车型
		cardetail_model = (TextView) findViewById(R.id.cardetail_model);
		rel_company = (RelativeLayout) findViewById(R.id.rel_company);
		// 地理位置
		txtCountry = (TextView) findViewById(R.id.cardetail_country);
		// 更多同价车辆
		moreequalsprice = (TextView) findViewById(R.id.moreequalsprice);
		// 车辆简述
		cardetail_details = (TextView) findViewById(R.id.cardetail_details);
		// 发布时间
		listtime = (TextView) findViewById(R.id.listtime);
		seller_tosold = (TextView) findViewById(R.id.seller_tosold);
		seller_toedit = (TextView) findViewById(R.id.seller_toedit);
		seller_todelete = (TextView) findViewById(R.id.seller_todelete);
		detail_left = (LinearLayout) findViewById(R.id.detail_left);
		// 打电话
		relative = (RelativeLayout) findViewById(R.id.detail_rel_phone_and_message);
		seller_edit_lin = (LinearLayout) findViewById(R.id.seller_edit_lin);
		rel_sellerinfo = (RelativeLayout) findViewById(R.id.rel_sellerinfo);
		cardetail_surveydate = (TextView) findViewById(R.id.cardetail_surveydate);
		cardetail_insurancedate = (TextView) findViewById(R.id.cardetail_insurancedate);
		detail_left.setOnClickListener(this);
		imgViewPk.setOnClickListener(this);
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		// The loading dialog is hidden for every reply, success or failure.
		myDialog.hide();
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		// what 0 is the network-failure reply; what 1 carries a model whose result is handled by
		// type.
		case 0:
			Toast.makeText(CarDetailActivity.this, "您当前的网络不稳定，请重试",
					Toast.LENGTH_LONG).show();
			break;

		case 1:
			switchModel(model);
			break;
		}
	}

	/**
	 * 按请求类型处理返回结果
	 * @param model
	 */
	private void switchModel(BaseModel model) {
		if (model.getResult() != null) {

			if (model instanceof CarDetailModel) {
				detailMessages = (CarDetailMessage) model.getResult();
				// A null picture list keeps the previous URLs, so earlier pictures stay in the
				// pager.
				if (detailMessages.getP_pics() != null) {
					this.pagerListUrl = detailMessages.getP_pics();
				}
				// The member-collect flag is copied into the shared FinalContent field where other
				// code can read it.
				FinalContent.ismemcollect = detailMessages.getIsmemcollect();
				// setData runs before changeImageData, so the counter totals are set from the new
				// list before the pager redraws.
				setData();
				vpa.changeImageData(pagerListUrl);
			} else if (model instanceof DoCollectModel) {
				baseMessage = (ResponseMessage) model.getResult();
				if (baseMessage.getSucc().equals("true")) {
					doCollect();
				} else {
					Toast.makeText(this, "操作失败，请重试", Toast.LENGTH_SHORT).show();

				}

			} else if (model instanceof ReSellCarModel) {

				baseMessage = (ResponseMessage) model.getResult();
				if (baseMessage.getSucc().equals("true")) {
					Toast.makeText(this, "置为已售出成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "操作失败，请重试", Toast.LENGTH_SHORT).show();

				}

			} else if (model instanceof DelSellCarModel) {

				baseMessage = (ResponseMessage) model.getResult();
				if (baseMessage.getSucc().equals("true")) {
					// On a successful delete the screen closes, and the toast still appears over
					// the screen beneath it.
					this.finish();
					Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * 判断车辆是否已经加入对比
	 * */
	private void isAddPK() {
		List<CarDetailMessage> result = sqlImpl.findAllByWhere(
				CarDetailMessage.class, "id=" + ids);
		if (result.size() == 0) {
			isAddPK = false;
			txtAddPK.setText("加对比");
		} else {
			txtAddPK.setText("已添加");
			isAddPK = true;
		}
	}

	/**
	 * 填充数据
	 * */
	private void setData() {
		// The counter total is the picture count, and the position starts at 1 when there are
		// pictures, or 0 when there are none. For example, 5 URLs give totals 5 and position 1.
		countView.setTotals(pagerListUrl.size());
		if (pagerListUrl.size() == 0) {
			countView.setmCounts(0);
		} else {
			countView.setmCounts(1);
		}
		String carnamestr = detailMessages.getCarname();
		String carpricestr = detailMessages.getPrice();
		String kilometrestr = detailMessages.getKilometre();
		String regdatestr = detailMessages.getRegdate();
		String gasstr = detailMessages.getGas();
		String listTimestr = detailMessages.getListtime();
		String citystr = detailMessages.getCity();
		String transmissionstr = detailMessages.getTransmission();
		String usertypestr = detailMessages.getUsertype();
		String colorstr = detailMessages.getColor();
		String countrystr = detailMessages.getCountry();
		String companystr = detailMessages.getCompany();
		String telstr = detailMessages.getTel();
		String detailsstr = detailMessages.getDetails();
		String modelstr = detailMessages.getModel();
		String surveydatestr = detailMessages.getSurveydate();
		String insurancedate = detailMessages.getInsurancedate();
		// Each text field is only overwritten when the server value is non-empty, so a missing
		// value keeps whatever the view already showed.
		if (modelstr != null && !modelstr.equals("")) {
			cardetail_model.setText(modelstr);
		}
		// An iscollect of 0 means not collected; any other value counts as collected. The result
		// seeds isCollect, which doCollect later flips.
		if (detailMessages.getIscollect() == 0) {
			// 还没收藏
			isCollect = false;
			imgViewCollected.setBackgroundResource(R.drawable.ic_collect_normal);
			txtCollect.setText("收藏");
		} else {
			// 已收藏
			isCollect = true;
			imgViewCollected
					.setBackgroundResource(R.drawable.ic_has_collected_normal);
			txtCollect.setText("已收藏");
		}
		if (carnamestr != null && !carnamestr.equals("")) {
			txtCarName.setText(carnamestr);
		}
		if (carpricestr != null && !carpricestr.equals("")) {
			// The price is shown in units of ten thousand; for example "12.5" displays as "售价:12.5
			// 万".
			txtCarPrice.setText("售价:" + carpricestr + " 万");
		}
		if (kilometrestr != null && !kilometrestr.equals("")) {
			// The mileage is also in units of ten thousand; for example "3" displays as "3万公里".
			txtKilometre.setText(kilometrestr + "万公里");
		}
		if (regdatestr != null && !regdatestr.equals("")) {
			txtRegDate.setText(regdatestr);
		}
		if (gasstr != null && !gasstr.equals("")) {
			txtGas.setText(gasstr + "");
		}
		if (listTimestr != null && !listTimestr.equals("")) {
			listtime.setText(listTimestr + "发布");
		}
		if (citystr != null && !citystr.equals("")) {
			txtCity.setText(citystr);
		}
		if (transmissionstr != null && !transmissionstr.equals("")) {
			txtTransmission.setText(transmissionstr);
		}
		if (usertypestr != null && !usertypestr.equals("")) {

			txtUserType.setText(usertypestr);
		}
		if (colorstr != null && !colorstr.equals("")) {
			txtColor.setText(colorstr);
		}
		// The user name is set without the empty check used for the other fields.
		txtUserName.setText(detailMessages.getUsername());
		if (telstr != null && !telstr.equals("")) {
			txtUserTelphone.setText(telstr);
		}
		if (companystr != null && !companystr.equals("")) {
			txtCompany.setText(companystr);
		}
		if (countrystr != null && !countrystr.equals("")) {
			txtCountry.setText(countrystr);
		}
		if (detailsstr != null && !detailsstr.equals("")) {

			cardetail_details.setText(detailsstr);
		}
		if (surveydatestr != null && !surveydatestr.equals("")) {
			cardetail_surveydate.setText(surveydatestr);
		}
		if (insurancedate != null && !insurancedate.equals("")) {
			cardetail_insurancedate.setText(insurancedate);
		}
		// These listeners are attached only after the first detail reply, so earlier taps on these
		// controls do nothing.
		linCollected.setOnClickListener(this);
		linCompare.setOnClickListener(this);
		relative.setOnClickListener(this);
		rel_company.setOnClickListener(this);
		moreequalsprice.setOnClickListener(this);
		seller_tosold.setOnClickListener(this);
		seller_toedit.setOnClickListener(this);
		seller_todelete.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.detail_left:
			finish();
			break;
		case R.id.car_detail_pk:
			Intent intentToCompare = new Intent(this, CompareActivity.class);
			startActivity(intentToCompare);
			break;
		case R.id.rel_company:
			// Only a seller whose user type is "商家" has a company page. Other sellers get a toast
			// instead.
			if (detailMessages.getUsertype() != null
					&& detailMessages.getUsertype().equals("商家")) {
				Intent intent2 = new Intent(this, CompanyActivity.class);
				String companyName = detailMessages.getCompany();
				String companyAddress = detailMessages.getAddress();
				int publishUsedNum = detailMessages.getPublisholdcars();
				int sellUsedNum = detailMessages.getSuoldcars();
				intent2.putExtra("companyName", companyName);
				intent2.putExtra("companyAddress", companyAddress);
				intent2.putExtra("publishUsedNum", publishUsedNum);
				intent2.putExtra("sellUsedNum", sellUsedNum);
				intent2.putExtra("dealerid", dealerid);
				intent2.putExtra("phonenm", detailMessages.getTel());
				intent2.putExtra("shoptypename",
						detailMessages.getShoptypename());
				startActivity(intent2);
			} else {
				Toast.makeText(getApplicationContext(), "个体商户无详细信息",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.moreequalsprice:
			Intent equalsintent = new Intent(this, MoreEqualPriceActivity.class);
			equalsintent.putExtra("carprice", detailMessages.getPrice());
			equalsintent.putExtra("carbrand", detailMessages.getP_brand());
			startActivity(equalsintent);
			break;
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call
		// itself.
		case R.id.detail_rel_phone_and_message:
			// 打电话
			intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + detailMessages.getTel());
			intent.setData(data);
			startActivity(intent);
			break;
		// The compare button toggles the row and the badge. For example, pkCount 2 becomes 3 on
		// add and is committed to preferences. Removal deletes by detailMessages.getId(), while
		// isAddPK looks rows up by ids.
		case R.id.detail_compare_car:
			if (isAddPK) {
				sqlImpl.deleteByWhere(CarDetailMessage.class,
						"id=" + detailMessages.getId());
				txtAddPK.setText("加对比");
				Toast.makeText(this, "已取消添加对比", Toast.LENGTH_SHORT).show();
				editor.putInt("pkCount", --pkCount);
				txtCompareCount.setText(String.valueOf(pkCount));
				editor.commit();
				isAddPK = false;
			} else {
				sqlImpl.insert(detailMessages);
				editor.putInt("pkCount", ++pkCount);
				txtCompareCount.setText(String.valueOf(pkCount));
				editor.commit();
				txtAddPK.setText("已添加");
				Toast.makeText(this, "已经添加，请到对比库中查看！", Toast.LENGTH_SHORT)
						.show();
				isAddPK = true;
			}

			break;
		// Collecting needs a logged-in user. The same request is sent for collect and uncollect,
		// and the icon only changes after a successful reply reaches doCollect.
		case R.id.detail_collected:
			if (FinalContent.userinfo != null) {
				DoCollectModel model = new DoCollectModel(
						FinalContent.userinfo.getUid(), ids);
				HttpDataRequest.request(model, handler);
				myDialog.show();
			} else {
				Toast.makeText(this, "收藏请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		// The mark-sold request is sent only while getIssell() is 0; a car already sold just gets
		// a toast.
		case R.id.seller_tosold:
			// 置为已售出
			if (detailMessages.getIssell() == 0) {
				ReSellCarModel reSellCarModel = new ReSellCarModel(ids);
				HttpDataRequest.request(reSellCarModel, handler);
				myDialog.show();
			} else {
				Toast.makeText(this, "已售出", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.seller_toedit:
			// 编辑 进入编辑界面
			Intent intentEdit = new Intent(this, EditSellCarActivity.class);
			intentEdit.putExtra("carDetailMessage", detailMessages);
			startActivity(intentEdit);
			finish();
			break;
		case R.id.seller_todelete:
			// 删除
			DelSellCarModel delSellCarModel = new DelSellCarModel(ids);
			HttpDataRequest.request(delSellCarModel, handler);
			myDialog.show();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// The pager index starts at 0 and the counter at 1, so page index 2 shows as 3.
		countView.setmCounts(arg0 + 1);
	}

	/**
	 * 行为之后 UI变化 收藏 取消收藏
	 * */
	public void doCollect() {
		if (isCollect) {
			// 去取消
			imgViewCollected.setBackgroundResource(R.drawable.ic_collect_normal);
			txtCollect.setText("收藏");
			Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
			isCollect = false;
		} else {
			// 去收藏
			imgViewCollected
					.setBackgroundResource(R.drawable.ic_has_collected_normal);
			txtCollect.setText("已收藏");
			Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			isCollect = true;
		}

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is destroyed, so its window is not left
		// attached to a finished activity.
		myDialog.dismiss();
		super.onDestroy();
	}

}
