/*
 * Changes the logged-in user's password from three fields, submitted through the title bar's menu
 * button. onClick checks that all three are non-empty and that the two new entries match, then
 * sends a tagged String array through AsyncLoader. The username and ID card are read from the
 * shared userinfo, so a user must be logged in before the button is pressed. On success, onFinish
 * shows the server message, stores the new password on userinfo and closes the screen.
 */
package com.TALBETIA.ticket.activity.myInfo;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.BaseEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.Interface;

public class UpdatePWDActivity extends BaseActivity implements
		View.OnClickListener, AsyncLoader.OnAsyncLoadedListener {
	private EditText old_pwd, pwd, pwd1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题栏
		setContentView(R.layout.update_pwd);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		initTitle();
		init();
	}

	private void init() {
		title.setText("修改密码");
		// The title bar's menu button, relabelled "完成", is the submit control here; no separate
		// button is bound.
		menu.setText("完成");
		menu.setVisibility(View.VISIBLE);
		menu.setOnClickListener(this);

		old_pwd = (EditText) findViewById(R.id.old_pwd);
		pwd = (EditText) findViewById(R.id.pwd);
		pwd1 = (EditText) findViewById(R.id.pwd1);
	}

	@Override
	public Object onRun(Object param) throws Exception {
		String[] values = (String[]) param;
		Object result = null;
		if (values[0].equals("ChangeUserPwd")) {
			// Arguments arrive as username, old password, ID card, new password, matching the
			// array built in onClick.
			result = Interface.getInstance().ChangeUserPwd(values[1],
					values[2], values[3], values[4]);
		}
		return result;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		if (responseCode == AsyncLoader.RESPONSE_ERROR) {
			Message.show(this, "访问失败");
		} else {
			if (result != null) {
				BaseEntity entity = (BaseEntity) result;
				if (entity.success != 1) {
					Message.show(this, entity.message);
				} else {
					String[] values = (String[]) param;
					if ("ChangeUserPwd".equals(values[0])) {
						Message.show(this, entity.message);
						// pwd1 was checked equal to pwd before sending, so either field holds the
						// new password.
						userinfo.setPassword(pwd1.getText().toString());
						finish();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		String old_password;
		String newPWD;
		String newPWD1;
		switch (v.getId()) {
		case R.id.menu:
			old_password = old_pwd.getText().toString();
			newPWD = pwd.getText().toString();
			newPWD1 = pwd1.getText().toString();
			// Only empty input is rejected; unlike registration there are no length limits, so a
			// one-character new password is sent.
			if (null == old_password || "".equals(old_password)) {
				Message.show(this, "请输入旧密码");
				return;
			}
			if (null == newPWD || "".equals(newPWD)) {
				Message.show(this, "请输入新密码！");
				return;
			} else if (null == newPWD1 || "".equals(newPWD1)) {
				Message.show(this, "请输入新密码！");
				return;
			}
			if (!newPWD1.equals(newPWD)) {
				Message.show(this, "两次密码输入不一致！");
				return;
			}
			// This activity is the listener, so the reply comes back to its own onFinish with this
			// same array as param.
			AsyncLoader.getInstance().singleLoad(
					this,
					new String[] { "ChangeUserPwd", userinfo.getUsername(),
							old_password, userinfo.getIdcard(), newPWD });
			break;
		default:
			break;
		}
	}

}
