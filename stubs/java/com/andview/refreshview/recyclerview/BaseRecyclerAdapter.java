// Stand-in for the com.andview XRefreshView library: the list adapter base that adds an optional
// header row (adapter position 0) and load-more footer row (last) around the subclass's items.
package com.andview.refreshview.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    private View headerView;
    private View footerView;

    /** Makes the holder for the header and footer rows. */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** position indexes the subclass's own list: the header is not counted. */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public View setHeaderView(int id, RecyclerView recyclerView) {
        headerView = LayoutInflater.from(recyclerView.getContext()).inflate(id, new FrameLayout(recyclerView.getContext()), false);
        notifyDataSetChanged();
        return headerView;
    }

    public void setCustomLoadMoreView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return footerView;
    }

    private int start() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        return start() + getAdapterItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < start()) {
            return TYPE_HEADER;
        }
        position -= start();
        return position < getAdapterItemCount() ? getAdapterItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(headerView);
        }
        if (viewType == TYPE_FOOTER) {
            return getViewHolder(footerView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        position -= start();
        if (position >= 0 && position < getAdapterItemCount()) {
            onBindViewHolder(holder, position, true);
        }
    }

    /** In a grid the header and footer take a whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    protected <T> void insert(List<T> list, T item, int position) {
        list.add(position, item);
        notifyItemInserted(position + start());
    }

    protected void remove(List<?> list, int position) {
        list.remove(position);
        notifyItemRemoved(position + start());
    }

    protected void clear(List<?> list) {
        int count = list.size();
        list.clear();
        notifyItemRangeRemoved(start(), count);
    }
}
