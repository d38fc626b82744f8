/*
 * Builds and binds one row of the schedule list for a BuildAdapter-based list. findView inflates
 * ticket_list_item and keeps six text views in fields. setAttributes must follow on the same
 * instance. It fills those views from a TicketDetailEntity, formats the price through
 * StringUtil.getPrice and appends a unit to the seat count. It also shows or hides the buy label
 * for each row.
 */
package com.TALBETIA.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.entity.TicketDetailEntity;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.StringUtil;
import com.TALBETIA.ticket.widget.BuildAdapter;

/**
 * 车次列表 - TicketDetailEntity
 */
public class TicketListItemView implements BuildAdapter {

	public TextView station, time, price, surplus, buy;
	private TextView des;
	private TicketDetailEntity entity;
	private Context context;

	@Override
	public View findView(ViewGroup parent) {
		context = parent.getContext();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.ticket_list_item, parent, false);
		station = (TextView) rl.findViewById(R.id.station);
		time = (TextView) rl.findViewById(R.id.time);
		price = (TextView) rl.findViewById(R.id.price);
		surplus = (TextView) rl.findViewById(R.id.surplus);
		buy = (TextView) rl.findViewById(R.id.buy);
		des = (TextView) rl.findViewById(R.id.des);
		return rl;
	}

	@Override
	public void setAttributes(Object obj, int width) {
		entity = (TicketDetailEntity) obj;
		// Each of the three views gets two fifths of the width, with the division done first: a
		// width of 1080 gives 216 times 2 = 432 pixels.
		station.setWidth(width / 5 * 2);
		time.setWidth(width / 5 * 2);
		des.setWidth(width / 5 * 2);
		station.setText(" " + entity.getOwnerStationName());
		des.setText(" " + entity.getNodeName());
		time.setText(" " + entity.getClasTime());
		price.setText(" " + StringUtil.getPrice(entity.getPrice() + ""));
		surplus.setText(" " + entity.getSeatCanSale() + "张");
		// INVISIBLE rather than GONE keeps the label's space, so rows stay aligned whether or not
		// buying is allowed.
		if (entity.isBuy()) {
			buy.setVisibility(View.VISIBLE);
		} else {
			buy.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStop(AbsListView view) {
	}

	@Override
	public void setAsyncLoader(AsyncLoader asyncLoader) {
	}
}
