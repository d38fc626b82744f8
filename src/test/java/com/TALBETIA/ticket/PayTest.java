/*
 * Takes one unpaid order through PayActivity against the test server and the payment plug-in:
 * first with the plug-in missing, then a failed result, then a result after the server marks the
 * order paid. order locks a ticket through Interface.lockTicket for the logged-in user, and
 * uninstallPlugin clears the static installed flag after each test.
 */
package com.TALBETIA.ticket;

import android.content.Intent;
import android.widget.Button;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.ticket.PayActivity;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.utils.Interface;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestBase {

	/** an unpaid order of the logged-in user, locked as BuyTicketActivity locks it */
	static OrderDetailEntity order(UserInfoEntity user, String destination) throws Exception {
		// The logged-in user is the only passenger, and lockTicket is asked for one ticket.
		UserContactEntity taker = new UserContactEntity();
		taker.setContactName(user.getTruename());
		taker.setContactTel(user.getTelephone());
		taker.setContactIDCard(user.getIdcard());
		OrderDetailEntity order = (OrderDetailEntity) Interface.getInstance().lockTicket(bus(destination), "1", taker, user,
				taker.toString());
		order.setDPAddressName("手机APP");
		return order;
	}

	@After
	public void uninstallPlugin() {
		// The installed flag is static, so without this reset a test that installs the plug-in
		// would change the next test's first payment.
		UPPayAssistEx.setInstalled(false);
	}

	@Test
	public void payGetsASerialNumberCallsThePluginAndShowsTheServersResult() throws Exception {
		OrderDetailEntity order = order(login(), "渭南");
		PayActivity pay = start(PayActivity.class, new Intent().putExtra("orderDetail", order).putExtra("status", "0"));
		assertTrue(dialog().isShowing());
		assertEquals(order.getBookNo(), text(pay.getWindow().getDecorView(), R.id.bookNO));
		assertEquals(order.getSelectExpireTime(), text(pay.getWindow().getDecorView(), R.id.tt_expire_time));
		Button button = (Button) pay.findViewById(R.id.pay);

		// With the plug-in not installed, pressing pay must ask to install it and leave the button
		// enabled.
		button.performClick();
		settle();
		assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(dialog()).getMessage().toString());
		assertTrue(button.isEnabled());

		UPPayAssistEx.setInstalled(true);
		button.performClick();
		settle();
		// The plug-in is started for a result with a non-empty tn, the serial number the server
		// issued for this order.
		ShadowActivity.IntentForResult plugin = shadowOf(pay).getNextStartedActivityForResult();
		assertFalse(plugin.intent.getStringExtra("tn").isEmpty());
		// A fail result with -1 (RESULT_OK) leads to asking the server, which still reports the
		// order unpaid, and the button invites paying again.
		shadowOf(pay).receiveResult(plugin.intent, -1, new Intent().putExtra("pay_result", "fail"));
		settle();
		assertEquals("订单未支付！", shadowOf(dialog()).getMessage().toString());
		assertEquals("未支付，请重新支付", button.getText().toString());

		button.performClick();
		settle();
		// The order is marked paid on the server before the second result arrives, so the server
		// answers success and the button is disabled.
		server.pay(order.getBookNo());
		shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, -1,
				new Intent().putExtra("pay_result", "success"));
		settle();
		assertEquals("支付成功，已出票！", shadowOf(dialog()).getMessage().toString());
		assertEquals("支付成功,已经出票", button.getText().toString());
		assertFalse(button.isEnabled());

		// Reopening with status ID 5 and no status extra shows the paid label.
		order.setStatusID(5);
		pay = start(PayActivity.class, new Intent().putExtra("orderDetail", order));
		assertEquals("已支付", text(pay.getWindow().getDecorView(), R.id.tt_status));
	}
}
