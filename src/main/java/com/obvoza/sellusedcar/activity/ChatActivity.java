/*
 * Shows a read-only consultation chat built from the MyConsultMessage passed in the launching
 * Intent. onCreate binds the views first and then builds the data, since initDataAndAdapter writes
 * the title into chat_name and attaches the adapter to chat_list. The list holds an optional
 * question composed from the consultation's car fields, followed by a fixed acknowledgement; both
 * are dated with the consultation's add time. onClick acts only on the return view, which finishes
 * the activity.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoza.redusedcar.adapter.ChatAdapter;
import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.entity.ChatMessage;
import com.obvoza.redusedcar.entity.MyConsultMessage;
import com.obvoza.usedcar.view.XListView;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

	private TextView chat_name;
	private LinearLayout chat_return;
	private Intent intent;
	private EditText et_chat;
	private TextView chat_send;
	private List<ChatMessage> listdata;
	private XListView chat_list;
	private ChatAdapter chatAdapter;
	private MyConsultMessage myconsultMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initViewAndListener();
		initDataAndAdapter();
	}

	public void initViewAndListener() {
		chat_name = (TextView) findViewById(R.id.chat_name);
		chat_return = (LinearLayout) findViewById(R.id.chat_return);
		et_chat = (EditText) findViewById(R.id.et_chat);
		chat_send = (TextView) findViewById(R.id.chat_send);
		chat_send.setOnClickListener(this);
		chat_list = (XListView) findViewById(R.id.chat_list);
		// The list holds at most two fixed entries, so both pull-to-load and pull-to-refresh are
		// turned off.
		chat_list.setPullLoadEnable(false);
		chat_list.setPullRefreshEnable(false);
		chat_return.setOnClickListener(this);
	}

	public void initDataAndAdapter() {
		listdata = new ArrayList<ChatMessage>();
		intent = getIntent();
		// When the extra is absent, myconsultMessage stays null. The title is then left unset, the
		// question is skipped and the reply gets a null date.
		if (intent.getSerializableExtra("MyConsultMessage")!=null) {
				myconsultMessage = (MyConsultMessage) intent
						.getSerializableExtra("MyConsultMessage");
		}
		ChatMessage cmg = null;
		if (myconsultMessage != null) {
			chat_name.setText(myconsultMessage.getOnname());
			cmg = new ChatMessage();
			String strmsg = "";
			strmsg += "【车型名称】  " + myconsultMessage.getP_allname() + "\n";
			// Year and month are joined as given, so year 2015 and month 6 print as 2015-6, with
			// no zero padding.
			strmsg += "【上牌时间】  " + myconsultMessage.getP_year() + "-"
					+ myconsultMessage.getP_month() + "\n";
			strmsg += "【行驶里程】  " + myconsultMessage.getP_kilometre() + "万公里"
					+ "\n";
			strmsg += "【车辆所在地】  中国" + "\n";
			strmsg += "补充内容: " + myconsultMessage.getP_year() + "年的"
					+ myconsultMessage.getP_allname() + "开了"
					+myconsultMessage.getP_kilometre() + "万公里能卖多少钱";
			cmg.setMessage(strmsg);
			cmg.setDate(myconsultMessage.getP_addtime());
			// Type 0 is set on the composed question and type 1 on the acknowledgement;
			// ChatAdapter receives both through listdata.
			cmg.setType(0);
		}

		String strconsult = "您好，我已经收到咨询，我会在1-2天内回复给您";
		ChatMessage cmgconsult = new ChatMessage();
		cmgconsult.setMessage(strconsult);
		cmgconsult.setDate(myconsultMessage != null ? myconsultMessage.getP_addtime() : null);
		cmgconsult.setType(1);

		// The question takes list position 0 and the reply position 1; without a consultation
		// only the reply is shown.
		if (cmg != null) {
			listdata.add(cmg);
		}
		listdata.add(cmgconsult);

		chatAdapter = new ChatAdapter(ChatActivity.this, listdata);
		chat_list.setAdapter(chatAdapter);
	}

	@Override
	public void handleCallBack(Message msg) {

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.chat_return:
			finish();
			break;

		default:
			break;
		}

	}
}
