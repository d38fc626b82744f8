/*
 * Runs a bus-ticket order screen. It shows the ticket passed in the intent, lets the user choose a
 * ticket count, pick passengers and one ticket collector, and validates them. It then calls
 * lockTicket through AsyncLoader and, on success, opens PayActivity with the returned order. The
 * state shared by the click handlers, picker results and order submission is count, map and
 * theTickets. init must run before any click, and onRun and onFinish receive the array that
 * createOrder passes to singleLoad.
 */
package com.TALBETIA.ticket.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.activity.myInfo.ContactListActivity;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.TicketDetailEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.PreferencesHelper;
import com.TALBETIA.ticket.utils.StringUtil;
import com.TALBETIA.ticket.utils.Type;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BuyTicketActivity extends BaseActivity implements View.OnClickListener,AsyncLoader.OnAsyncLoadedListener {
	/**
	 * Kept between 1 and maxBuyCount by the sub and add buttons. changeCount must follow every
	 * change so the count field, fee line and total stay in step.
	 */
	private int count = 1;
	private double sum;
	/**
	 * Passengers keyed by ID card number, so picking the same person twice leaves one entry.
	 * HashMap order decides both the row order and the order of the submitted contact string.
	 */
	private Map<String,UserContactEntity> map = new HashMap<String,UserContactEntity>();
	private LinearLayout contactLL;
	private LinearLayout theTicketsLL;
	private TextView serviceCharges;
	private Button sub;
	private Button add;
	private Button subimt;
	private Button addContact;
	private Button addTheTickets;
	private EditText countET;
	private TicketDetailEntity detail;
	private TextView priceTitle;
	private UserContactEntity theTickets;
	/**
	 * Default used until init reads the limit from preferences.
	 */
	private int maxBuyCount = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.buy_ticket);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		     R.layout.title);
		initTitle();
		init();
	}

	private void init() {
		title.setText("车票购买");
		// Must be present: the labels, changeCount and lockTicket all read from it.
		detail = (TicketDetailEntity) getIntent().getSerializableExtra("detail");
		TextView tt_start = (TextView) findViewById(R.id.tt_start);
		TextView tt_des = (TextView) findViewById(R.id.tt_des);
		TextView tt_start_DT = (TextView) findViewById(R.id.tt_start_DT);
		TextView tt_pirce = (TextView) findViewById(R.id.tt_pirce);
		TextView tt_station = (TextView) findViewById(R.id.tt_station);
		priceTitle = (TextView) findViewById(R.id.priceTitle);
		tt_start.setText("西安");
		tt_des.setText(detail.getNodeName());
		tt_start_DT.setText(detail.getClasDateTime());
		tt_pirce.setText(StringUtil.getPrice(detail.getPrice()+""));
		tt_station.setText("("+detail.getOwnerStationName()+")");
		sub = (Button) findViewById(R.id.sub);
		sub.setOnClickListener(this);
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		countET = (EditText) findViewById(R.id.count);
		countET.setEnabled(true);
		// Not focusable, so only the sub and add buttons change the number; onClick parses this
		// text back into count.
		countET.setFocusable(false);
		serviceCharges = (TextView) findViewById(R.id.serviceCharges);
		// Runs before the preferences limit is read. That is fine because count starts at 1, but
		// it needs countET, serviceCharges, priceTitle and detail already set.
		changeCount();
		subimt = (Button) findViewById(R.id.subimt);
		subimt.setOnClickListener(this);
		addContact = (Button) findViewById(R.id.addContact);
		addContact.setOnClickListener(this);
		addTheTickets = (Button) findViewById(R.id.addTheTickets);
		addTheTickets.setOnClickListener(this);
		contactLL = (LinearLayout) findViewById(R.id.contactLL);
		theTicketsLL = (LinearLayout) findViewById(R.id.theTicketsLL);
		maxBuyCount = ph.getInt(PreferencesHelper.TICKETSNUM, 3);
		if(maxBuyCount == 1){
			TextView msg = (TextView)findViewById(R.id.msg);
			msg.setText(msg.getText().toString()+"活动期间限制每次下单只能购买一张票！");
		}
		// The logged-in user is the default collector and also the first passenger. The same
		// object sits in both places, so toggling its insurance box also changes theTickets.
		theTickets = new UserContactEntity();
		theTickets.setContactIDCard(userinfo.getIdcard());
		theTickets.setContactName(userinfo.getTruename());
		theTickets.setContactTel(userinfo.getTelephone());
		map.put(theTickets.getContactIDCard(), theTickets);
		addContact();
		addTheTickets();
	}

	@Override
	public Object onRun(Object obj) throws Exception {
		// Layout built by createOrder: [0] is the action tag, [1] the ticket count as text, [2]
		// the joined passenger string.
		String[] str = (String[]) obj;
		String s = str[0];
		 if ("lockTicket".equals(s)) {// 下单
			return Interface.getInstance().lockTicket(detail,str[1], theTickets, userinfo,str[2]);
		}
		return null; 
	}

	@Override
	public void onFinish(int responseCode, Object result, Object obj) { 
		// Error and rejected orders both restore the submit button's label and enable it, so the
		// user can submit again.
		if(responseCode == AsyncLoader.RESPONSE_ERROR){
			Message.show(this, "访问失败");
			subimt.setText("确认下单");
			subimt.setEnabled(true);
		}else{
			if (result != null) {
				OrderDetailEntity base = (OrderDetailEntity) result;
				// A success value of 1 means the tickets were locked; any other value shows the
				// server's message.
				if (base.success!=1) { 
					Message.show(this, base.message);
					subimt.setText("确认下单");
					subimt.setEnabled(true);
				}else{
					String s = ((String[])obj)[0];
					if ("lockTicket".equals(s)) {
						Intent intent = new Intent(this,PayActivity.class);
						base.setDPAddressName("手机APP");
						intent.putExtra("orderDetail", base);
						intent.putExtra("status", "0");
						startActivity(intent);
						// Closing this screen keeps the user from returning from payment to an
						// already submitted form.
						finish();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub:
			count = Integer.valueOf(countET.getText().toString());
			if (count != 1) {
				count--;
				changeCount();
			}
			break;
		case R.id.add:
			count = Integer.valueOf(countET.getText().toString());
			// With a limit of 1 the add button does nothing, because count already equals the
			// limit.
			if (count != maxBuyCount) {
				count++;
				changeCount();
			}
			break;
		case R.id.addContact:
			// The picker is told how many slots remain; for example, a limit of 3 with 1 row sends
			// 2.
			if(contactLL.getChildCount() == maxBuyCount){
				Message.show(this, "最多添加"+maxBuyCount+"个乘车人！");
				break;
			}
			Intent intent = new Intent(this, ContactListActivity.class);
			intent.putExtra("type", "addContact");
			intent.putExtra("count", maxBuyCount - contactLL.getChildCount());
			startActivityForResult(intent, 1);
			break;
		case R.id.addTheTickets:
			Intent intent1 = new Intent(this, ContactListActivity.class);
			intent1.putExtra("type", "addTheTickets");
			startActivityForResult(intent1, 2);
			break;
		case R.id.subimt:
			subimt.setEnabled(false);
			subimt.setText("提交中.....");
			createOrder();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is handled. Request 1 merges the picked passengers into map, where a
		// repeated ID card replaces the entry. Request 2 replaces the collector.
		if(resultCode == 1){
			switch (requestCode) {
			case 1:
				map.putAll((Map<String,UserContactEntity>)data.getSerializableExtra("contact"));
				addContact();
				break;
			case 2:
				theTickets = (UserContactEntity) data.getSerializableExtra("contact");
				addTheTickets();
				break;

			default:
				break;
			}
		}
	}

	private void addContact(){
		// Rows are rebuilt from map each time so the views never diverge from the map contents.
		contactLL.removeAllViews();
		for(Iterator<Map.Entry<String, UserContactEntity>> it = map.entrySet().iterator();it.hasNext()&&contactLL.getChildCount()<=maxBuyCount; ) {
			Map.Entry<String, UserContactEntity> entry = it.next();
			final UserContactEntity c = entry.getValue();
			final LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.add_contact_item, null);
			TextView name  = (TextView) ll.findViewById(R.id.name);
			TextView id  = (TextView)ll.findViewById(R.id.id);
			CheckBox isBaoXian = (CheckBox) ll.findViewById(R.id.isBaoXian);
			Button delete = (Button) ll.findViewById(R.id.delete);
			isBaoXian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The flag is stored on the entity as "1" or "0"; putting it under the same
					// key keeps one entry per ID card.
					c.setIsBuyBaoXian(isChecked?"1":"0");
					map.put(c.getContactIDCard(), c);
				}
			});
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dropping both the row and the map entry keeps the passenger out of check and
					// the order string.
					contactLL.removeView(ll);
					map.remove(c.getContactIDCard());					
				}
			});
			name.setText(c.getContactName());
			id.setText(StringUtil.getXing(Type.IDCARD, c.getContactIDCard()));
			contactLL.addView(ll);
		}
	}
	
	private void addTheTickets(){
		theTicketsLL.removeAllViews();
		final LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.add_the_tickets_item, null);
		TextView name  = (TextView) ll.findViewById(R.id.name);
		TextView id  = (TextView)ll.findViewById(R.id.id);
		TextView tel  = (TextView)ll.findViewById(R.id.tel);
		Button delete = (Button) ll.findViewById(R.id.delete);
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				theTicketsLL.removeView(ll);
				// Leaves no collector, which check reports before any order is sent.
				theTickets = null;
			}
		});
		name.setText(theTickets.getContactName());
		id.setText(StringUtil.getXing(Type.IDCARD, theTickets.getContactIDCard()));
		tel.setText(StringUtil.getXing(Type.TEL, theTickets.getContactTel()));
		theTicketsLL.addView(ll);
	}
	
	private void changeCount() {
		countET.setText(count + "");
		// For example, a fee of 2.0 with count 3 shows "¥2.0 X 3 = ¥6.0".
		serviceCharges.setText("¥" + detail.getServerFee() + " X " + count
				+ " = ¥" + (detail.getServerFee() * count) + " ");
		// Total is (price + fee) × count; with price 30, fee 2 and count 3 it is 96.
		sum = (detail.getPrice() + detail.getServerFee()) * count;
		priceTitle.setText("价格:"+StringUtil.getPrice(sum+"")+"元");
	}

	private void createOrder() {
		if(check()){
			String contactInfo = "";
			// Each passenger's toString is followed by ';'. check has already ensured map is not
			// empty, so the substring below only removes the trailing ';'.
			for(String s :map.keySet()){
				contactInfo += map.get(s).toString()+";";
			}
			contactInfo = contactInfo.substring(0,contactInfo.length()-1);
			AsyncLoader.getInstance().singleLoad(this, new String[]{"lockTicket",count+"",contactInfo});
		}else{
			subimt.setEnabled(true);
			subimt.setText("确认下单");
		}
	}
	
	/**
	 * Returns true only when the collector and every passenger pass. The first failure shows its
	 * message and returns false.
	 */
	private boolean check(){
		boolean ret = false;
		if(theTickets==null){
			Message.show(this, "请添加取票人!");
		}else if(theTickets.getContactName()==null || "".equals(theTickets.getContactName())){
			Message.show(this, "取票人姓名为空!");
		}else if(theTickets.getContactName().length()>4){
			Message.show(this, "取票人姓名过长!");
		}else if(theTickets.getContactName().indexOf(';')!=-1||
				theTickets.getContactName().indexOf(',')!=-1||
				theTickets.getContactName().indexOf('；')!=-1||
				theTickets.getContactName().indexOf('，')!=-1	){
			Message.show(this, "取票人姓名不能存在符号！");
		}else{
			// IDCardValidate yields an empty string for a valid number, otherwise an error text
			// that is shown after the label.
			String temp = StringUtil.IDCardValidate(theTickets.getContactIDCard());
			if(!"".equals(temp)){
				Message.show(this, "取票人"+temp);
			}else if(!StringUtil.isPhoneNumber(theTickets.getContactTel())){
				Message.show(this, "取票人电话号码格式不正确!");
			}else if(map.size() == 0){
				Message.show(this, "请添加乘车人!");
			}else{
				// The number of passengers must equal the ticket count; for example, 2 tickets
				// with 3 passengers is rejected.
				if(count == map.size()){
					for (String s : map.keySet()) {
						UserContactEntity u = map.get(s);
						if(u.getContactName()==null || "".equals(u.getContactName())){
							Message.show(this, "乘车人姓名为空!");
							return ret;
						}else if(u.getContactName().length()>4){
							Message.show(this, "乘车人姓名过长!");
							return ret;
						}else if(u.getContactName().indexOf(';')!=-1||
								u.getContactName().indexOf(',')!=-1||
								u.getContactName().indexOf('；')!=-1||
								u.getContactName().indexOf('，')!=-1	){
								Message.show(this, "乘车人姓名不能存在符号！");
								return ret;
						}else if("".equals(temp = StringUtil.IDCardValidate(u.getContactIDCard()))){
							if(!StringUtil.isPhoneNumber(u.getContactTel())){
								Message.show(this, "乘车人电话号码格式不正确!");
								return ret;
							}
						}else{
							Message.show(this, "乘车人"+temp);
							return ret;
						}
					}
					ret = true;
				}else{
					Message.show(this, "所购票数与乘车人数不一致!");
				}
			}
		}
		return ret;
	}
}
