// Stand-in for the com.andview XRefreshView library: a vertical LinearLayout around one list that
// turns a pull down at the top into onRefresh(true) and a pull up at the end into onLoadMore(false).
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {
    private final TextView header;
    private final int slop;
    private final int threshold;
    private final Runnable collapse = () -> setHeader(0, "");
    private SimpleXRefreshListener listener;
    private boolean pullLoadEnable;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loading;
    private int pinnedTime;
    private float downX;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pull;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header is child 0, so the one child from the layout XML becomes child 1.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(1);
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && Math.abs(dy) > slop && !(moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
                    if (dy > 0 && !refreshing && !content.canScrollVertically(-1)) {
                        pull = 1;
                    } else if (dy < 0 && canLoadMore() && !content.canScrollVertically(1)) {
                        pull = -1;
                    }
                    if (pull != 0) {
                        // The child stops tracking this gesture; the pull owns it from here.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pull == 1) {
                    setHeader((int) dy / 2, dy > threshold ? "松开刷新" : "下拉刷新");
                }
                if (pull != 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pull == 1) {
                    pull = 0;
                    if (up && dy > threshold) {
                        refreshing = true;
                        setHeader(threshold, "正在刷新...");
                        if (listener != null) {
                            listener.onRefresh(true);
                        }
                    } else {
                        setHeader(0, "");
                    }
                    return true;
                }
                if (pull == -1) {
                    pull = 0;
                    if (up && -dy > threshold) {
                        loadMore();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return pullLoadEnable && !loadComplete && !loading;
    }

    private void loadMore() {
        if (canLoadMore()) {
            loading = true;
            if (listener != null) {
                listener.onLoadMore(false);
            }
        }
    }

    private void setHeader(int height, String text) {
        header.setText(text);
        header.getLayoutParams().height = Math.max(0, height);
        header.requestLayout();
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** With true, scrolling the list to its end loads more without a pull. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** How long the header stays after stopRefresh, in ms. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** With true, a mostly sideways drag is left to the child and never starts a pull. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText("刷新完成");
        removeCallbacks(collapse);
        postDelayed(collapse, pinnedTime);
    }

    public void stopLoadMore() {
        loading = false;
    }

    /** true: no more pages, so load-more stops (a running load ends) and the footer hides; false: both come back. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loading = false;
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) getChildAt(1)).getAdapter();
        View footer = adapter instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter<?>) adapter).getCustomLoadMoreView() : null;
        if (footer != null) {
            // A gone row still takes its height in a RecyclerView, so its height goes too.
            footer.getLayoutParams().height = complete ? 0 : LayoutParams.WRAP_CONTENT;
            footer.setVisibility(complete ? GONE : VISIBLE);
        }
    }

    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
