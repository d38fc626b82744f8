/*
 * Builds and binds one row of the order list for a BuildAdapter-based list. findView inflates
 * order_list_item and stores its five text views in fields. setAttributes later fills them from an
 * OrderDetailEntity, so both calls must use the same instance and run in that order. Most texts
 * get a leading space, while the total price is shown as returned.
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
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.widget.BuildAdapter;

/**
 * 订单列表 OrderDetailEntity
 * 
 */
public class OrderListItemView implements BuildAdapter {

	public TextView des, station, time, sum, bookNO;
	private OrderDetailEntity entity;
	private Context context;

	@Override
	public View findView(ViewGroup parent) {
		context = parent.getContext();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.order_list_item, parent, false);
		station = (TextView) rl.findViewById(R.id.station);
		time = (TextView) rl.findViewById(R.id.time);
		des = (TextView) rl.findViewById(R.id.des);
		sum = (TextView) rl.findViewById(R.id.sum);
		bookNO = (TextView) rl.findViewById(R.id.bookNO);
		return rl;
	}

	@Override
	public void setAttributes(Object obj, int width) {
		entity = (OrderDetailEntity) obj;
		// Division runs before multiplication, so a width of 723 gives 723/5 = 144, times 2 = 288
		// pixels rather than 289.
		station.setWidth(width / 5 * 2);
		des.setWidth(width / 5 * 2);
		bookNO.setText(" " + entity.getBookNo());
		station.setText(" " + entity.getOwnerStation());
		time.setText(" " + entity.getClasDateTime());
		des.setText(" " + entity.getArriveStationName());
		sum.setText(entity.getTotalPrice());
	}

	@Override
	public void onScrollStop(AbsListView view) {	}

	@Override
	public void setAsyncLoader(AsyncLoader asyncLoader) {
	}
}
