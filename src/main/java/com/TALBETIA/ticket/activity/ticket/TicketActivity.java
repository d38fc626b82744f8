/*
 * A Fragment collects a coach search: the departure station and time slot are picked from dialogs
 * backed by StationInfo arrays, the date comes from a DatePickerDialog, and the destination is
 * typed. Pressing search checks the destination, submits a "TKGetClass_DP_Page" request through
 * AsyncLoader as a string array whose first element names the call, and shows a progress dialog.
 * onRun performs the call by dispatching on that first element. onFinish closes the dialog and, on
 * success, hands the first page and the query values to TicketListActivity. Each time the fragment
 * starts, preferences decide whether a discount banner is shown.
 */
package com.TALBETIA.ticket.activity.ticket;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TALBETIA.ticket.TicketApp;
import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.entity.StationInfo;
import com.TALBETIA.ticket.entity.TicketEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.GetDate;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.utils.PreferencesHelper;
import com.TALBETIA.ticket.widget.MarqueeTextView;

/*
 * 车票界面
 */
public class TicketActivity extends Fragment implements AsyncLoader.OnAsyncLoadedListener,View.OnClickListener{
	
	private TextView buyTicketTab,busSchedulesTab;
	
	private Button searchBtn,delete;
	
	private EditText startingStation,destination,start_D,start_T;
	
	private DisplayMetrics dm;
	
	/**
	 * 1 while the buy-ticket tab is selected and 0 for the schedule tab; updateButtonTextColor
	 * sets it, the search sends it as the last request element, and onFinish passes it on as
	 * "type".
	 */
	private int searchType = 1;
	
	private RelativeLayout showDiscount;
	
	private PreferencesHelper ph;
	
	private MarqueeTextView tvDis;
	
	private ProgressDialog progressDialog = null;
	
	/**
	 * Both default to the first array entries, so a search sent without opening the dialogs still
	 * carries an ID and a time value. Each must stay index-aligned with its label array
	 * (startingStationAry, startTAry), because the dialog listeners use one index for both arrays.
	 */
	private String startStationID = StationInfo.startingStationIDAry[0];
	private String startTValue = StationInfo.startTValueAry[0];
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	dm = new DisplayMetrics();
    	//相当与得到该执行这个activity的宽度
    	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    	// Read in onStart for the discount banner and in onClick for the banner link.
    	ph = new PreferencesHelper(getActivity());
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tab_ticket, container, false);
        initView(v);
		return v;
	}
	
	public void initView(View v){
		buyTicketTab = (TextView) v.findViewById(R.id.buyTicketTab);
		busSchedulesTab = (TextView) v.findViewById(R.id.busSchedulesTab);
		buyTicketTab.setOnClickListener(this);
		busSchedulesTab.setOnClickListener(this);
		// Selects the buy-ticket tab at start, so the colours match searchType's initial value of
		// 1.
		updateButtonTextColor(R.id.buyTicketTab);
		searchBtn = (Button) v.findViewById(R.id.searchBtn);
		searchBtn.setOnClickListener(this);
		startingStation = (EditText) v.findViewById(R.id.startingStation);
		// With TYPE_NULL input and no focus, a tap only runs onClick, which opens a chooser, and
		// typing is not possible; start_D and start_T are set up the same way.
		startingStation.setInputType(InputType.TYPE_NULL);
		startingStation.setFocusable(false);
		startingStation.setOnClickListener(this);
		destination = (EditText) v.findViewById(R.id.destination);
		showDiscount = (RelativeLayout) v.findViewById(R.id.showDiscount);
		tvDis = (MarqueeTextView) v.findViewById(R.id.tvDis);
		tvDis.setOnClickListener(this);
		delete = (Button) v.findViewById(R.id.delete);
		delete.setOnClickListener(this);
		start_D = (EditText) v.findViewById(R.id.start_D);
		start_D.setInputType(InputType.TYPE_NULL);
		start_D.setFocusable(false);
		// Seeded with the next day's date; showTimer later parses this text by fixed character
		// positions.
		start_D.setText(GetDate.getNextDateTime());
		start_D.setOnClickListener(this);
		start_T = (EditText) v.findViewById(R.id.start_T);
		start_T.setInputType(InputType.TYPE_NULL);
		start_T.setFocusable(false);
		start_T.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The banner appears only when DISHAVE is exactly 1, and its text comes from DISCONTENT.
		if(ph.getInt(PreferencesHelper.DISHAVE, 0) == 1) {		
			showDiscount.setVisibility(View.VISIBLE);
			tvDis.setText(ph.getString(PreferencesHelper.DISCONTENT));
			tvDis.requestFocus();
		} else {
			showDiscount.setVisibility(View.GONE);
		}
	}
	
	//显示系统给的datapicker
	private void showTimer(final View v){
		final EditText et = (EditText) v;
		// The field text is read by position: characters 0–4 are the year, 5–7 the month and 8–10
		// the day. For a month of "05" this gives 4, because DatePickerDialog expects a zero-based
		// month. Text shorter than 10 characters or with non-digits in those positions throws.
		int initYear = Integer.valueOf(et.getText().toString().substring(0, 4));
		int initMonth = Integer.valueOf(et.getText().toString()
                .substring(5, 7))-1;
		int initDay = Integer.valueOf(et.getText().toString()
                .substring(8, 10));
    	DatePickerDialog dp = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear is zero-based, so 1 is added before the comparison. Only dates
				// strictly after today pass; for any other date the field keeps its old value and
				// a message is shown.
				if(GetDate.geIntDate(year, monthOfYear+1, dayOfMonth) > GetDate.geIntNowDate()) {
					et.setText(GetDate.getEditTextDate(year, monthOfYear+1, dayOfMonth));
				} else {
					Message.show(getActivity(), "只能购买次日及之后的车票!");
				} 	
			}
		}, initYear, initMonth, initDay);
		dp.show();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.delete : {
				showDiscount.setVisibility(View.GONE);
				break;
			}
			case R.id.tvDis : {
				Intent intent = new Intent();
		        intent.setAction(Intent.ACTION_VIEW);
		        // The page address is TicketApp.URL with DISNAME and ".html" appended.
		        Uri content_url = Uri.parse(TicketApp.URL + ph.getString(PreferencesHelper.DISNAME) + ".html");
		        intent.setData(content_url);
		        startActivity(intent);
				break;
			}
			case R.id.buyTicketTab : {
				updateButtonTextColor(v.getId());
				break;
			}
			case R.id.busSchedulesTab : {
				updateButtonTextColor(v.getId());
				break;
			}
			case R.id.startingStation : {
				// The chosen item index is applied by startStationClick to both the label and the
				// ID arrays.
				new AlertDialog.Builder(getActivity()).setItems(StationInfo.startingStationAry, startStationClick).show();
				break;
			}
			case R.id.start_D : {
				showTimer(v);
				break;
			}
			case R.id.start_T : {
				new AlertDialog.Builder(getActivity()).setItems(StationInfo.startTAry, startTonClick).show();
				break;
			}
			case R.id.searchBtn : {
				String desStr = destination.getText().toString();
				// An empty destination stops the search before any request or dialog is made.
				if(desStr == null || "".equals(desStr)) {
					Toast.makeText(getActivity(), "目的地不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String startDStr = start_D.getText().toString();
				// Array layout: [0] call name, [1] station ID, [2] user id or "" when not logged
				// in, [3] destination, [4] date, [5] time value, [6] start row "1", [7] page size,
				// [8] "", [9] search type. onRun and onFinish read these positions. "1" matches
				// TicketListActivity's pageNO*pageSize+1 for page 0.
				AsyncLoader.getInstance().singleLoad(this, new String[]{"TKGetClass_DP_Page",startStationID,BaseActivity.userinfo == null?"":BaseActivity.userinfo.getUserid()
						,desStr,startDStr,startTValue,"1",BaseActivity.pageSize+"","",searchType+""});
				// onFinish dismisses this dialog whatever the outcome.
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setTitle("请等待");
				progressDialog.setMessage("正在查询数据........");
				progressDialog.show();
				break;
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	/**
	 * which indexes startingStationAry and startingStationIDAry together, so the two arrays must
	 * share length and order.
	 */
	DialogInterface.OnClickListener startStationClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			startingStation.setText(StationInfo.startingStationAry[which]);
			startStationID = StationInfo.startingStationIDAry[which];
		}
	};
	
	DialogInterface.OnClickListener startTonClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			start_T.setText(StationInfo.startTAry[which]);
			startTValue = StationInfo.startTValueAry[which];
		}
	};
	//切换查询类型  的设置
	private void updateButtonTextColor(int index){
		if(index == R.id.buyTicketTab) {
			buyTicketTab.setBackgroundColor(Color.parseColor("#4ea4f1"));
			buyTicketTab.setTextColor(Color.WHITE);
			busSchedulesTab.setBackgroundColor(Color.WHITE);
			busSchedulesTab.setTextColor(Color.parseColor("#888888"));
			searchType = 1;
		} else {
			buyTicketTab.setBackgroundColor(Color.WHITE);
			buyTicketTab.setTextColor(Color.parseColor("#888888"));
			busSchedulesTab.setBackgroundColor(Color.parseColor("#4ea4f1"));
			busSchedulesTab.setTextColor(Color.WHITE);
			searchType = 0;
		}
	}

	@Override
	public Object onRun(Object param) throws Exception {
		String[] p = (String[]) param;
		// Dispatches on the call name in p[0]; an unknown name returns null.
		if("TKGetClass_DP_Page".equals(p[0])) {
			return Interface.getInstance().TKGetClass_DP_Page(p[1],p[2],p[3],p[4],p[5],p[6],p[7],p[8],p[9]);
		} else if("showDis".equals(p[0])) {
			return Interface.getInstance().showDis();
		}
		return null;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		if(progressDialog != null) progressDialog.dismiss();
		String[] p = (String[]) param;
		if("TKGetClass_DP_Page".equals(p[0])) {
			if(responseCode == AsyncLoader.RESPONSE_ERROR) {
				Message.show(getActivity(), "获取数据失败！");
			} else {
				TicketEntity base = (TicketEntity) result;
				// A success value of 1 opens the result list; any other value shows the server's
				// message.
				if(base.success !=1) {
					Message.show(getActivity(), base.message);
				} else {
					Intent intent = new Intent(getActivity(),TicketListActivity.class);
					// The query values come from the request array that was sent, while the two
					// station labels are read from the views at completion time.
					intent.putExtra("startDStr", p[4]);
					intent.putExtra("startTValue", p[5]);
					intent.putExtra("startStationID", p[1]);
					intent.putExtra("desStr", p[3]);
					intent.putExtra("startingStation", startingStation.getText().toString());
					intent.putExtra("destination", destination.getText().toString());
					intent.putExtra("type", searchType);
					// TicketListActivity reads this with getSerializableExtra, so TicketEntity
					// travels as a Serializable.
					intent.putExtra("ticket", base);
					startActivity(intent);
				}
			}
		}
	}
		
	/** 
	 * 按比例缩放图片 
	 */  
	public Bitmap zoomBitmap(Bitmap target) {   
	 int width = target.getWidth();   
	 int height = target.getHeight();   
	 Matrix matrix = new Matrix();   
	 // The scaling stretches the width to the screen width and the height to 40dp, so the aspect
	 // ratio is not kept. For example, a 200×100 bitmap on a 1080-pixel-wide screen at density 2
	 // scales by 5.4 and 0.8 and becomes 1080×80.
	 float scaleWidth = ((float)dm.widthPixels/(float)width);   
	 float scaleHeight = ((float)dip2px(40)/(float)height);   
	 matrix.postScale(scaleWidth, scaleHeight);  
	 Bitmap result = Bitmap.createBitmap(target,0,0,width,height,matrix,true);   
	 return result;   
	}  
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
	    final float scale = getResources().getDisplayMetrics().density;
	    // Adding 0.5 before truncating rounds non-negative results to the nearest integer. For
	    // example, 40dp at density 2.75 gives 110 + 0.5, which becomes 110.
	    return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(float pxValue) {
	    final float scale = getResources().getDisplayMetrics().density;
	    // Uses the same rounding in reverse: 100px at density 3 gives 33.33 + 0.5, which becomes
	    // 33.
	    return (int) (pxValue / scale + 0.5f);
	}
	
}
