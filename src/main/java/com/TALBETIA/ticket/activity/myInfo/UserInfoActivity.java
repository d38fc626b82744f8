/*
 * Fragment for the "my" tab. It shows either the logged-in profile or an embedded LoginView,
 * depending on the static BaseActivity.userinfo that the activities share. onCreate builds the
 * PreferencesHelper and onCreateView binds the views; onStart then calls showLoginView, which
 * relies on both. When a user is present, the cached data is drawn at once and a background
 * "UserLogin" call with the stored credentials refreshes it. onFinish then replaces userinfo,
 * redraws the profile and saves the username and password to preferences. Logging out clears
 * userinfo and the saved password, then shows the login form again.
 */
package com.TALBETIA.ticket.activity.myInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.activity.order.AllOrderListActivity;
import com.TALBETIA.ticket.activity.order.OrderListActivity;
import com.TALBETIA.ticket.entity.UserInfoEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.GetDate;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.PreferencesHelper;
import com.TALBETIA.ticket.utils.StringUtil;
import com.TALBETIA.ticket.utils.Type;

/**
 *功能：“我的”场所
 */
public class UserInfoActivity extends Fragment implements View.OnClickListener,
		AsyncLoader.OnAsyncLoadedListener {
	private LinearLayout loginView;// 登录界面
	private ScrollView myInofView;// 已登录信息界面
	private Button logOff;// 注销按钮
	private RelativeLayout notPayOrder, payOrder, historyOrder;// 未支付、已支付、历史订单
	private TextView name, loginIDtv, email, phone, cardID, notPayCount,
			noTickets, update_pwd, contact;// 姓名、账号、邮箱、电话、身份证、未支付订单数、可用门票数、修改密码、联系人

	/**
	 * Created in onCreate and used to save credentials after a login and to clear the password on
	 * logout.
	 */
	private PreferencesHelper ph;// 读取数据的 类

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ph = new PreferencesHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_user_info, container, false);
		initView(v);
		return v;
	}

	private void initView(View v) {
		loginView = (LinearLayout) v.findViewById(R.id.loginView);
		myInofView = (ScrollView) v.findViewById(R.id.myInofView);

		logOff = (Button) v.findViewById(R.id.log_off);

		notPayOrder = (RelativeLayout) v.findViewById(R.id.notPayOrder);
		payOrder = (RelativeLayout) v.findViewById(R.id.payOrder);
		historyOrder = (RelativeLayout) v.findViewById(R.id.historyOrder);

		notPayCount = (TextView) v.findViewById(R.id.notPayCount);
		noTickets = (TextView) v.findViewById(R.id.noTickets);

		name = (TextView) v.findViewById(R.id.name);
		loginIDtv = (TextView) v.findViewById(R.id.loginIDtv);
		email = (TextView) v.findViewById(R.id.email);
		phone = (TextView) v.findViewById(R.id.phone);
		cardID = (TextView) v.findViewById(R.id.cardID);
		update_pwd = (TextView) v.findViewById(R.id.update_pwd);
		contact = (TextView) v.findViewById(R.id.contact);

		logOff.setOnClickListener(this);
		notPayOrder.setOnClickListener(this);
		payOrder.setOnClickListener(this);
		historyOrder.setOnClickListener(this);
		update_pwd.setOnClickListener(this);
		contact.setOnClickListener(this);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back from registration or password change re-reads the
		// shared userinfo.
		this.showLoginView();
	}

	/**
	 * 根据是否有账号密码信息，显示不通界面
	 */
	private void showLoginView() {
		// A user counts as logged in only when userinfo exists and success equals 1. Cached fields
		// are shown first, and the resend with the stored username and password then refreshes
		// them; the last two arguments are sent empty.
		if (BaseActivity.userinfo != null&& 1 == BaseActivity.userinfo.success) {
			this.initView();
			AsyncLoader.getInstance().singleLoad(
					this, new String[]{"UserLogin", BaseActivity.userinfo.getUsername(),
							BaseActivity.userinfo.getPassword(), "", ""});
			return;
		}
		// Old children are cleared first so that repeated starts do not stack several LoginView
		// instances.
		loginView.removeAllViews();
		myInofView.setVisibility(View.GONE);
		loginView.setVisibility(View.VISIBLE);
		// 注销隐藏
		logOff.setVisibility(View.GONE);

		loginView.addView(new LoginView(getActivity(), this).getView());
	}

	/**
	 * 初始化个人信息
	 */
	private void initView() {
		myInofView.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.GONE);

		logOff.setVisibility(View.VISIBLE);

		name.setText("名称：" + BaseActivity.userinfo.getUsername());
		loginIDtv.setText("账号：" + BaseActivity.userinfo.getUserid());
		email.setText("邮箱：" + BaseActivity.userinfo.getUseremail());
		phone.setText("电话："
				+ StringUtil.getXing(Type.TEL, BaseActivity.userinfo.getTelephone()));
		cardID.setText("身份证号："
				+ StringUtil.getXing(Type.IDCARD, BaseActivity.userinfo.getIdcard()));

		notPayCount.setText(BaseActivity.userinfo.getUnpayordercount());
		noTickets.setText(BaseActivity.userinfo.getNoTickets());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.log_off:// 注销
			// Only the shared user and the saved password are cleared; the saved username is left
			// untouched.
			BaseActivity.userinfo=null;
			ph.setString(PreferencesHelper.PWD, "");
			this.showLoginView();
			break;
		case R.id.notPayOrder:
			Intent intent = new Intent(getActivity(), OrderListActivity.class);
			// The unpaid-orders row sends status "0" with a date window from
			// GetDate.getDateOfLastDay to getNextDateTime, while the paid row below sends status
			// "5" with empty dates.
			intent.putExtra("BDpDate",
					GetDate.getDateOfLastDay());
			intent.putExtra("EDpDate",
					GetDate.getNextDateTime());
			intent.putExtra("status", "0");
			startActivity(intent);
			break;
		case R.id.payOrder:
			intent = new Intent(getActivity(), OrderListActivity.class);
			intent.putExtra("BDpDate", "");
			intent.putExtra("EDpDate", "");
			intent.putExtra("status", "5");
			startActivity(intent);
			break;
		case R.id.historyOrder:
			intent = new Intent(getActivity(), AllOrderListActivity.class);
			startActivity(intent);
			break;
		case R.id.update_pwd:
			intent = new Intent(getActivity(), UpdatePWDActivity.class);
			startActivity(intent);
			break;
		case R.id.contact:
			intent=new Intent(getActivity(),ContactListActivity.class);
			intent.putExtra("type", "manager");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public Object onRun(Object param) throws Exception {
		String[] values = (String[]) param;
		Object result = null;
		// Only "UserLogin" is dispatched; any other tag yields null, which onFinish ignores.
		if ("UserLogin".equals(values[0])) {
			result = Interface.getInstance().UserLogin(values[1], values[2],
					values[3], values[4]);
		}
		return result;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		if (responseCode == AsyncLoader.RESPONSE_ERROR) {
			Message.show(getActivity(), "访问服务器异常，请检查网络或重试！");
		} else {
			if (result != null) {
				UserInfoEntity entity = (UserInfoEntity) result;
				if (entity.success != 1) {
					Message.show(getActivity(), entity.message);
				} else {
					String[] values = (String[]) param;
					if ("UserLogin".equals(values[0])) {
						// The fresh entity replaces the shared user everywhere. The credentials
						// saved below come from the request array (values[1], values[2]), not from
						// the response.
						BaseActivity.userinfo = entity;
						if (BaseActivity.userinfo.success == 1) {
							initView();
							ph.setString(PreferencesHelper.USERNAME, values[1]);
							ph.setString(PreferencesHelper.PWD, values[2]);
						} else {
							Message.show(getActivity(),
									BaseActivity.userinfo.message);
						}
					}
				}
			}
		}
	}
}
