/*
 * Extends ListView with a pull-down refresh header and a tap-to-load "more" footer. The header is
 * hidden by shrinking one nested layout to zero height and pushing another up by a negative top
 * margin equal to its measured height. Touch moves grow both, a Scroller shrinks them back after
 * release, and flags track whether a release will refresh and whether a refresh or more-load is
 * running. Loads are started through OnRefreshListener and ended by pullRefreshFinish or
 * moreRefreshFinish, which hand the new page to the wrapped ItemViewAdapter. The footer is shown
 * only when a page holds exactly onceCount items.
 */
package com.TALBETIA.ticket.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.TALBETIA.ticket.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PullListView extends ListView {
    private String refreshUpdated = "";// 记录刷新的最后更新时间
    private Scroller mScroller;// 下拉反弹控制
    /**
     * Page size used by showMoreLayout; zero disables both the footer and its count check.
     */
    private int onceCount = 0;
    /**
     * Set to -1 when no pull is in progress; otherwise the y that maps to zero pull distance.
     */
    private float basePoint=-1;// 下拉刷新时控制基准点
    /**
     * Negative measured header height, set once when the header is attached; e.g. a 120px header
     * gives -120.
     */
    private int marginOffset = 0;// 下拉刷新时控制隐藏头部的位移
    private TextView pullTextView, pullUpdatedView, moreTextView;
    private ProgressBar pullProgress, moreProgress;
    private ImageView pullImageView;
    private RelativeLayout rlPull, rlMore,rlPullPosition,rlPullSize;
    private RelativeLayout.LayoutParams pullPositionParams,pullSizeParams;
    private RotateAnimation toUpAnimation, toDownAnimation;
    /**
     * isPullRefresh means releasing now will refresh; isPullLoading and isMoreLoading mark running
     * loads and block each other's start; isPulled marks that the current gesture has entered pull
     * handling.
     */
    private boolean isPullRebound = false, isPullRefresh = false,
            isPullLoading = false, isMoreLoading = false,MOVE_DOWN,isPulled;
    private OnRefreshListener refreshListener;
    private int lastScrollState=OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Y of the previous touch event, used to tell the direction of each move.
     */
    private float positionY=0f;

    /**
     * Threshold compared with header height plus marginOffset: at zero or above, the header is
     * fully revealed.
     */
    private static final int VISIBLE_PULL_REFRESH = 0;
    private static final String CAN_REFRESH_TEXT = "下拉可以刷新";
    private static final String YES_REFRESH_TEXT = "松开即可刷新";
    private static final String LOADING_TEXT = "正在加载…";
    private static final String MORE_TEXT = "更多";
    private static final SimpleDateFormat time = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public PullListView(Context context, int onceCount, String refreshUpdated) {
        super(context);
        this.onceCount = onceCount;
        this.refreshUpdated = (refreshUpdated == null) ? "" : refreshUpdated;
        init(context);
    }

    public PullListView(Context context) {
        this(context, 0, null);
    }

    public PullListView(Context context, int onceCount) {
        this(context, onceCount, null);
    }

    public PullListView(Context context, String refreshUpdated) {
        this(context, 0, refreshUpdated);
    }



    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    private void init(Context context) {
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCacheColorHint(Color.TRANSPARENT);
        toUpAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        toUpAnimation.setDuration(150);
        toUpAnimation.setFillAfter(true);
        toDownAnimation = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        toDownAnimation.setDuration(150);
        toDownAnimation.setFillAfter(true);

        mScroller = new Scroller(context);
        rlPull = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.pull_header, null);
        rlPullSize = (RelativeLayout)rlPull.getChildAt(0);
        rlPullPosition = (RelativeLayout)rlPullSize.getChildAt(0);
        pullSizeParams = (RelativeLayout.LayoutParams)rlPullSize.getLayoutParams();
        pullPositionParams = (RelativeLayout.LayoutParams)rlPullPosition.getLayoutParams();
        // Adding a header before any adapter makes the list wrap adapters in
        // HeaderViewListAdapter, which getListAdapter and the finish methods cast to.
        addHeaderView(rlPull,null,false);
        rlMore = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.more_footer, null);
        // 点击尾部加载更多
        rlMore.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isMoreLoading && !isPullLoading) {
                    isMoreLoading = true;
                    moreToRefresh();
                }
                return true;
            }
        });
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The header's views are looked up and measured only once it is attached; the
                // marginOffset check limits this to the first attachment.
                if (child == rlPull && marginOffset == 0) {
                    pullProgress = (ProgressBar) findViewById(R.id.pull_progress);
                    pullImageView = (ImageView) findViewById(R.id.pull_image);
                    pullTextView = (TextView) findViewById(R.id.pull_text);
                    pullUpdatedView = (TextView) findViewById(R.id.pull_updated);
                    // Measuring with unspecified specs yields the header's natural height.
                    child.measure(0, 0);
                    marginOffset = -child.getMeasuredHeight();// 获取渲染布局后的原始高度
                    pullPositionParams.topMargin = marginOffset;//隐藏PULL_HEADER到上面。
                    pullSizeParams.height = 0;
                    pullProgress.setVisibility(GONE);
                    pullImageView.setVisibility(VISIBLE);
                    pullTextView.setText(CAN_REFRESH_TEXT);
                    pullUpdatedView.setText(refreshUpdated);
                } else if (child == rlMore && moreTextView == null) {
                    moreProgress = (ProgressBar) findViewById(R.id.more_progress);
                    moreTextView = (TextView) findViewById(R.id.more_text);
                    moreProgress.setVisibility(GONE);
                    moreTextView.setText(MORE_TEXT);
                }
            }
        });
        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On idle, every visible row whose tag is a BuildAdapter, as set by
                // ItemViewAdapter, is told that scrolling has stopped.
                if(scrollState == SCROLL_STATE_IDLE){
                    int count = view.getChildCount();
                    for (int i = 0; i < count; i++) {
                        Object object = view.getChildAt(i).getTag();
                        if (object != null && object instanceof BuildAdapter) {
                            ((BuildAdapter) object).onScrollStop(view);
                        }
                    }
                }
                lastScrollState = scrollState;

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pullHeight = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                positionY=ev.getY();
                isPulled=false;
                break;
            case MotionEvent.ACTION_UP:
                basePoint = -1;
                if (isPullAdjust()) {
                    isPullRebound = true;
                    // While refreshing, only the excess beyond the full header height is scrolled
                    // away so the header stays visible; otherwise the whole height is. E.g. with
                    // marginOffset -120 and height 150, dy is 30 while refreshing and 150
                    // otherwise.
                    mScroller.startScroll(0, 0, 0, isPullRefresh ? pullSizeParams.height+marginOffset:pullSizeParams.height, 1000);
                    // The refresh starts on release only if no load of either kind is running.
                    if (isPullRefresh && !isPullLoading && !isMoreLoading) {
                        pullToRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pulling is handled only while the list is at its top and no more-load runs.
                if (getFirstVisiblePosition()==0 && !isMoreLoading) {
                    float moveY = ev.getY();
                    // True when the finger did not move down the screen since the last event.
                    MOVE_DOWN = moveY<=positionY;
                    positionY=moveY;
                    if (getChildAt(0)==null){
                        pullHeight=0;
                    }else {
                        pullHeight=getChildAt(0).getHeight();
                    }
                    // An upward or still move with the header collapsed, before any pull in this
                    // gesture, is left to the list to scroll normally.
                    if (isPullAdjust()==false && MOVE_DOWN && !isPulled){

                    }else {
                        isPulled=true;
                        // On the first pull move, basePoint is set so pullY continues from the
                        // first visible child's current height, and a cancel is passed to the list
                        // so it drops its own tracking of the gesture.
                        if (basePoint == -1) {
                            basePoint = moveY-pullHeight;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            return super.onTouchEvent(ev);
                        }
                        int pullY = (int) (moveY - basePoint);
                        if (pullY>=0 || pullY-pullHeight<0) {
                            // The header grows at half the finger distance: with marginOffset
                            // -120, a 240px pull gives height 120 and top margin 0, the point
                            // where release will refresh.
                            pullSizeParams.height = pullY/2;
                            pullPositionParams.topMargin = marginOffset+pullY/2;
                            // While loading, the header cannot be pushed smaller than fully shown;
                            // otherwise it cannot go below collapsed.
                            if( (isPullLoading && pullSizeParams.height < -marginOffset) || (isPullLoading && pullPositionParams.topMargin < VISIBLE_PULL_REFRESH) ){
                                pullSizeParams.height = -marginOffset;
                                pullPositionParams.topMargin = VISIBLE_PULL_REFRESH;
                            }else if( pullSizeParams.height < VISIBLE_PULL_REFRESH || pullPositionParams.topMargin < marginOffset ){
                                pullSizeParams.height = VISIBLE_PULL_REFRESH;
                                pullPositionParams.topMargin = marginOffset;
                            }
                            refreshLayout();
                            // 更新下拉刷新状态显示
                            if (pullSizeParams.height + marginOffset >= VISIBLE_PULL_REFRESH
                                    && !isPullRefresh && !isPullLoading) {
                                // The arrow flips up once the header is fully revealed and back
                                // down when pushed under that, switching the prompt text; nothing
                                // changes while a refresh is loading.
                                pullImageView.clearAnimation();
                                pullImageView.startAnimation(toUpAnimation);
                                isPullRefresh = true;
                                pullTextView.setText(YES_REFRESH_TEXT);
                            } else if (pullSizeParams.height + marginOffset < VISIBLE_PULL_REFRESH
                                    && isPullRefresh && !isPullLoading) {
                                pullImageView.clearAnimation();
                                pullImageView.startAnimation(toDownAnimation);
                                isPullRefresh = false;
                                pullTextView.setText(CAN_REFRESH_TEXT);
                            }
                        }
                        // isPulled is already true at this point, so every move handled here is
                        // consumed and the list does not scroll itself.
                        if ((isPullLoading==false && pullSizeParams.height>VISIBLE_PULL_REFRESH) || (isPullLoading && isPullAdjust()) || isPulled) {
                            return true;
                        }
                    }
                }else if(basePoint!=-1){
                    // Leaving the top, or a more-load starting mid-pull, collapses the header and
                    // ends the pull.
                    basePoint = -1;
                    pullSizeParams.height=VISIBLE_PULL_REFRESH;
                    pullPositionParams.topMargin = marginOffset;
                    refreshLayout();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Runs before the list sees the adapter; an adapter with more rows than a nonzero
        // onceCount throws here.
        showMoreLayout(adapter.getCount());
        super.setAdapter(adapter);
    }

    // 没有数据时忽略条目点击
    @Override
    public boolean performItemClick(View view, int position, long id) {
        // A null first item means ItemViewAdapter has no data and is showing its placeholder row.
        if (getListAdapter().getItem(0) == null) {
            return true;
        }
        return super.performItemClick(view, position, id);
    }
    public ListAdapter getListAdapter() {
        return ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter();
    }
    public Object getLastItem(){
        // With ItemViewAdapter's data null this returns null, because its count is then one.
        return getListAdapter().getItem(getListAdapter().getCount()-1);
    }

    // 条目数等于每次加载数时显示“更多”尾部
    private void showMoreLayout(int count) {
        // Removing first means the footer is never added twice.
        removeFooterView(rlMore);
        if (onceCount == 0) {
            // nothing to do
        } else if ((count > onceCount) || count < 0) {
            // Counts above onceCount or below zero are rejected.
            throw new IllegalArgumentException("Miscount");
        } else if (count == onceCount) {// 某次条目计算是够条目就让尾出现
            // Exactly onceCount items suggests more may follow, so the footer shows; fewer leave
            // it hidden.
            addFooterView(rlMore);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame subtracts the scroller's current offset, which is cumulative from the start
        // of the scroll, from both header values.
        if (isPullRebound && mScroller.computeScrollOffset()) {
            // Once isPullAdjust is false the header has reached its resting size and the rebound
            // stops.
            if (isPullAdjust()) {
                pullSizeParams.height -= mScroller.getCurrY();
                pullPositionParams.topMargin -= mScroller.getCurrY();
                if (isPullRefresh) {
                    // 刷新时阀值
                    if (pullSizeParams.height + marginOffset < VISIBLE_PULL_REFRESH) {
                        // While refreshing, the header settles fully shown; otherwise it settles
                        // collapsed.
                        pullSizeParams.height = -marginOffset;
                        pullPositionParams.topMargin = VISIBLE_PULL_REFRESH;
                    }
                } else {
                    // 下拉时阀值
                    if (pullSizeParams.height < VISIBLE_PULL_REFRESH) {
                        pullSizeParams.height = VISIBLE_PULL_REFRESH;
                        pullPositionParams.topMargin = marginOffset;
                    }
                }
                refreshLayout();
            } else {
                // 阀值归零动画结束
                isPullRebound = false;
            }
        }
    }
    private void refreshLayout(){
        rlPullSize.setLayoutParams(pullSizeParams);
        rlPullPosition.setLayoutParams(pullPositionParams);
    }
    /**
     * True while the header exceeds its resting size: full height when a refresh is pending or
     * loading, zero otherwise. E.g. with marginOffset -120, a height of 130 gives 10 when
     * refreshing, so true.
     */
    private boolean isPullAdjust() {
        int num = 0;
        if (isPullRefresh) {
            num = pullSizeParams.height
                    + marginOffset;
        } else {
            num = pullSizeParams.height;
        }
        if (num > 0) {
            return true;
        }
        return false;
    }


    /**
     * Toggles between arrow and spinner based on which is currently shown, so calls must
     * alternate: once when loading starts, once when it finishes.
     */
    private void changePullRefreshStatus() {
        pullImageView.clearAnimation();
        if (pullImageView.getVisibility() == GONE) {
            pullImageView.setVisibility(VISIBLE);
            pullProgress.setVisibility(GONE);
        } else {
            pullImageView.setVisibility(GONE);
            pullProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing until the footer has been attached; otherwise it toggles spinner and text, so
     * it too must be called in pairs.
     */
    public void changeMoreRefreshStatus() {
        if (moreProgress == null || moreTextView == null) {
        } else {
            if (moreProgress.getVisibility() == GONE) {
                moreProgress.setVisibility(VISIBLE);
                moreTextView.setText(LOADING_TEXT);
            } else {
                moreProgress.setVisibility(GONE);
                moreTextView.setText(MORE_TEXT);
            }
        }
    }

    public void pullRefreshFinish(List<?> data,
                                  String refreshUpdated) {
        if (refreshUpdated == null) {
            // A null time is replaced by the current time in the shared format.
            refreshUpdated = time.format(new Date(System.currentTimeMillis()));
        }
        this.refreshUpdated = refreshUpdated;
        isPullRebound = true;
        isPullRefresh = false;
        isPullLoading = false;
        pullTextView.setText(CAN_REFRESH_TEXT);
        pullUpdatedView.setText(this.refreshUpdated);
        changePullRefreshStatus();
        // Scrolls away the whole header height; computeScroll settles at collapsed because
        // isPullRefresh is now false.
        mScroller.startScroll(0, 0, 0, -marginOffset, 1000);
        // A null or empty page counts as zero items, hiding the footer; the page then replaces the
        // data of the wrapped adapter, which must be an ItemViewAdapter.
        if (data != null && data.size() > 0) {
            showMoreLayout(data.size());
        } else {
            showMoreLayout(0);
        }
        ((ItemViewAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).setData(data);
    }

    /**
     * Ends a footer load: clears the flag, restores the footer, sets footer visibility from the
     * page size and appends the page; a null page leaves the rows unchanged.
     */
    public void moreRefreshFinish(List<?> data) {
        isMoreLoading = false;
        changeMoreRefreshStatus();
        if (data != null && data.size() > 0) {
            showMoreLayout(data.size());
        } else {
            showMoreLayout(0);
        }
        ((ItemViewAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).addData(data);
    }

    public void changeMoreLayout() {
        // Resets the footer to idle without touching the data or footer visibility.
        isMoreLoading = false;
        changeMoreRefreshStatus();
    }

    public void setRefreshUpdated(String refreshUpdated) {
        this.refreshUpdated = refreshUpdated;
        // Requires the header to have been attached, since pullUpdatedView is found then.
        pullUpdatedView.setText(this.refreshUpdated);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void pullToRefresh() {
        // Set before the listener runs, so further pulls and footer taps are ignored until
        // pullRefreshFinish.
        isPullLoading = true;
        changePullRefreshStatus();
        pullTextView.setText(LOADING_TEXT);
        if (refreshListener != null) {
            refreshListener.onPull(this);
        }
    }

    /**
     * The caller has already set isMoreLoading; this only switches the footer to loading and
     * notifies.
     */
    private void moreToRefresh() {
        changeMoreRefreshStatus();
        if (refreshListener != null) {
            refreshListener.onMore(this);
        }
    }

    public boolean isPullLoading(){
        return isPullLoading;
    }
    public boolean isMoreLoading() {
        return isMoreLoading;
    }
    public int getLastScrollState(){
        return lastScrollState;
    }

    @Override
    public void setDivider(Drawable divider) {
        // Dividers are always removed, whatever is passed.
        super.setDivider(null);
    }

    public interface OnRefreshListener {
        public abstract void onPull(PullListView pullListView);

        public abstract void onMore(PullListView pullListView);
    }
}
