/*
 * Collects an email address, a user name and an ID card number and submits them as a "GetUserPwd"
 * request to recover a password. The title menu button is disabled when it is tapped, to block
 * repeat submits. Each local validation failure, a RESPONSE_ERROR or a server reply with success
 * other than 1 turns it back on. A successful reply shows the server message and closes the
 * screen.
 */
package com.TALBETIA.ticket.activity.myInfo;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.BaseEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.AsyncLoader.OnAsyncLoadedListener;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.StringUtil;

public class FoundPWDActivity extends BaseActivity implements OnClickListener,OnAsyncLoadedListener {

	private EditText et;
	private EditText userName;
	private EditText IDCard;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.found_pwd);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		initTitle();
		init();
	}

	private void init(){
		title.setText("密码找回");
		menu.setText("提交");
		menu.setVisibility(View.VISIBLE);
		menu.setOnClickListener(this);
		et=(EditText)findViewById(R.id.et);
		userName=(EditText)findViewById(R.id.userName);
		IDCard=(EditText)findViewById(R.id.IDCard);
		// These are only placeholder hints shown in empty fields; they are not sent.
		et.setHint("user@mail.example");
		userName.setHint("sampleuser");
		IDCard.setHint("110101199001010000");
		
		
	}
	@Override
	public Object onRun(Object param) throws Exception {
		String[] str=(String[])param;
		// Array layout from onClick: tag, user name, email, ID card, then an empty slot.
		if(str[0].equals("GetUserPwd"))return Interface.getInstance().GetUserPwd(str[1], str[2],str[3], str[4]);
		return null;
	}
	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		// A transport error is handled before the result is read, because no usable entity is
		// expected in that case.
		if (responseCode == AsyncLoader.RESPONSE_ERROR) {
			Message.show(FoundPWDActivity.this, "访问失败");
			menu.setEnabled(true);
		} else if (result != null) {
			BaseEntity base = (BaseEntity) result;
			if (base.success!=1) {
				Message.show(FoundPWDActivity.this, base.message);
				menu.setEnabled(true);
			}else if("GetUserPwd".equals(((String[]) param)[0])){
				Message.show(FoundPWDActivity.this, base.message);
				finish();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			menu.setEnabled(false);
			String email=et.getText().toString();
			// The fields are checked in order (email, then user name, then ID card), and the first
			// failure stops the submit.
			if (!StringUtil.checkEmail(email)) {
				Message.show(FoundPWDActivity.this, "邮箱输入错误!");
				menu.setEnabled(true);
			}else{
				String userNameStr=userName.getText().toString();
				if(userNameStr==null||"".equals(userNameStr)){
					Message.show(FoundPWDActivity.this, "请输入用户名!");
					menu.setEnabled(true);
				}else{
					String IDCardStr=IDCard.getText().toString();
					String mes=StringUtil.IDCardValidate(IDCardStr);
					// An empty validation message means the ID card passed, and only then is the
					// request queued.
					if(mes!=null&&!"".equals(mes)){
						Message.show(FoundPWDActivity.this, mes);
						menu.setEnabled(true);
					}else AsyncLoader.getInstance().singleLoad(FoundPWDActivity.this, 
							new String[]{"GetUserPwd", userNameStr,email,IDCardStr,""});
				}
			}
			break;
		default:
			break;
		}
	}

}
