/*
 * Binds a list of arbitrary items to rows by creating a BuildAdapter of a given class for each row
 * view, keeping it as the view's tag and reusing it when the list recycles that view. A null list
 * shows a single centred placeholder text row instead. Items can be replaced, appended or removed
 * in place, and each change notifies the list.
 */
package com.TALBETIA.ticket.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TALBETIA.ticket.utils.AsyncLoader;

import java.util.List;

public class ItemViewAdapter extends BaseAdapter{
    private Context context;
    private List data;
    private static final String NULL_TEXT = "没有数据";
    private TextView tvNull;
    private boolean isTag=true;
    /**
     * Must name a BuildAdapter implementation with an accessible no-argument constructor, since
     * getView creates it by reflection.
     */
    public Class<?> c;
    private int width;
    public ItemViewAdapter(Context context,List data,Class<?> c,int width) {
        this.context = context;
        this.data = data;
        this.c = c;
        this.width = width;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean isTag) {
        this.isTag = isTag;
    }

    @Override
    public int getCount() {
        // A null list still reports one row so the placeholder is shown; an empty non-null list
        // reports zero rows.
        return data!=null?data.size():1;
    }

    @Override
    public Object getItem(int position) {
        return data!=null?data.get(position):null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(data != null){
            BuildAdapter baTemp = null;
            // With isTag false, recycled views are ignored and a fresh builder and view are made
            // on every call.
            if(isTag && convertView != null && convertView.getTag() != null){
                baTemp = (BuildAdapter)convertView.getTag();
            }else{
                try {
                    baTemp = (BuildAdapter)c.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                convertView = baTemp.findView(parent);
                convertView.setTag(baTemp);
            }
            baTemp.setAsyncLoader(AsyncLoader.getInstance());
            // The second argument is the width given to the constructor, not the row position.
            baTemp.setAttributes(data.get(position),width);
        }else{
            convertView = getTvNull();
        }
        return convertView;
    }

    public void delData(Object object){
        if(data != null){
            // A List argument is removed as a whole only if every element is present; otherwise it
            // falls through and is treated as one element.
            if(object instanceof List && data.containsAll((List)object)){
                data.removeAll((List) object);
                notifyDataSetChanged();
            }else if(data.contains(object)){
                data.remove(object);
                notifyDataSetChanged();
            }
        }
    }
    public void addData(Object object){
        // Nothing is added while the list is null, so setData must supply a list first.
        if(data!=null&&object!=null){
            if(object instanceof List){
                data.addAll((List)object);
            }else{
                data.add(object);
            }
            notifyDataSetChanged();
        }
    }
    public void setData(List<?> data){
        this.data = data;
        notifyDataSetChanged();
    }
    private View getTvNull() {
        if (tvNull == null) {
            tvNull = new TextView(context);
            tvNull.setId(View.NO_ID);
            tvNull.setText(NULL_TEXT);
            tvNull.setGravity(Gravity.CENTER_HORIZONTAL);
            tvNull.setPadding(20, 20, 20, 20);
        }
        return tvNull;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
