// Stand-in for BaseQuickAdapter of the RecyclerView adapter library BaseRecyclerViewAdapterHelper
// 2.x. Only the members its callers use: data, a load-more footer row with its state, and the
// drag/swipe switches.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** View types of the header, load-more footer, footer and empty rows. */
    public static final int HEADER_VIEW = 0x111;
    public static final int LOADING_VIEW = 0x222;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    /** Asked for the next page. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private List<T> data = new ArrayList<>();
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadEnd;
    private boolean dragEnabled;
    private boolean swipeEnabled;

    protected abstract int getDefItemViewType(int position);

    protected abstract K onCreateDefViewHolder(ViewGroup parent, int viewType);

    protected abstract K createBaseViewHolder(android.view.View view);

    protected abstract void convert(K holder, T item, int position);

    /** Header rows: nothing adds any. */
    public int getHeaderLayoutCount() {
        return 0;
    }

    /** Footer rows: nothing adds any. */
    public int getFooterLayoutCount() {
        return 0;
    }

    /** The data list. */
    public List<T> getData() {
        return data;
    }

    /** Replaces the data; a page in progress counts as done. */
    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        loading = false;
        notifyDataSetChanged();
    }

    /** Switches loading more on or off and clears the loading and end states. */
    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        loading = false;
        loadEnd = false;
        notifyDataSetChanged();
    }

    /** No more pages: the footer says so and no more are asked for. */
    public void loadMoreEnd() {
        loading = false;
        loadEnd = true;
        notifyDataSetChanged();
    }

    /** Whether a page is being loaded. */
    public boolean isLoading() {
        return loading;
    }

    /** Sets who is asked for the next page and turns loading more on. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnabled = true;
    }

    /** The footer row's view. */
    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
        notifyDataSetChanged();
    }

    /**
     * Asks the listener for the next page unless one is loading or the last one came. Posted, as
     * it is called from a scroll callback, where the rows must not change.
     */
    public void requestLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loading || loadEnd || data.isEmpty()) {
            return;
        }
        loading = true;
        recyclerView.post(() -> {
            notifyDataSetChanged();
            loadMoreListener.onLoadMoreRequested();
        });
    }

    /** The drag listener type has no callbacks here. */
    public void setOnItemDragListener(OnItemDragListener listener) {
    }

    /** Turns dragging rows on. */
    public void enableDragItem(ItemTouchHelper helper) {
        dragEnabled = true;
    }

    /** The swipe listener type has no callbacks here. */
    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
    }

    /** Turns swiping rows away on. */
    public void enableSwipeItem() {
        swipeEnabled = true;
    }

    public boolean isItemDraggable() {
        return dragEnabled;
    }

    public boolean isItemSwipeEnable() {
        return swipeEnabled;
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    private int loadMoreCount() {
        return loadMoreView != null && loadMoreListener != null && loadMoreEnabled && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? getDefItemViewType(position) : LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            return createBaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(loadMoreView.getLayoutId(), parent, false));
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            loadMoreView.convert(holder, loading, loadEnd);
        } else {
            convert(holder, data.get(position), position);
        }
    }
}
