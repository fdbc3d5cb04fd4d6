/*
 * Shows the user's saved dealers in a list, opens a dealer's details on tap and lets several
 * dealers be deleted at once. Each onResume sends a DealerListModel through HttpDataRequest with
 * the shared handler and shows the progress dialog. handleCallBack hides the dialog and, on
 * success, hands the model to switchModel, which tells a list load from a deletion by the model's
 * type. Deletion joins the checked rows' ids into one comma-separated string for a DelDealerModel
 * and keeps the same ids in delids, so switchModel can drop those rows once the server reports
 * success.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.adapter.DealerAdapter;
import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.DealerMessage;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.model.DealerListModel;
import com.obvoza.redusedcar.model.DelDealerModel;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: DealerActivity 
 * @Description: TODO(我的经销商) 
 */
public class DealerActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * lin_dealer holds the delete and cancel buttons; the edit button makes it visible and cancel
	 * hides it again.
	 */
	private LinearLayout mydealer_back_left,lin_dealer;
	private TextView mydealer_edit,dealer_delete,dealer_cancle,nodata;
	private ListView mydealer_lv;
	private DealerAdapter myAdapter;
	/**
	 * Rows behind the adapter; switchModel replaces this reference with each load result, so click
	 * positions and checked states refer to the latest list passed to changeListData.
	 */
	private List<DealerMessage> listdata;
	private Dialog myDialog;
	/**
	 * Ids sent in the latest delete request, read back when its DelDealerModel reply arrives.
	 */
	private int[] delids;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydealer);
		initViewAndListener();
		initAdapter();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so the list is fetched again each time the
		// user returns to this screen.
		DealerListModel dealerListModel = new DealerListModel();
		HttpDataRequest.request(dealerListModel, handler);
		// Hidden again in handleCallBack for both the failure and the success callback.
		myDialog.show();
	}
	
	/** 
	* @Title: initAdapter 
	* @Description: TODO(初始化adapter) 
	*/
	public void initAdapter(){
		listdata = new ArrayList<DealerMessage>();
		// Starts empty; switchModel fills it once the first list request answers.
		myAdapter = new DealerAdapter(this,listdata,false);
		mydealer_lv.setAdapter(myAdapter);
	}
	
	/** 
	* @Title: initViewAndListener 
	* @Description: TODO(初始化组件和监听器) 
	*/
	public void initViewAndListener(){
		// The dialog must exist before onResume shows it, and onCreate runs this before onResume.
		myDialog = DialogUtil.createDialog(this, "");
		mydealer_back_left = (LinearLayout) findViewById(R.id.mydealer_back_left);
		mydealer_edit = (TextView) findViewById(R.id.mydealer_edit);
		mydealer_lv = (ListView) findViewById(R.id.mydealer_lv);
		lin_dealer = (LinearLayout) findViewById(R.id.lin_dealer);
		dealer_delete = (TextView) findViewById(R.id.dealer_delete);
		dealer_cancle = (TextView) findViewById(R.id.dealer_cancle);
		nodata = (TextView) findViewById(R.id.nodata);
		dealer_delete.setOnClickListener(this);
		dealer_cancle.setOnClickListener(this);
		mydealer_back_left.setOnClickListener(this);
		mydealer_edit.setOnClickListener(this);
		mydealer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DealerActivity.this, CompanyActivity.class);
				// position indexes listdata directly, which matches the rows shown because
				// switchModel passes each new listdata to changeListData.
				intent.putExtra("companyName", listdata.get(position).getCompany());
				intent.putExtra("companyAddress", listdata.get(position).getAddress());
				intent.putExtra("publishUsedNum", listdata.get(position).getPublisholdcars());
				intent.putExtra("publishNewNum", listdata.get(position).getPublishnewcars());
				intent.putExtra("sellUsedNum", listdata.get(position).getSuoldcars());
				intent.putExtra("sellNewNum", listdata.get(position).getSunewcars());
				intent.putExtra("dealerid", listdata.get(position).getDealerid());
				intent.putExtra("phonenm", listdata.get(position).getTel());
				intent.putExtra("shoptypename", listdata.get(position).getShoptypename());
				FinalContent.ismemcollect = 1;	//标记是商家收藏
				startActivity(intent);
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydealer_back_left:
			finish();
			break;
			
		case R.id.mydealer_edit:
			lin_dealer.setVisibility(View.VISIBLE);
			// Edit mode shows the button bar and a checkbox in each row.
			myAdapter.changeCheckVisible(true);
			break;
		case R.id.dealer_delete:
			String delDealerstr = "";
			List<Boolean> mCheckedStates = myAdapter.getCheckedState();
			// isFirst keeps a comma off the first id, and flag records that at least one row is
			// checked. Rows 0 and 2 checked with ids 5 and 9 give "5,9".
			boolean isFirst=true,flag=false;
			if(mCheckedStates!=null){
				for(int i=0;i<mCheckedStates.size();i++) {
					if(mCheckedStates.get(i)) {
						if(isFirst){
							delDealerstr+=listdata.get(i).getDealerid();
							isFirst=false;
							flag = true;
						}else{
							delDealerstr+=","+listdata.get(i).getDealerid();
						}
					}
				}
			}
			if(flag){
				DelDealerModel delDealerModel = new DelDealerModel(delDealerstr);
				HttpDataRequest.request(delDealerModel, handler);
				// Splits the same string back into int ids for matching the reply; "5,9" gives
				// delids {5, 9}.
				String temp[] = delDealerstr.split(",");
				delids = new int[temp.length];
				for(int i =0;i<temp.length;i++){
					delids[i] = Integer.parseInt(temp[i]);
				}
				myDialog.show();
			}else{
				Toast.makeText(this, "未选择删除项", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.dealer_cancle:
			// Leaving edit mode hides the checkboxes and the bar; checked states are not read
			// again until the next delete.
			myAdapter.changeCheckVisible(false);
			lin_dealer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		// Hides the dialog for every callback before the result is looked at.
		myDialog.hide();
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		// what 0 is treated as a network failure and 1 as a parsed model in obj; any other value
		// is ignored.
		switch (msg.what) {
		case 0:
			Toast.makeText(this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		case 1:
			switchModel(model);
			break;
		}
	}

	/** 
	 * @Title: switchModel 
	 * @Description: TODO(根据不同的请求，刷新ui) 
	 */
	public void switchModel(BaseModel model){
		if(model instanceof DealerListModel){	//查询收藏经销商
			listdata.clear();
			if(model.getResult() != null){
				// Replaces the list rather than filling it, so listdata now refers to the result
				// list itself.
				listdata = (List<DealerMessage>) model.getResult();
				if(listdata.size()>0){
					nodata.setVisibility(View.GONE);
				}else{
					nodata.setVisibility(View.VISIBLE);
				}
				myAdapter.changeListData(listdata);
			}
		}else if(model instanceof DelDealerModel){
			System.out.println("已删除");
			// Stays the failure text unless the reply's succ is exactly the string "true".
			String result = "删除失败";
			if(model.getResult() != null){
				ResponseMessage baseMessage = (ResponseMessage) model.getResult();
				if(baseMessage.getSucc().equals("true")){
					result = "删除成功";
						//循环，用id去删除，否则下标错位
					for(int i=0;i<delids.length;i++){
						for(int j =0;j<listdata.size();j++){
							if(listdata.get(j).getDealerid() == delids[i] ){
								listdata.remove(j);
							}
						}
					}
					// Same empty-state rule as a list load: the nodata text shows only when no
					// rows are left.
					if(listdata.size()>0){
						nodata.setVisibility(View.GONE);
					}else{
						nodata.setVisibility(View.VISIBLE);
					}
					myAdapter.changeListData(listdata);
				}
			}
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog so it is not left attached to the window of the destroyed activity.
		myDialog.dismiss();
	}
	
}
