/*
 * Shows one booking received from the list screen as a Serializable extra. init fills the fixed
 * fields, builds a fee-waiver note and then fills contactLL with one block per passenger. Status 0
 * builds the blocks at once from the contacts in detail.cList. Statuses 1, 5 and 8 first fetch
 * "GetTicketDetails" through AsyncLoader, and onFinish builds the blocks from the returned ticket
 * rows. Any other status leaves contactLL untouched. Both builders read detail, so it must be set
 * in init before either runs.
 */
package com.TALBETIA.ticket.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.OrderEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.StringUtil;
import com.TALBETIA.ticket.utils.Type;

import java.util.List;

public class OrderDetailActivity extends BaseActivity implements
		AsyncLoader.OnAsyncLoadedListener {

	/**
	 * Filled by both addContact overloads, each of which clears it first so repeated calls never
	 * duplicate blocks.
	 */
	private LinearLayout contactLL;

	/**
	 * Read from the "orderDetail" extra written by the list screen and used by every method here.
	 */
	private OrderDetailEntity detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		initTitle();
		init();
	}

	/**
	 * Builds blocks from the contacts already held in detail.cList. A give flag of "1" or "2"
	 * shows the free-insurance message and "0" hides the line. A buy flag of "1" or "0" picks the
	 * label. Other flag values leave the layout's text as it is.
	 */
	private void addContact() {

		contactLL.removeAllViews();
		LinearLayout ll = null;
		for (UserContactEntity uc : detail.cList) {

			ll = (LinearLayout) getLayoutInflater().inflate(
					R.layout.pay_contact_item, null);
			TextView name = (TextView) ll.findViewById(R.id.name);
			TextView idCard = (TextView) ll.findViewById(R.id.idCard);
			TextView tel = (TextView) ll.findViewById(R.id.tel);
			TextView give = (TextView) ll.findViewById(R.id.give);
			TextView checkBaoxian = (TextView) ll
					.findViewById(R.id.checkBaoxian);

			// Half the screen width each, so ID card and phone share one row.
			idCard.setWidth(dm.widthPixels / 2);
			tel.setWidth(dm.widthPixels / 2);

			name.setText(uc.getContactName());
			idCard.setText(StringUtil.getXing(Type.IDCARD,
					uc.getContactIDCard()));
			tel.setText(StringUtil.getXing(Type.TEL, uc.getContactTel()));
			if (uc.getIsGiveBaoXian().equals("1")) {
				give.setText(detail.getBaoXianFreeMSG());
			} else if (uc.getIsGiveBaoXian().equals("0")) {
				give.setVisibility(View.GONE);
			} else if (uc.getIsGiveBaoXian().equals("2")) {
				give.setText(detail.getBaoXianFreeMSG());
			}

			if (uc.getIsBuyBaoXian().equals("1")) {
				checkBaoxian.setText("购买保险");
			} else if (uc.getIsBuyBaoXian()
					.equals("0")) {
				checkBaoxian.setText("未购买保险");
			}
			contactLL.addView(ll);
		}
	}

	private void init() {
		title.setText("订单详情");

		Intent intent = this.getIntent();
		detail = (OrderDetailEntity) intent.getSerializableExtra("orderDetail");

		TextView bookNO = (TextView) findViewById(R.id.bookNO);
		bookNO.setText(detail.getBookNo());
		// Quarter-width cells let four fields sit side by side.
		bookNO.setWidth(dm.widthPixels / 4);

		TextView tt_start = (TextView) findViewById(R.id.tt_start);
		tt_start.setText("西安");
		tt_start.setWidth(dm.widthPixels / 4);

		TextView tt_station = (TextView) findViewById(R.id.tt_station);
		tt_station.setText(detail.getOwnerStation());
		tt_station.setWidth(dm.widthPixels / 4);

		TextView tt_des = (TextView) findViewById(R.id.tt_des);
		tt_des.setText(detail.getArriveStationName());
		tt_des.setWidth(dm.widthPixels / 4);

		TextView tt_start_DT = (TextView) findViewById(R.id.tt_start_DT);
		tt_start_DT.setText(detail.getClasDateTime());

		TextView tt_bus_type = (TextView) findViewById(R.id.tt_bus_type);
		tt_bus_type.setText(detail.getBusType());
		tt_bus_type.setWidth(dm.widthPixels / 4);

		TextView tt_pirce = (TextView) findViewById(R.id.tt_pirce);
		tt_pirce.setText(detail.getTicketPrice());
		tt_pirce.setWidth(dm.widthPixels / 4);

		TextView tt_pay_time = (TextView) findViewById(R.id.tt_pay_time);
		// The payment time is shown only for statuses 5 and 8 and is blank otherwise.
		if (detail.getStatusID() == 5 || detail.getStatusID() == 8) {
			tt_pay_time.setText(detail.getPayTime());
		} else {
			tt_pay_time.setText("");
		}

		TextView tt_create_DT = (TextView) findViewById(R.id.tt_create_time);
		tt_create_DT.setText(detail.getOpTime1());

		TextView tt_count = (TextView) findViewById(R.id.tt_count);
		tt_count.setText(detail.getTicketCount() + "");
		tt_count.setWidth(dm.widthPixels / 4);

		TextView tt_free = (TextView) findViewById(R.id.tt_free);
		tt_free.setText(StringUtil.getPrice(detail.getServiceFee() + ""));
		tt_free.setWidth(dm.widthPixels / 4);
		
		TextView Discountprice = (TextView) findViewById(R.id.Discountprice);
		Discountprice.setText(detail.getDiscountsPrice()+"");
		Discountprice.setWidth(dm.widthPixels / 4);

		TextView tt_message = (TextView) findViewById(R.id.tt_message);
		tt_message.setText(detail.getDPAddressName());
		tt_message.setWidth(dm.widthPixels / 4);

		TextView tt_ticket_type = (TextView) findViewById(R.id.tt_ticket_type);
		tt_ticket_type.setText(detail.getTicketType());
		tt_ticket_type.setWidth(dm.widthPixels / 4);

		TextView baoxianType = (TextView) findViewById(R.id.baoxianType);
		TextView baoxianCompany = (TextView) findViewById(R.id.baoxianCompany);
		// With no insurance count, company and type both read "无" instead of whatever the entity
		// holds.
		if (detail.getBaoXianCount() == 0) {
			baoxianCompany.setText("无");
			baoxianType.setText("无");
		} else {
			baoxianCompany.setText(detail.getBaoXianCompName());
			baoxianType.setText(detail.getBaoXianTypeName());
		}
		baoxianType.setWidth(dm.widthPixels / 4);
		baoxianCompany.setWidth(dm.widthPixels / 4);

		TextView baoxianFee = (TextView) findViewById(R.id.baoxianFee);
		baoxianFee.setText(StringUtil.getPrice(detail.getBaoXianFee() + ""));
		baoxianFee.setWidth(dm.widthPixels / 4);

		TextView baoxianCount = (TextView) findViewById(R.id.baoxianCount);
		baoxianCount.setText(detail.getBaoXianCount() + "");
		baoxianCount.setWidth(dm.widthPixels / 4);

		TextView tt_status = (TextView) findViewById(R.id.tt_status);
		tt_status.setText(detail.getStatusName());
		tt_status.setWidth(dm.widthPixels / 4);

		TextView tt_name = (TextView) findViewById(R.id.name);
		tt_name.setText(detail.getContact());

		TextView tt_tel = (TextView) findViewById(R.id.tel);
		tt_tel.setText(StringUtil.getXing(Type.TEL, detail.getTel()));
		tt_tel.setWidth(dm.widthPixels / 2);
		TextView tt_IDCard = (TextView) findViewById(R.id.id);
		tt_IDCard.setText(StringUtil.getXing(Type.IDCARD, detail.getIdCard()));
		tt_IDCard.setWidth(dm.widthPixels / 2);

		TextView tt_remark = (TextView) findViewById(R.id.tt_remark);
		tt_remark.setText(detail.getNotes());

		TextView priceTitle = (TextView) findViewById(R.id.priceTitle);

		priceTitle.setText(detail.getTotalPrice());
		TextView originalPrice = (TextView) findViewById(R.id.originalPrice);
		// Adds the base price, service fee and insurance fee left to right, then turns the result
		// into text.
		originalPrice.setText(detail.getPriceNorall() + detail.getServiceFee()
				+ detail.getBaoXianFee() + "");

		contactLL = (LinearLayout) findViewById(R.id.contactLL);

		TextView FreeMSG = (TextView) findViewById(R.id.FreeMSG);
		// The note is built as a comma-joined list. The discount text is added when a discount
		// exists, "免保险费" when insurance was taken but cost 0, and "免服务费" when tickets exist but
		// the fee is 0. A discounted order with a zero service fee for one ticket gives
		// "票价五折优惠，免服务费".
		FreeMSG.setText("");
		
		if(detail.getDiscountsPrice() != 0) {
			FreeMSG.setText("票价五折优惠");
		}
		if (detail.getBaoXianFee() == 0 && detail.getBaoXianCount() != 0) {
			FreeMSG.setText(FreeMSG.getText().toString().length() == 0 ? "免保险费"
					: FreeMSG.getText().toString() + "，免保险费");
		}

		if (detail.getServiceFee() == 0 && detail.getTicketCount() != 0) {
			FreeMSG.setText(FreeMSG.getText().toString().length() == 0 ? "免服务费"
					: FreeMSG.getText().toString() + "，免服务费");
		}

		// Statuses 2, 3 and 4 show no passenger blocks. 1, 5 and 8 fetch ticket rows for this
		// booking number. 0 uses the contacts already in the entity.
		if (detail.getStatusID() == 2 || detail.getStatusID() == 3
				|| detail.getStatusID() == 4) {

		} else if (detail.getStatusID() == 1 || detail.getStatusID() == 5
				|| detail.getStatusID() == 8) {
			// 支付状态或保险状态可拿到联系人详情
			AsyncLoader.getInstance().singleLoad(
					this,
					new String[] { "GetTicketDetails", detail.getBookNo(),
							userinfo.getUserid(), "", "", "-1", "1", "-1" });
		} else if (detail.getStatusID() == 0) {
			addContact();

		}

	}

	/**
	 * Builds one block per returned ticket row. For status 1, 5 or 8 with insurance status 1, the
	 * block shows paid insurance and a placeholder in place of the policy number. Insurance status
	 * 0 shows the number and status as text. Any other status makes the number blue and copies it
	 * to the clipboard when tapped.
	 */
	private void addContact(List<OrderDetailEntity> list) {
		contactLL.removeAllViews();
		LinearLayout ll = null;
		for (OrderDetailEntity uc : list) {
			ll = (LinearLayout) getLayoutInflater().inflate(
					R.layout.order_contact_item, null);
			TextView name = (TextView) ll.findViewById(R.id.name);
			TextView idCard = (TextView) ll.findViewById(R.id.idCard);
			TextView tel = (TextView) ll.findViewById(R.id.tel);
			TextView seat = (TextView) ll.findViewById(R.id.seat);
			TextView id = (TextView) ll.findViewById(R.id.id);
			TextView baoxianNum = (TextView) ll.findViewById(R.id.baoxianNum);
			TextView checkBaoxian = (TextView) ll
					.findViewById(R.id.checkBaoxian);
			TextView give = (TextView) ll.findViewById(R.id.give);

			name.setText(uc.getBaoXianName());
			idCard.setText(StringUtil.getXing(Type.IDCARD,
					uc.getBaoXianIDCard()));
			tel.setText(StringUtil.getXing(Type.TEL, uc.getBaoXianTel()));
			seat.setText(uc.getSeat());
			id.setText(uc.getPrintDPNO());
			baoxianNum.setText(uc.getBaoXianNum());
			if ((detail.getStatusID() == 1 || detail.getStatusID() == 5 || detail
					.getStatusID() == 8) && uc.getBaoXianStatusID() == 1) {
				checkBaoxian.setText("保险已支付");
				baoxianNum.setText("保单生成中.....");
			} else {
				if (uc.getBaoXianStatusID() == 0) {
					baoxianNum.setText(uc.getBaoXianNum());
					checkBaoxian.setText(uc.getBaoXianStatus());
				} else {
					baoxianNum.setText(uc.getBaoXianNum());
					// The number is kept in the tag so the click handler reads it from the view it
					// receives.
					baoxianNum.setTag(uc.getBaoXianNum());
					baoxianNum.setTextColor(Color.BLUE);
					baoxianNum.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							@SuppressWarnings("deprecation")
							ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
							clipboard.setText(v.getTag().toString());
							Message.show(OrderDetailActivity.this, "保单号已经复制到剪贴板");
						}
					});
					checkBaoxian.setText(uc.getBaoXianStatus());
				}
			}
			// The free-insurance message appears only for type "1"; any other value hides the
			// line.
			if (uc.getFreeBaoXianType().equals("1")) {
				give.setText(uc.getBaoXianFreeMSG());
			} else {
				give.setVisibility(View.GONE);
			}
			contactLL.addView(ll);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public Object onRun(Object param) throws Exception {
		// params[0] names the request, followed by booking number, user ID, "", "", "-1", "1" and
		// "-1". The Interface call wraps these in "" as first and last arguments.
		String[] params = (String[]) param;
		if ("GetTicketDetails".equals(params[0])) {
			return Interface.getInstance().GetTicketDetails("", params[1],
					params[2], params[3], params[4], params[5], params[6],
					params[7], "");
		}
		return null;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		// A failed fetch is ignored, so contactLL keeps whatever it held before.
		if (checkResult(responseCode, result)) {
			if ("GetTicketDetails".equals(((String[]) param)[0])) {
				OrderEntity orderEntity = (OrderEntity) result;
				addContact(orderEntity.list);
			}
		}
	}

}
