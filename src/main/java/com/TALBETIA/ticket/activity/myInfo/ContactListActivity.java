/*
 * Shows the user's saved passenger contacts in a pull-to-refresh list and serves three callers,
 * told apart by the "type" intent extra. "manager" opens a tapped contact for editing,
 * "addTheTickets" returns one tapped contact, and "addContact" lets the user tick several and
 * return them from the title menu button. Each time the screen starts, contact is reset and the
 * whole list is fetched again with a "TKProcessUserContact" request. onFinish both builds the
 * adapter and appends the rows to contact.list. That list is what the click and selection handlers
 * read, so it must be filled before they work.
 */
package com.TALBETIA.ticket.activity.myInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.activity.ticket.BuyTicketActivity;
import com.TALBETIA.ticket.adapter.ContactCheckListItemView;
import com.TALBETIA.ticket.adapter.ContactListItemView;
import com.TALBETIA.ticket.entity.ContactEntity;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.AsyncLoader.OnAsyncLoadedListener;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.widget.ItemViewAdapter;
import com.TALBETIA.ticket.widget.PullListView;
import com.TALBETIA.ticket.widget.PullListView.OnRefreshListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListActivity extends BaseActivity implements OnAsyncLoadedListener,
		OnRefreshListener, OnClickListener {

	private LinearLayout ll;
	private Button add;
	private ItemViewAdapter adapter;
	/**
	 * Holds the rows loaded so far. It is rebuilt in onStart, cleared on pull and appended to in
	 * onFinish, and item clicks index into it.
	 */
	private ContactEntity contact;
	private PullListView listView;
	private String type;

	/**
	 * Upper limit on ticked contacts in "addContact" mode; the caller can override it with the
	 * "count" extra.
	 */
	private int checkMaxCount=3;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.contact_manager);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Recreating the holder here, then reloading, means returning from the detail screen shows
		// the list as the server now has it.
		contact = new ContactEntity();
		AsyncLoader.getInstance().singleLoad(ContactListActivity.this,
					new String[] {"TKProcessUserContact", "", "", "",	"", "", "0" });
	}

	private void init() {
		initTitle();
		title.setText("常用乘车人");
		ll = (LinearLayout) findViewById(R.id.contact_list);
		listView = new PullListView(this, 1000);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(itemClick);
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		type = getIntent().getStringExtra("type");
		if(type.equals("addContact")){
			menu.setOnClickListener(this);
			menu.setText("完成");
			menu.setVisibility(View.VISIBLE);
			// The menu button is wired only in this mode, so the R.id.menu case in onClick only
			// acts for "addContact".
			checkMaxCount=getIntent().getIntExtra("count", checkMaxCount);
		}
	}

	private OnItemClickListener itemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (type.equals("manager")) {
				// The click position is one ahead of the list index (position n reads entry n-1).
				// This check stops a click from reading past the rows loaded so far, for example
				// while a pull refresh has just cleared the list.
				if(contact.list.size()>=position){
					Intent intent = new Intent(ContactListActivity.this,
							ContactDetailActivity.class);
					intent.putExtra("contact", contact.list.get(position - 1));
					intent.putExtra("oper", 2);
					startActivity(intent);
				}else Message.show(ContactListActivity.this, "抱歉，请刷新列表完成后重试！");
			} else if (type.equals("addContact")){
				// items are checked in place; the selection is returned via the menu button
			}else if (type.equals("addTheTickets")) {
				if(contact.list.size()>=position){
					Intent intent = new Intent(ContactListActivity.this,
						BuyTicketActivity.class);
					intent.putExtra("contact", contact.list.get(position - 1));
					// Result code 1 with the picked contact goes back to the caller; the target
					// class in the intent is not used by setResult.
					setResult(1, intent);
					finish();
				}else Message.show(ContactListActivity.this, "抱歉，请刷新列表完成后重试！");
			}
		}
	};

	private void setPageData(List<UserContactEntity> list) {
		if(type.equals("addContact")){
			// A new adapter is built on every load; "addContact" uses the checkable row view and
			// other types use the plain row view.
			adapter = new ItemViewAdapter(this, list,
					ContactCheckListItemView.class, dm.widthPixels);
			adapter.setTag(false);
		}else adapter = new ItemViewAdapter(this, list,
				ContactListItemView.class, dm.widthPixels);
		// The rows are handed to the list in one of three ways, depending on whether a pull
		// refresh, a load-more or a first load is running.
		if (listView.isPullLoading()) {
			listView.pullRefreshFinish(list, null);
		} else if (listView.isMoreLoading()) {
			listView.moreRefreshFinish(list);
		} else {
			listView.setAdapter(adapter);
		}
		// The list is placed into the container only when it has rows; otherwise the container is
		// left empty.
		if (listView.getCount() > 0) {
			ll.removeAllViews();
			ll.addView(listView);
		} else {
			ll.removeAllViews();
		}
	}

	@Override
	public Object onRun(Object param) throws Exception {
		String[] str = (String[]) param;
		if ("TKProcessUserContact".equals(str[0])) {
			return Interface.getInstance().TKProcessUserContact(str[1], str[2],
					str[3], str[4], str[5], str[6]);
		}
		return null;
	}

	@Override
	public void onFinish(int responseCode, Object result, Object param) {
		if (checkResult(responseCode, result)) {
			if ("TKProcessUserContact".equals(((String[]) param)[0])) {
				// The rows are shown and then kept in contact.list; onPull clears that list first,
				// so a refresh does not duplicate entries.
				setPageData(((ContactEntity)result).list);
				contact.list.addAll(((ContactEntity)result).list);
			}
		}else{
			if ("TKProcessUserContact".equals(((String[]) param)[0])) {
				// The list's "more" footer is changed on failure only when some rows were already
				// loaded.
				if (listView != null && contact.list.size() > 0) {
					listView.changeMoreLayout();
				}
			}
		}
	}

	@Override
	public void onPull(PullListView plv) {
		contact.list.clear();
		AsyncLoader.getInstance().singleLoad(ContactListActivity.this,
				new String[] {"TKProcessUserContact", "", "", "",	"", "", "0" });
	}

	@Override
	public void onMore(PullListView plv) {
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			Intent intent = new Intent(ContactListActivity.this,
					ContactDetailActivity.class);
			// Opens the detail screen in add mode; onStart reloads the list when this screen
			// becomes visible again.
			intent.putExtra("oper", 1);
			startActivity(intent);
			break;
		case R.id.menu:
			if(type.equals("addContact")){
				// Ticked contacts are keyed by ID card, so two ticked rows with the same ID card
				// count once. With the default limit of 3, ticking 4 distinct cards shows the
				// limit message and keeps the screen open.
				Map<String,UserContactEntity> map=new HashMap<String,UserContactEntity>();
				for(UserContactEntity uc:contact.list){
					if(uc.isCheck())map.put(uc.getContactIDCard(), uc);
				}
				if(map.size()>checkMaxCount){
					Message.show(ContactListActivity.this, "您最多可以选择"+checkMaxCount+"个人!");
				}else{
					Intent refresh = new Intent(ContactListActivity.this,BuyTicketActivity.class);
					// The map goes back under result code 1, cast to Serializable so it fits in
					// the intent.
					refresh.putExtra("contact", (Serializable)map);
					setResult(1, refresh);
					finish();
				}
			}
			break;
		default:
			break;
		}

	}

}
