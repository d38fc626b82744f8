/*
 * Builds and binds one row of a selectable contact list for a BuildAdapter-based list. findView
 * inflates contact_check_item and keeps its three text views and checkbox in fields. setAttributes
 * then fills those fields from a UserContactEntity, so findView must run first on the same
 * instance. The checkbox writes its state straight back into the bound entity, which means the
 * entities themselves hold the selection. The scroll and async-loader hooks do nothing.
 */
package com.TALBETIA.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.entity.UserContactEntity;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.StringUtil;
import com.TALBETIA.ticket.utils.Type;
import com.TALBETIA.ticket.widget.BuildAdapter;

/**
 * 联系人选择列表 UserContactEntity
 * 
 */
public class ContactCheckListItemView implements BuildAdapter {

	private UserContactEntity entity;
	private Context context;

	private TextView id, name, tel;
	private CheckBox check;

	@Override
	public View findView(ViewGroup parent) {
		context = parent.getContext();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.contact_check_item, parent, false);
		id = (TextView) rl.findViewById(R.id.id);
		name = (TextView) rl.findViewById(R.id.name);
		tel = (TextView) rl.findViewById(R.id.tel);
		check = (CheckBox) rl.findViewById(R.id.check);
		return rl;
	}

	@Override
	public void setAttributes(Object obj, int width) {
		this.entity = (UserContactEntity) obj;
		// The ID and phone views each get half the row width, computed with integer division: a
		// width of 721 gives each 360 pixels.
		id.setWidth(width / 2);
		tel.setWidth(width / 2);
		name.setText(" " + entity.getContactName());
		id.setText(" " + StringUtil.getXing(Type.IDCARD, entity.getContactIDCard()));
		tel.setText(" " + StringUtil.getXing(Type.TEL, entity.getContactTel()));
		check.setChecked(entity.isCheck());
		// The listener is attached after setChecked, so restoring the stored state does not
		// trigger this binding's listener. Later toggles update the entity bound here.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				entity.setCheck(isChecked);				
			}
		});
	}

	@Override
	public void onScrollStop(AbsListView view) {
	}

	@Override
	public void setAsyncLoader(AsyncLoader asyncLoader) {
	}
}
