/*
 * Runs the sign-up screen: it reads seven input fields, checks them in a fixed order and shows
 * only the first failing message. Once every check passes, onClick hands a String array to
 * AsyncLoader.singleLoad. The array's first element is a request tag, and the same array comes
 * back as param in onRun and onFinish. onRun turns the tag into an Interface.UserLoginReg call.
 * When onFinish gets success == 1, it makes the result the inherited userinfo and closes the
 * screen.
 */
package com.TALBETIA.ticket.activity.myInfo;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.StringUtil;

/**
 *功能：注册页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		AsyncLoader.OnAsyncLoadedListener {
	private Button register;// 提交按钮
	private EditText userName, pwd, pwd1, trueName, IDCard, email, tel;
	// 接收用户注册的 用户名、密码、再次确认的密码、姓名、身份证号、电话、邮箱、
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, and the title layout is applied
		// after it, as Android requires for a custom title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题栏
		setContentView(R.layout.register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		initTitle();
		// init runs after initTitle because it writes text into the inherited title view.
		init();
	}

	private void init() {
		title.setText("注册");
		userName = (EditText) findViewById(R.id.userName);
		pwd = (EditText) findViewById(R.id.pwd);
		pwd1 = (EditText) findViewById(R.id.pwd1);
		trueName = (EditText) findViewById(R.id.trueName);
		IDCard = (EditText) findViewById(R.id.IDCard);
		tel = (EditText) findViewById(R.id.tel);
		email = (EditText) findViewById(R.id.email);
		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
	}

	@Override
	public Object onRun(Object param) throws Exception {
		String[] values = (String[]) param;
		Object result = null;
		// Only the "UserLoginReg" tag is handled; any other tag returns null, and onFinish ignores
		// a null result.
		if (values[0].equals("UserLoginReg")) {
			result = Interface.getInstance().UserLoginReg(values[1], values[2],
					values[3], values[4], values[5], values[6]);
		}
		return result;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		if (responseCode == AsyncLoader.RESPONSE_ERROR) {
			Message.show(this, "访问失败");
		} else {
			// A null result with a non-error code is dropped with no message.
			if (result != null) {
				UserInfoEntity entity = (UserInfoEntity) result;
				if (entity.success != 1) {
					Message.show(this, entity.message);
				} else {
					String[] values = (String[]) param;
					if ("UserLoginReg".equals(values[0])) {
						userinfo = entity;
						// The password is copied from the input field onto the returned entity, so
						// the shared userinfo carries the password that was just typed.
						userinfo.setPassword(pwd.getText().toString());
						finish();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			// Rules checked in order: username 5–20 chars, both passwords 6–20, name at most 4, ID
			// card exactly 15 or 18, phone exactly 11, then e-mail format. Equality of the two
			// passwords is tested last. For example, "abc123" and "abc124" pass every length check
			// and stop only at the mismatch message.
			if (StringUtil.isEmpty(userName.getText())) {
				Message.show(this, "请输入用户名！");
			} else if (userName.getText().toString().length() > 20) {
				Message.show(this, "用户名太长！");
			} else if (userName.getText().toString().length() < 5) {
				Message.show(this, "用户名太短！");
			} else if (StringUtil.isEmpty(pwd.getText())) {
				Message.show(this, "请输入密码！");
			} else if (pwd.getText().toString().length() < 6) {
				Message.show(this, "密码太短！");
			} else if (pwd.getText().toString().length() > 20) {
				Message.show(this, "密码太长！");
			} else if (StringUtil.isEmpty(pwd1.getText())) {
				Message.show(this, "请再次输入密码！");
			} else if (pwd1.getText().toString().length() < 6) {
				Message.show(this, "密码太短！");
			} else if (pwd1.getText().toString().length() > 20) {
				Message.show(this, "密码太长！");
			} else if (StringUtil.isEmpty(trueName.getText())) {
				Message.show(this, "请输入姓名！");
			} else if (trueName.getText().toString().length() > 4) {
				Message.show(this, "名称太长！");
			}else if (StringUtil.isEmpty(IDCard.getText())) {
				Message.show(this, "请输入身份证号！");
			} else if (IDCard.getText().toString().length() != 15
					&& IDCard.getText().toString().length() != 18) {
				Message.show(this, "身份证号填写错误！");
			} else if (StringUtil.isEmpty(tel.getText())) {
				Message.show(this, "请输入联系电话！");
			} else if (tel.getText().toString().length() != 11) {
				Message.show(this, "电话号码填写错误！");
			} else if (StringUtil.isEmpty(email.getText())) {
				Message.show(this, "请输入邮箱！");
			} else if (!StringUtil.checkEmail(email.getText().toString())) {
				Message.show(this, "邮箱填写错误！");
			} else if (!pwd.getText().toString()
					.equals(pwd1.getText().toString())) {
				Message.show(this, "两次密码输入不一致！");
			} else {
				// Array order is tag, username, password, ID card, phone, e-mail, name; onRun
				// passes values[1..6] to UserLoginReg in exactly this order.
				AsyncLoader
						.getInstance()
						.singleLoad(
								this,
								new String[] { "UserLoginReg",
										userName.getText().toString(),
										pwd.getText().toString(),
										IDCard.getText().toString(),
										tel.getText().toString(),
										email.getText().toString(),
										trueName.getText().toString() });
			}
			break;
		default:
			break;
		}
	}

}
