/*
 * Drives the login, registration, found-password and password-change screens against the
 * in-process server from AppTestBase. Each step types into fields and clicks. When a server call
 * is involved, the test calls settle, then checks the latest toast, the views or the stored
 * preferences. Every user comes from register, so each test has a name of its own on the shared
 * server.
 */
package com.TALBETIA.ticket;

import android.os.Looper;
import android.view.View;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.activity.main.MainActivity;
import com.TALBETIA.ticket.activity.myInfo.FoundPWDActivity;
import com.TALBETIA.ticket.activity.myInfo.RegisterActivity;
import com.TALBETIA.ticket.activity.myInfo.UpdatePWDActivity;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.PreferencesHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

	@Test
	public void loginShowsTheMaskedDetailsRemembersTheUserAndLogsOff() throws Exception {
		// The user exists only on the server and is not logged in, so login has to go through the
		// screen.
		String name = register();
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.my_info_layout);
		// Runs the fragment transaction started by the tab click, so loginBtn exists before it is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.loginBtn);
		// Read without settle, so the empty account is rejected before any server call.
		assertEquals("账号不能为空！", toast());
		type(main, R.id.loginID, name);
		type(main, R.id.pwd, "wrong%1");
		click(main, R.id.loginBtn);
		settle();
		assertEquals("用户名或密码错误！", toast());
		// A wrong password must leave no logged-in user.
		assertNull(BaseActivity.userinfo);
		type(main, R.id.pwd, "secret1");
		click(main, R.id.loginBtn);
		settle();
		View screen = main.getWindow().getDecorView();
		assertEquals(View.VISIBLE, main.findViewById(R.id.myInofView).getVisibility());
		// Masked by getXing: the phone keeps 3 leading and 4 trailing digits, and the ID keeps 6
		// and 4.
		assertEquals("电话：138****5678", text(screen, R.id.phone));
		assertEquals("身份证号：610102********1238", text(screen, R.id.cardID));
		PreferencesHelper ph = new PreferencesHelper(main);
		assertEquals(name, ph.getString(PreferencesHelper.USERNAME));
		assertEquals("secret1", ph.getString(PreferencesHelper.PWD));
		// Logging off clears the user and the saved password but keeps the name in the field and
		// in the preferences.
		click(main, R.id.log_off);
		assertNull(BaseActivity.userinfo);
		assertEquals(View.GONE, main.findViewById(R.id.myInofView).getVisibility());
		assertEquals(name, text(screen, R.id.loginID));
		assertEquals("", text(screen, R.id.pwd));
		assertEquals("", ph.getString(PreferencesHelper.PWD));
	}

	/**
	 * The first password is always "secret1", so a different pwd1 triggers the mismatch check.
	 */
	private static void fill(RegisterActivity r, String name, String pwd1, String id, String email) {
		type(r, R.id.userName, name);
		type(r, R.id.pwd, "secret1");
		type(r, R.id.pwd1, pwd1);
		type(r, R.id.trueName, "张三");
		type(r, R.id.IDCard, id);
		type(r, R.id.tel, TEL);
		type(r, R.id.email, email);
		click(r, R.id.register);
	}

	@Test
	public void registerChecksItsFieldsThenCreatesTheUser() throws Exception {
		RegisterActivity r = start(RegisterActivity.class, null);
		// Each call except the last has exactly one bad field, so each toast belongs to that
		// field. "6101021990" is too short to be an ID card.
		fill(r, "abc", "secret1", ID_CARD, "a@b.cn");
		assertEquals("用户名太短！", toast());
		fill(r, "newuser1", "secret1", "6101021990", "a@b.cn");
		assertEquals("身份证号填写错误！", toast());
		fill(r, "newuser1", "secret1", ID_CARD, "a.b.cn");
		assertEquals("邮箱填写错误！", toast());
		fill(r, "newuser1", "secret2", ID_CARD, "a@b.cn");
		assertEquals("两次密码输入不一致！", toast());
		fill(r, "newuser1", "secret1", ID_CARD, "a@b.cn");
		settle();
		assertTrue(r.isFinishing());
		assertEquals("newuser1", BaseActivity.userinfo.getUsername());
		// Logs in through Interface directly to prove that the server stored the new user.
		assertEquals(1, Interface.getInstance().UserLogin("newuser1", "secret1", "", "").success);
		// Registering the same name again is refused by the server, and the screen stays open.
		RegisterActivity again = start(RegisterActivity.class, null);
		fill(again, "newuser1", "secret1", ID_CARD, "a@b.cn");
		settle();
		assertEquals("用户名已存在！", toast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void foundPasswordChecksItsFieldsAndTheUser() throws Exception {
		String name = register();
		FoundPWDActivity f = start(FoundPWDActivity.class, null);
		// Email and user name are both bad at this point, and the email message wins, so the email
		// is checked first.
		type(f, R.id.et, "a.b.cn");
		click(f, R.id.menu);
		assertEquals("邮箱输入错误!", toast());
		type(f, R.id.et, "a@b.cn");
		type(f, R.id.userName, "");
		click(f, R.id.menu);
		assertEquals("请输入用户名!", toast());
		type(f, R.id.userName, name);
		// Fails the local checksum, because the digits before the last one require '8'. The next
		// number is valid but does not belong to this user, so the server rejects it and the
		// button is enabled again.
		type(f, R.id.IDCard, "610102199003071230");
		click(f, R.id.menu);
		assertEquals("身份证无效，不是合法的身份证号码！", toast());
		type(f, R.id.IDCard, "610103198506154563");
		click(f, R.id.menu);
		settle();
		assertEquals("用户名、邮箱和身份证号不匹配！", toast());
		assertTrue(f.findViewById(R.id.menu).isEnabled());
		type(f, R.id.IDCard, ID_CARD);
		click(f, R.id.menu);
		settle();
		assertEquals("密码已发送到邮箱a@b.cn", toast());
		assertTrue(f.isFinishing());
	}

	@Test
	public void changePasswordChecksTheOldOneAndBothNewOnes() throws Exception {
		// login registers a new user and sets BaseActivity.userinfo directly, without any screen.
		String name = login().getUsername();
		UpdatePWDActivity u = start(UpdatePWDActivity.class, null);
		click(u, R.id.menu);
		assertEquals("请输入旧密码", toast());
		type(u, R.id.old_pwd, "wrong1");
		type(u, R.id.pwd, "secret9");
		type(u, R.id.pwd1, "secret8");
		click(u, R.id.menu);
		assertEquals("两次密码输入不一致！", toast());
		type(u, R.id.pwd1, "secret9");
		click(u, R.id.menu);
		settle();
		assertEquals("旧密码错误！", toast());
		type(u, R.id.old_pwd, "secret1");
		click(u, R.id.menu);
		settle();
		assertEquals("密码修改成功！", toast());
		assertTrue(u.isFinishing());
		// A successful change also updates the user in memory, not only on the server.
		assertEquals("secret9", BaseActivity.userinfo.getPassword());
		assertEquals(1, Interface.getInstance().UserLogin(name, "secret9", "", "").success);
	}
}
