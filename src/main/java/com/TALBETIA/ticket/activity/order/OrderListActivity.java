/*
 * Shows a paged list of the user's bookings filtered by a date range and status code taken from
 * the launching intent, and opens either payment or details for a tapped row. Each page is fetched
 * off the main thread through the shared async loader: onRun makes the remote call and onFinish
 * receives the result on completion. Results go to setPageData for display and are also appended
 * to order.list, which the click handler indexes. A pull-to-refresh clears that list and restarts
 * at page zero, while "load more" advances pageNO. Start indexes are 1-based: start = pageSize *
 * pageNO + 1.
 */
package com.TALBETIA.ticket.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.activity.main.BaseActivity;
import com.TALBETIA.ticket.activity.ticket.PayActivity;
import com.TALBETIA.ticket.adapter.OrderListItemView;
import com.TALBETIA.ticket.entity.OrderDetailEntity;
import com.TALBETIA.ticket.entity.OrderEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.Interface;
import com.TALBETIA.ticket.widget.ItemViewAdapter;
import com.TALBETIA.ticket.widget.PullListView;

import java.util.List;

public class OrderListActivity extends BaseActivity implements
        AsyncLoader.OnAsyncLoadedListener, PullListView.OnRefreshListener {
    /**
     * Container that holds the list view only while it has rows and is emptied otherwise.
     */
    private LinearLayout ll;
    private String BDpDate;
    private String EDpDate;
    private String status;
    private PullListView listView;
    /**
     * Accumulates every row loaded so far across pages; the click handler reads rows from here,
     * not from the adapter.
     */
    private OrderEntity order;
    private ItemViewAdapter adapter;
    /**
     * Zero-based page counter; it is decremented again when a "load more" request fails, so the
     * next attempt asks for the same page.
     */
    private int pageNO = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature has to be requested before setContentView, and the title layout
        // is installed only after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.order_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        initTitle();
        init();
    }

    private void init() {
        Intent it = getIntent();
        BDpDate = it.getStringExtra("BDpDate");
        EDpDate = it.getStringExtra("EDpDate");
        status = it.getStringExtra("status");
        // Status "0" means unpaid orders and "5" means orders whose tickets have not been
        // collected; other codes keep the default title.
        if ("0".equals(status)) {
            title.setText("未支付订单");
        } else if ("5".equals(status)) {
            title.setText("未取票订单");
        }
        ll = (LinearLayout) findViewById(R.id.lv);
        // pageSize is inherited and is also sent to the server as the page length, so list and
        // request stay in step.
        listView = new PullListView(this, pageSize);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (order.list.size() >= position) {
                    Intent it = new Intent();
                    // Unpaid orders go straight to payment; every other status opens the order
                    // details.
                    if(status.equals("0")) {
                        it.setClass(OrderListActivity.this, PayActivity.class);
                    } else {
                        it.setClass(OrderListActivity.this,OrderDetailActivity.class);
                    }
                    // The row at position - 1 is passed; position must therefore be at least 1 for
                    // this lookup to succeed.
                    it.putExtra("orderDetail", order.list
                            .get(position - 1));
                    startActivity(it);
                } else {
                    Message.show(OrderListActivity.this, "抱歉，请刷新列表完成后重试！");
                }
            }
        });
        order = new OrderEntity();
        // The first page starts at index "1", the same value that pageSize * 0 + 1 gives in
        // onPull.
        AsyncLoader.getInstance().singleLoad(
                this,
                new String[] { "GetBookDetails", userinfo.getUserid(),
                        BDpDate, EDpDate, status, "1",
                        pageSize + "" });
    }

    /**
     * Chooses the list's completion path by its current state: a finished pull replaces the
     * content, a finished "more" appends, and otherwise the new adapter is installed.
     */
    private void setPageData(List<OrderDetailEntity> list) {
        adapter = new ItemViewAdapter(this, list, OrderListItemView.class,
                dm.widthPixels);
        if (listView.isPullLoading()) {
            listView.pullRefreshFinish(list, null);
        } else if (listView.isMoreLoading()) {
            listView.moreRefreshFinish(list);
        } else {
            listView.setAdapter(adapter);
        }
        // Relies on getCount() after the update, so an empty first page leaves the container
        // blank.
        if(listView.getCount() > 0) {
            ll.removeAllViews();
            ll.addView(listView);
        } else {
            ll.removeAllViews();
        }
    }

    @Override
    public Object onRun(Object param) throws Exception {
        String[] parm = (String[]) param;
        if ("GetBookDetails".equals(parm[0])) {
            // Argument order: user id, begin date, end date, status, start index, page size; the
            // first two and the last parameters are passed as empty strings.
            return Interface.getInstance().GetBookDetails("", "", parm[1],
                    parm[2], parm[3], parm[4], parm[5], parm[6], "");
        }
        return null;
    }

    @Override
    public void onFinish(int responseCode, Object result, Object data) {
        if (checkResult(responseCode, result)) {
            if ("GetBookDetails".equals(((String[]) data)[0])) {
                setPageData(((OrderEntity) result).list);
                // Appended after display, so order.list grows by each successful page.
                this.order.list.addAll(((OrderEntity) result).list);
            }
        } else {
            if ("GetBookDetails".equals(((String[]) data)[0])) {
                // Failures are only handled once some rows exist; a failed first load leaves the
                // list untouched.
                if (listView != null && order.list.size() > 0) {
                    if (listView.isMoreLoading())
                        pageNO--;
                    listView.changeMoreLayout();
                }
            }
        }
    }

    @Override
    public void onPull(PullListView plv) {
        // Clearing before the request means taps made while the refresh is in flight find fewer
        // rows and show the "refresh and retry" message.
        order.list.clear();
        pageNO = 0;
        AsyncLoader.getInstance().singleLoad(
                this,
                new String[] { "GetBookDetails", userinfo.getUserid(),
                        BDpDate, EDpDate, status, (pageSize * pageNO + 1) + "",
                        pageSize + "" });
    }

    @Override
    public void onMore(PullListView plv) {
        // Incremented before building the request: with pageSize 10 and pageNO going from 0 to 1,
        // the start index becomes 11.
        pageNO++;
        AsyncLoader.getInstance().singleLoad(
                this,
                new String[] { "GetBookDetails", userinfo.getUserid(),
                        BDpDate, EDpDate, status,
                        (pageSize * pageNO + 1) + "", pageSize + "" });
    }
}
