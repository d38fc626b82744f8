/*
 * Shows a ticket order taken from the launching Intent and, for an unpaid order, runs a UnionPay
 * payment for it. init fills the detail views and decides whether the pay button is live. payClick
 * asks AsyncLoader for a transaction number, onRun picks the Interface call from the first array
 * element, and onFinish either starts the plugin or updates the button from a payment-result
 * query. onActivityResult takes the plugin's outcome and starts that query. The shared status flag
 * is true while starting payment and false while querying, and it picks the retry text and
 * listener after a network error.
 */
package com.TALBETIA.ticket.activity.ticket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.BaseEntity;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.PayResultEntity;
import com.TALBETIA.ticket.entity.TnEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.GetDate;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.StringUtil;
import com.TALBETIA.ticket.utils.Type;
import com.unionpay.UPPayAssistEx;

/**
 * 订单详情页面
 */
public class PayActivity extends BaseActivity implements AsyncLoader.OnAsyncLoadedListener{
    
    /**
     * 银联模式
     */
    private final String mMode = "0";
    
    /**
     * Row hidden for orders that are not unpaid, and made invisible once an unpaid order has
     * expired.
     */
    private RelativeLayout rl4;
    private Button pay;
    private LinearLayout contactLL;
    
    /**
     * Set once in init from the Intent; every later request reads the book number and op time from
     * it.
     */
    private OrderDetailEntity detail;
    
    /**
     * True while a transaction-number request is pending, false while a pay-result query is
     * pending; onFinish reads it only in the error branch.
     */
    private boolean status = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom title must be requested before setContentView, otherwise Android throws; the
		// title layout is set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pay_order_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		// init writes to title, so initTitle runs first.
		initTitle();
		init();
	}

	private void init(){
		title.setText("订单详情");
		Intent intent = getIntent();
		// If the "orderDetail" extra is missing, detail is null and the next getter call throws.
		detail	=	(OrderDetailEntity)intent.getSerializableExtra("orderDetail");
		TextView bookNO = (TextView)findViewById(R.id.bookNO);
		bookNO.setText(detail.getBookNo());
		// Each of these columns takes a quarter of the screen width taken from dm, e.g. 1080 px
		// wide gives 270 px.
		bookNO.setWidth(dm.widthPixels / 4);
		
		TextView tt_start = (TextView)findViewById(R.id.tt_start);
		tt_start.setText("西安");
		tt_start.setWidth(dm.widthPixels / 4);
		
		TextView tt_station = (TextView)findViewById(R.id.tt_station);
		tt_station.setText(detail.getOwnerStation());
		tt_station.setWidth(dm.widthPixels / 4);
		
		TextView tt_des = (TextView)findViewById(R.id.tt_des);
		tt_des.setText(detail.getArriveStationName());
		tt_des.setWidth(dm.widthPixels / 4);
		
		TextView tt_start_DT = (TextView)findViewById(R.id.tt_start_DT);
		tt_start_DT.setText(detail.getClasDateTime());
		
		TextView tt_bus_type = (TextView)findViewById(R.id.tt_bus_type);
		tt_bus_type.setText(detail.getBusType());
		tt_bus_type.setWidth(dm.widthPixels / 4);
		
		TextView tt_pirce = (TextView)findViewById(R.id.tt_pirce);
		tt_pirce.setText(detail.getTicketPrice());
		tt_pirce.setWidth(dm.widthPixels / 4);
		TextView tt_pay_time = (TextView)findViewById(R.id.tt_pay_time);
		// A pay time is shown only for status 5 or 8; every other status leaves it blank.
		if(detail.getStatusID() == 5 || detail.getStatusID() == 8)
			tt_pay_time.setText(detail.getPayTime());
		else
			tt_pay_time.setText("");
		
		TextView tt_create_DT = (TextView)findViewById(R.id.tt_create_time);
		tt_create_DT.setText(detail.getOpTime1());
		
		TextView tt_count = (TextView)findViewById(R.id.tt_count);
		tt_count.setText(detail.getTicketCount()+"");
		tt_count.setWidth(dm.widthPixels / 4);
		
		TextView tt_free = (TextView)findViewById(R.id.tt_free);
		tt_free.setText(StringUtil.getPrice(detail.getServiceFee()+""));
		tt_free.setWidth(dm.widthPixels / 4);
		
		TextView Discountprice=(TextView)findViewById(R.id.Discountprice);
		Discountprice.setText(detail.getDiscountsPrice()+"");
		Discountprice.setWidth(dm.widthPixels / 4);
		
		TextView tt_message = (TextView)findViewById(R.id.tt_message);
		tt_message.setText(detail.getDPAddressName());
		tt_message.setWidth(dm.widthPixels / 4);
		
		TextView tt_ticket_type = (TextView)findViewById(R.id.tt_ticket_type);
		tt_ticket_type.setText(detail.getTicketType());
		tt_ticket_type.setWidth(dm.widthPixels / 4);
		
		TextView baoxianType = (TextView)findViewById(R.id.baoxianType);//保险类型
		TextView baoxianCompany = (TextView)findViewById(R.id.baoxianCompany);//保险公司
		// With zero insurance copies both fields read "无", whatever names the order carries.
		if(detail.getBaoXianCount() == 0) {
			baoxianCompany.setText("无");
			baoxianType.setText("无");
		} else {
			baoxianCompany.setText(detail.getBaoXianCompName());
			baoxianType.setText(detail.getBaoXianTypeName());
		}
		baoxianType.setWidth(dm.widthPixels / 4);
		baoxianCompany.setWidth(dm.widthPixels / 4);
		
		TextView baoxianFee = (TextView)findViewById(R.id.baoxianFee);//保险费用
		baoxianFee.setText(StringUtil.getPrice(detail.getBaoXianFee()+""));//保险费用
		baoxianFee.setWidth(dm.widthPixels / 4);
		
		TextView baoxianCount = (TextView)findViewById(R.id.baoxianCount);//保险份数
		baoxianCount.setText(detail.getBaoXianCount()+"");
		baoxianCount.setWidth(dm.widthPixels / 4);
		
		TextView tt_status = (TextView)findViewById(R.id.tt_status);
		tt_status.setText(detail.getStatusName());
		tt_status.setWidth(dm.widthPixels / 4);
		
		TextView tt_name = (TextView)findViewById(R.id.name);
		tt_name.setText(detail.getContact());
		
		TextView tt_tel = (TextView)findViewById(R.id.tel);
		tt_tel.setText(StringUtil.getXing(Type.TEL,detail.getTel()));
		tt_tel.setWidth(dm.widthPixels / 2);
		
		TextView tt_IDCard = (TextView)findViewById(R.id.id);
		tt_IDCard.setText(StringUtil.getXing(Type.IDCARD,detail.getIdCard()));
		tt_IDCard.setWidth(dm.widthPixels / 2);
		
		TextView tt_remark = (TextView)findViewById(R.id.tt_remark);
		tt_remark.setText(detail.getNotes());
		
		TextView priceTitle=(TextView)findViewById(R.id.priceTitle);
		priceTitle.setText("合计: " +detail.getTotalPrice());
		
		//原价
		TextView originalPrice=(TextView)findViewById(R.id.originalPrice);
		// Shown beside the total from getTotalPrice, with the service and insurance fees added to
		// the normal price.
		originalPrice.setText((detail.getPriceNorall()+detail.getServiceFee()+detail.getBaoXianFee())+"");
		//失效时间
		TextView tt_expire_time = (TextView)findViewById(R.id.tt_expire_time);
		tt_expire_time.setText(detail.getSelectExpireTime());
		
		rl4 = (RelativeLayout)findViewById(R.id.rl4);
		
		pay=(Button)findViewById(R.id.pay);
		contactLL = (LinearLayout)findViewById(R.id.contactLL);
		// Only status 0 keeps the pay button; any other status hides both the button and rl4.
		if(detail.getStatusID()==0){//未支付
			pay.setVisibility(View.VISIBLE);
			pay.setOnClickListener(payClick);
		} else {
			rl4.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
		}
		
		// Must run after contactLL is looked up above, since addContact writes into it.
		addContact();
		
		// Both times are parsed from strings as longs, so both must be numeric strings in the same
		// format or this throws NumberFormatException.
		if((Long.valueOf(GetDate.getNowDateTime()) < Long.valueOf(detail.getExpireTime())) && detail.getStatusID() == 0) {
				TextView tv = new TextView(this);
				tv.setTextSize(18);
				// Type "1" shows the free-offer message; any other value shows when the order
				// lapses.
				if(detail.getFreeTypeID().equals("1")){
					tv.setText("恭喜您，您获得了"+detail.getFreeMSG()+"请尽快支付!");
				}else{
					tv.setText("订单将在" + GetDate.getSelectDateTime(detail.getExpireTime()) + "后失效，请及时支付！");
				}
				new AlertDialog.Builder(this).setTitle("提示")
						.setView(tv)
						.setPositiveButton("确定", null)
						.show();
		} else if (detail.getStatusID() == 0) {
			// Unpaid but past expiry: the button stays visible but disabled and the status text is
			// overridden.
			rl4.setVisibility(View.INVISIBLE);
			pay.setText("订单已过期");
			pay.setEnabled(false);
			tt_status.setText("已过期");
		}
		// Up to three notes are joined with "，", e.g. a non-zero discount plus a zero service fee
		// on a non-empty order gives "票价优惠五折，免服务费".
		TextView FreeMSG=(TextView)findViewById(R.id.FreeMSG);
		FreeMSG.setText("");
		if(detail.getDiscountsPrice()!=0){
			FreeMSG.setText("票价优惠五折");
		}
		// A zero insurance fee counts as waived only when insurance was bought; the same holds
		// below for the service fee and tickets.
		if(detail.getBaoXianFee()==0 && detail.getBaoXianCount() != 0){
			FreeMSG.setText(FreeMSG.getText().toString().length() == 0 ? "免保险费" : FreeMSG.getText().toString()+"，免保险费");
		}
		if(detail.getServiceFee()==0 && detail.getTicketCount() != 0){
			FreeMSG.setText(FreeMSG.getText().toString().length() == 0 ? "免服务费" : FreeMSG.getText().toString()+"，免服务费");
		}
	}
	
	private void addContact() {
		// Clearing first means a second call does not duplicate the passenger rows.
		contactLL.removeAllViews();
		for(UserContactEntity uc : detail.cList) {
			LinearLayout ll = (LinearLayout)getLayoutInflater().inflate(R.layout.pay_contact_item,null);
			TextView name = (TextView)ll.findViewById(R.id.name);
			TextView idCard = (TextView)ll.findViewById(R.id.idCard);
			TextView tel = (TextView)ll.findViewById(R.id.tel);
			TextView give = (TextView)ll.findViewById(R.id.give);
			TextView checkBaoxian = (TextView)ll.findViewById(R.id.checkBaoxian);
			idCard.setWidth(dm.widthPixels / 2);
			tel.setWidth(dm.widthPixels / 2);
			name.setText(uc.getContactName());
			idCard.setText(StringUtil.getXing(Type.IDCARD,uc.getContactIDCard()));
			tel.setText(StringUtil.getXing(Type.TEL,uc.getContactTel()));
			// "1" and "2" both show the insurance offer message and "0" hides the field; any other
			// value keeps the layout's default text.
			if(uc.getIsGiveBaoXian().equals("1")) {
				give.setText(detail.getBaoXianFreeMSG());
			} else if(uc.getIsGiveBaoXian().equals("0")) {
				give.setVisibility(View.GONE);
			} else if(uc.getIsGiveBaoXian().equals("2")) {
				give.setText(detail.getBaoXianFreeMSG());
			}
			// Values other than "1" and "0" keep the layout's default text.
			if(uc.getIsBuyBaoXian().equals("1")) {
				checkBaoxian.setText("购买保险");
			} else if(uc.getIsBuyBaoXian().equals("0")) {
				checkBaoxian.setText("未购买保险");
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
		// param is the array given to singleLoad: action name, book number, op time.
		String[] str = (String[])param;
		// An unknown action yields null, which onFinish ignores.
		return "gettn".equals(str[0]) ? Interface.getInstance().GetTicketSerialNumber(str[1],str[2]) : "queryPayResult".equals(str[0]) ? Interface.getInstance().queryPayResult(str[1],str[2]) : null;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		// A network error restores the button, offering payment again or a query again depending
		// on status.
		if(responseCode == AsyncLoader.RESPONSE_ERROR) {
			Message.show(this, "访问服务器异常，请检查网络或重试！");
			if(status) {
				pay.setText("启动银联支付失败，请重试");
				pay.setOnClickListener(payClick);
			} else {
				pay.setText("查詢支付結果失败，请重试");
				pay.setOnClickListener(queryClick);
			}
			pay.setEnabled(true);
		} else if(result != null) {
			BaseEntity base = (BaseEntity)result;
			// A server-side failure re-enables the button but keeps whatever text it had before.
			if(base.success != 1) {
				pay.setEnabled(true);
				Message.show(this, base.message);
			} else {
				String[] str = (String[])param;
				// The server reply object is also a TnEntity for this action.
				if("gettn".equals(str[0])) {
					TnEntity t = (TnEntity)result;
					startPay(t.tn);
				}
				if("queryPayResult".equals(str[0])) {
					PayResultEntity p = (PayResultEntity)result;
					pay.setEnabled(true);
					// Codes not listed here, such as 2, leave the text and listener unchanged with
					// the button enabled; code 3 disables it again after the enable above.
					switch(p.payResult) {
					case 0://未支付
						pay.setText("未支付，请重新支付");
						pay.setOnClickListener(payClick);
						break;
					case 1://成功
						pay.setText("支付成功，查询出票结果");
						pay.setOnClickListener(queryClick);
						break;
					case 3://已出票
						pay.setEnabled(false);
						pay.setText("支付成功,已经出票");
						break;
					case 4:
						pay.setText("支付成功，再次查询出票结果");
						pay.setOnClickListener(queryClick);
						break;
					case 5://支付失败
						pay.setText("支付失败，请重新支付");
						pay.setOnClickListener(payClick);
						break;
					}
					// The server message is shown for every result code.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("支付结果通知");
					builder.setMessage(p.message);
					builder.setInverseBackgroundForced(true);
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}
	}

	/**
	 * 启动支付
	 */
	private void startPay(String tn) {
		// 调用银联接口，第四个参数为服务器端获取的交易流水号（即tn），第五个参数为环境模式
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);
        // Only a missing or outdated plugin is handled here; otherwise the plugin opens and
        // reports back through onActivityResult.
        if(ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						//去安装控件
						UPPayAssistEx.installUPPayPlugin(PayActivity.this);
						dialog.dismiss();
					}
				});

				builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				// Re-enabled because payClick disabled it before the request.
				pay.setEnabled(true);
				pay.setText("支            付");
        	}
	}
	
	/**
	 * 处理支付结果的回调
	 * onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data the method returns without touching the button.
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		// Success and fail both lead to a server query; status becomes false so a network error
		// offers a query retry rather than a new payment.
		if (str.equalsIgnoreCase("success") || str.equalsIgnoreCase("fail")) {
			status = false;
			pay.setText("正在查询支付结果......");
			AsyncLoader.getInstance().singleLoad(this, new String[]{"queryPayResult",detail.getBookNo(),detail.getOpTime()});
		} else if (str.equalsIgnoreCase("cancel")) {
			status = true;
			pay.setText("用户取消了支付");
			pay.setEnabled(true);
		}
	}
	
	 /**
	  * Codes compared with the value returned by UPPayAssistEx.startPay.
	  */
	 public static final int PLUGIN_VALID = 0;
     public static final int PLUGIN_NOT_INSTALLED = -1;
     public static final int PLUGIN_NEED_UPGRADE = 2;
	
	private View.OnClickListener payClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only orders whose DPAddressName is "手机APP" can be paid here; others get a message
			// and return before the button changes.
			if((detail.getDPAddressName() != null && !"".equals(detail.getDPAddressName())) && detail.getDPAddressName().equals("手机APP")) 
				AsyncLoader.getInstance().singleLoad(PayActivity.this, new String[]{"gettn",detail.getBookNo(),detail.getOpTime()});
			else {
				Message.show(PayActivity.this, "此订单只能在"+detail.getDPAddressName()+"支付");
				return;
			}
			// The button stays disabled until onFinish or startPay re-enables it, so a second tap
			// cannot send a duplicate request.
			pay.setText("准备支付......");
			pay.setEnabled(false);
			status = true;
		}
	};
	
	private View.OnClickListener queryClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Leaves status unchanged; it is still false from onActivityResult when this listener
			// is attached.
			AsyncLoader.getInstance().singleLoad(PayActivity.this, new String[]{"queryPayResult",detail.getBookNo(),detail.getOpTime()});
			pay.setText("正在查询......");
			pay.setEnabled(false);
		}
	};
	
}
