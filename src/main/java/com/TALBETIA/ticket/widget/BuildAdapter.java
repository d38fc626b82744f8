/*
 * Contract for row builders: ItemViewAdapter creates one per row view and binds items through it,
 * and PullListView tells it when scrolling stops.
 */
package com.TALBETIA.ticket.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.TALBETIA.ticket.utils.AsyncLoader;

public interface BuildAdapter {
    /**
     *
     * @param parent 这里需要parent配合resource，才能在父布局有宽高之前，先生成view，来获取子view相关属性。
     */
    public View findView(ViewGroup parent);
    public void setAttributes(Object object, int Position);
    public void setAsyncLoader(AsyncLoader asyncLoader);
    public void onScrollStop(AbsListView view);
}
