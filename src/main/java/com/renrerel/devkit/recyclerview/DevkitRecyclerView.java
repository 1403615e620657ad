/*
 * Wraps a RecyclerView in a pull-to-refresh PtrFrameLayout and stacks error, empty and "total
 * empty" layers over it, switching between them as load results arrive. A pull passes
 * checkCanDoRefresh, then onRefreshBegin calls the RefreshListener with this view. The caller
 * answers through onLoaded, onComplete, onEmpty, onError or onLoadEnd, which set the layer
 * visibility and, except onLoadEnd, end the refresh. Load-more requests arrive through
 * onLoadMoreRequested and go to the LoadMoreListener, while dispatchTouchEvent and
 * PullStateListener keep the pullDownAllowed and canPulled flags that gate refreshing.
 * setupAdapter must run before methods that use the adapter, drag callback or touch helper, since
 * those are null until then.
 */
package com.renrerel.devkit.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.renrerel.devkit.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import com.renrerel.devkit.recyclerview.adapter.DevkitAdapter;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;
import com.renrerel.devkit.recyclerview.base.DefaultViewConfigurator;
import com.renrerel.devkit.recyclerview.base.ExposableHolder;

import java.util.List;

/**
 * Implements the refresh handler, load-more listener, DataView, DataSource and ItemBinder roles
 * itself, so it passes itself to the pull layout and to the adapter it builds.
 */
public abstract class DevkitRecyclerView<T extends ListItem, K extends ExposableHolder> extends FrameLayout
        implements PtrHandler, BaseQuickAdapter.RequestLoadMoreListener, DataView<T>, DataSource<T>, ItemBinder<K> {

    /**
     * Handed to the adapter in setupAdapter.
     */
    private ViewConfigurator configurator = new DefaultViewConfigurator();



    private PtrFrameLayout ptrLayout;
    private FrameLayout contentLayout;
    protected RecyclerView recyclerView;
    /**
     * Null until setupAdapter; only checkCanDoRefresh checks for null, so the other adapter-backed
     * methods need setupAdapter to have run first.
     */
    protected DevkitAdapter<T, K> adapter;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;

    private FrameLayout errorLayout;
    /**
     * After initViews this holds errorLayout itself, because inflate with attachToRoot true
     * returns the root; setRefreshError replaces it with the given view, and emptyView works the
     * same way.
     */
    private View errorView;

    private FrameLayout emptyLayout;
    private View emptyView;

    private FrameLayout totalEmptyLayout;
    /**
     * Stays null until setTotalEmptyView, and setTotalEmptyVisible does nothing while it is null.
     */
    private View totalEmptyView;

    private ItemTouchHelper itemTouchHelper;
    private ItemDragAndSwipeCallback dragCallback;
    /**
     * Coordinates of the last ACTION_DOWN, used to judge the direction of each following move.
     */
    private float downX;
    private float downY;


    /**
     * Lets a caller take over touch handling: while set and shouldPassThrough returns false, this
     * view intercepts every event and hands it to handleTouch instead of the list.
     */
    public interface TouchInterceptor {
        boolean shouldPassThrough();

        void handleTouch(MotionEvent event);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Inflates into this view first, because the findViewById calls below look up the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.devkit_reycler_view, this, true);
        ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr_fl);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        recyclerView = (RecyclerView) findViewById(R.id.innerRecyclerView);
        errorLayout = (FrameLayout) findViewById(R.id.fl_exception);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_empty);
        totalEmptyLayout = (FrameLayout) findViewById(R.id.fl_total_empty);

        // Keeps canPulled in step with children that ask the list not to intercept touches.
        recyclerView.addOnItemTouchListener(new PullStateListener(this));

        // Field initializers run before the constructor body, so loadMoreEnabled and the pull
        // flags are already true when this runs.
        scrollListener = new ExposeScrollListener();
        recyclerView.addOnScrollListener(scrollListener);
        // Default layout manager; setLayoutManager or setLayoutManagerWithSpan replace it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // Makes this view decide when a pull may start (checkCanDoRefresh) and react when it does
        // (onRefreshBegin).
        ptrLayout.setPtrHandler(this);
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.devkit_view_error, errorLayout, true);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.devkit_view_empty, emptyLayout, true);
    }

    private TouchInterceptor touchInterceptor;

    /**
     * 滑动监听
     *
     * @param listener 监听
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.removeOnScrollListener(listener);
    }

    /**
     * item分割线装饰
     *
     * @param decoration 装饰
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Hides the total-empty and error layers, then chooses between list and empty layer: with any
     * header or footer the list stays visible so those rows remain on screen, otherwise the empty
     * layer replaces it. Example: one header and no data → list visible, empty layer gone. The
     * refresh animation ends in both cases.
     */
    @Override
    public void onEmpty() {
        setTotalEmptyVisible(false);

        errorLayout.setVisibility(GONE);
        if (adapter.getHeaderLayoutCount() <= 0 && adapter.getFooterLayoutCount() <= 0) {
            recyclerView.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
        } else {
            emptyLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        }
        ptrLayout.refreshComplete();
    }

    private ExposeScrollListener scrollListener;

    public DevkitRecyclerView(Context context) {
        super(context);
        initViews();
    }

    public DevkitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DevkitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setRequestMore(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    /**
     * Converts a data index to an adapter position by adding the header count; with one header,
     * index 2 refreshes adapter position 3.
     */
    public void notifyItemChanged(int index) {
        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
    }

    public void autoRefresh() {
        ptrLayout.autoRefresh();
    }

    /**
     * Records the press point on ACTION_DOWN and, on each ACTION_MOVE, allows pull-down only for a
     * downward move more vertical than horizontal: from (100,100) to (110,130) gives moveX 10 and
     * moveY 30, so allowed; to (140,120) gives 40 and 20, so refused. ACTION_UP re-arms canPulled
     * after a child cleared it. The event always continues to super, so these flags affect
     * refreshing only, not dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                pullDownAllowed =  moveY > 0 && Math.abs(moveX) < Math.abs(moveY);
                break;
            case MotionEvent.ACTION_UP:
                canPulled = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void autoRefreshImmediately() {
        // Passes true and a zero duration to the layout's autoRefresh, instead of the no-argument
        // form used by autoRefresh.
        ptrLayout.autoRefresh(true, 0);
    }

    public void setOnRefresh(RefreshListener listener) {
        refreshListener = listener;
    }

    public int getCount() {
        return adapter.getItemCount();
    }

    public int getHeaderCount() {
        return adapter.getHeaderLayoutCount();
    }

    public List<T> getItemList() {
        return adapter.getData();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Shows the list without touching its data, and restores the load-more setting that
     * onRefreshBegin switched off.
     */
    @Override
    public void onComplete() {
        setTotalEmptyVisible(false);

        adapter.setEnableLoadMore(loadMoreEnabled);
        ptrLayout.refreshComplete();

        errorLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    /**
     * Unlike onEmpty, only headers keep the list visible here; with footers alone the error layer
     * replaces the list.
     */
    @Override
    public void onError() {
        setTotalEmptyVisible(false);
        emptyLayout.setVisibility(GONE);
        if (adapter.getHeaderLayoutCount() > 0) {
            errorLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
        }

        ptrLayout.refreshComplete();
    }

    /**
     * Written back to the adapter after each load and checked before forwarding load-more
     * requests.
     */
    private boolean loadMoreEnabled = true;

    /**
     * With an interceptor that does not pass through, returns true for every event, so the list
     * stops receiving the gesture and later events go to onTouchEvent; otherwise the normal
     * FrameLayout decision applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchInterceptor == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (touchInterceptor.shouldPassThrough()) {
            return super.onInterceptTouchEvent(ev);
        }
        touchInterceptor.handleTouch(ev);
        return true;
    }

    /**
     * While the interceptor handles touches, asks the parent not to intercept so ancestors cannot
     * take over the gesture; passing through lifts that request again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchInterceptor == null) {
            return super.onTouchEvent(ev);
        }

        if (touchInterceptor.shouldPassThrough()) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(ev);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        touchInterceptor.handleTouch(ev);
        return true;
    }

    public void setData(List<T> list) {
        adapter.setNewData(list);
    }
    /**
     * A null view just leaves the empty layer cleared.
     */
    public void setEmpty(View empty) {
        emptyLayout.removeAllViews();
        emptyView = empty;
        if (emptyView != null) {
            emptyLayout.addView(emptyView);
        }
    }
    /**
     * The handler is used only if it is also a View, because it becomes both the header view and a
     * UI handler; any other handler is ignored.
     */
    public void setHeaderHandler(PtrUIHandler headerHandler) {
        if (headerHandler instanceof View) {
            ptrLayout.addPtrUIHandler(headerHandler);
            ptrLayout.setHeaderView((View) headerHandler);
        }
    }

    /**
     * Goes through setLayoutManagerWithSpan so grid managers also get the full-width rule for
     * header, footer, loading and empty rows.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
       setLayoutManagerWithSpan(layoutManager, null);
    }

    public void setLoadMoreBottom(LoadMoreView loading) {
        adapter.setLoadMoreView(loading);
    }

    /**
     * Uses the touch helper created in setupAdapter, so call this after setupAdapter.
     */
    public void setOnDragListener(OnItemDragListener onDragListener) {
        adapter.setOnItemDragListener(onDragListener);
        adapter.enableDragItem(itemTouchHelper);
    }

    /**
     * 设置触摸拦截器
     *
     */
    public void setOnInterceptListener(TouchInterceptor interceptor) {
        touchInterceptor = interceptor;
    }

    /**
     * Replaces the default error view; the layer keeps only this one view.
     */
    public void setRefreshError(View error) {
        errorLayout.removeAllViews();
        errorView = error;
        errorLayout.addView(errorView);
    }

    public void setSwipeListener(OnItemSwipeListener onSwipeListener) {
        adapter.setOnItemSwipeListener(onSwipeListener);
        adapter.enableSwipeItem();
    }

    /**
     * Overrides the START | END swipe directions set in setupAdapter; dragCallback is null before
     * that.
     */
    public void setSwipeMoveFlag(int flag) {
        dragCallback.setSwipeMoveFlags(flag);
    }

    /**
     * Adds the view without removing earlier ones, and from then on setTotalEmptyVisible takes
     * effect.
     */
    public void setTotalEmptyView(View view) {
        this.totalEmptyView = view;
        totalEmptyLayout.addView(totalEmptyView);
    }

    /**
     * Shown during a refresh begun on an empty list; each of the five result callbacks hides it
     * again.
     */
    public void setTotalEmptyVisible(boolean isVisible) {
        if (totalEmptyView != null) {
            if (isVisible) {
                totalEmptyLayout.setVisibility(VISIBLE);
            } else {
                totalEmptyLayout.setVisibility(GONE);
            }
        }
    }

    public void setUIHandler(PtrUIHandler uiHandler) {
        ptrLayout.addPtrUIHandler(uiHandler);
    }

    /**
     * Marks the end of paged data on the adapter; the refresh state and the other layers are left
     * as they are.
     */
    @Override
    public void onLoadEnd() {
        setTotalEmptyVisible(false);
        adapter.loadMoreEnd();
    }

    /**
     * Builds the adapter with this view passed twice, attaches it, and wires paging through a
     * LoadMoreScrollListener plus the adapter's own load-more hook bound to this list. Then
     * creates the drag/swipe callback and touch helper on the same adapter, allowing swipes to
     * both sides by default. Each call adds another scroll listener and touch helper to the same
     * list.
     */
    public void setupAdapter(ItemProvider... providers) {
        adapter = new DevkitAdapter<>(this, this, providers);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setViewConfigurator(configurator);

        dragCallback = new ItemDragAndSwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        dragCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
    }

    // 仅在以纵向为主的向下滑动时允许下拉刷新
    boolean pullDownAllowed = true;
    /**
     * Cleared by PullStateListener when a child asks the list not to intercept and set again on
     * ACTION_UP, so a gesture a child claimed cannot start a refresh.
     */
    boolean canPulled = true;
    /**
     * Refuses when there is no adapter, the drag is not mainly downward, a page is loading, a
     * child claimed the gesture, or the list has no items; otherwise allows a pull only when the
     * list cannot scroll further up, i.e. sits at the top. Only linear managers (GridLayoutManager
     * included, as a subclass) and staggered grids qualify; any other manager is refused. Example:
     * ten items, scrolled to the top, downward drag → true.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (adapter == null) {
            return false;
        }

        if (!pullDownAllowed) {
            return false;
        }
        if (adapter.isLoading()) {
            return false;
        }

        if (!canPulled) {
            return false;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int itemCount = ((LinearLayoutManager) layoutManager).getItemCount();
            if (itemCount == 0) {
                return false;
            }

            return !recyclerView.canScrollVertically(-1);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int itemCount = ((StaggeredGridLayoutManager) layoutManager).getItemCount();
            if (itemCount == 0) {
                return false;
            }

            return !recyclerView.canScrollVertically(-1);
        }

        return false;
    }

    /**
     * Acts only with a RefreshListener set: switches off load-more so paging cannot overlap the
     * refresh, shows the total-empty layer when there is no data yet, and lets the listener fetch.
     * The listener then reports through a result callback, which ends the refresh; without a
     * listener nothing here ends it.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (refreshListener != null) {
            adapter.setEnableLoadMore(false);
            if (adapter.getData().size() == 0) {
                setTotalEmptyVisible(true);
            }
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Forwards the request only while loading more is enabled and a listener is set; otherwise it
     * is dropped.
     */
    @Override
    public void onLoadMoreRequested() {
        if (loadMoreEnabled && loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Replaces the data, then does what onComplete does: restores load-more, hides the error and
     * empty layers, shows the list and ends the refresh.
     */
    @Override
    public void onLoaded(List<T> data) {
        setTotalEmptyVisible(false);

        setData(data);
        adapter.setEnableLoadMore(loadMoreEnabled);

        errorLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);

        ptrLayout.refreshComplete();
    }

    /**
     * On each scroll keeps the list and its linear manager, or clears both for other managers,
     * then tells every attached ExposableHolder whether it lies in the visible range. Nothing is
     * reported before the first scroll event, since both fields start null, and holders are told
     * again on every scroll, not only when their state changes.
     */
    private class ExposeScrollListener extends RecyclerView.OnScrollListener {
        LinearLayoutManager layoutManager;
        RecyclerView recyclerView;

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {

            super.onScrolled(view, dx, dy);
            if (view.getLayoutManager() instanceof LinearLayoutManager) {
                if (layoutManager != view.getLayoutManager()) {
                    layoutManager = (LinearLayoutManager) view.getLayoutManager();
                }
                recyclerView = view;
            } else {
                recyclerView = null;
                layoutManager = null;
            }

            exposeVisibleItems();
        }

        public void exposeVisibleItems() {
            if (layoutManager == null || recyclerView == null) {
                return;
            }

            int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();

            // Walks the attached child views, which can include rows just outside the visible
            // range; with first 3 and last 7, a holder at position 8 gets onInvisible and one at 5
            // gets onVisible.
            for (int i = 0; i < recyclerView.getChildCount(); ++i) {
                View child = recyclerView.getChildAt(i);
                if (child != null
                        && recyclerView.getChildViewHolder(child) instanceof ExposableHolder) {
                    ExposableHolder holder = (ExposableHolder) recyclerView.getChildViewHolder(child);
                    int index = holder.getAdapterPosition();

                    if (index >= firstVisibleIndex
                            && index <= lastVisibleIndex) {
                        holder.onVisible();
                    } else {
                        holder.onInvisible();
                    }
                }
            }
        }
    }

    /**
     * For a GridLayoutManager, wraps the given lookup so header, loading, footer and empty rows
     * fill the whole row; with a null lookup other rows are one span wide. The wrapper reads this
     * view's adapter, so layout must not happen before setupAdapter.
     */
    public void setLayoutManagerWithSpan(RecyclerView.LayoutManager layoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        if (layoutManager instanceof  GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            int span = manager.getSpanCount();
            manager.setSpanSizeLookup(new GridSpanSizeLookup(this, span, spanSizeLookup));
        }
        recyclerView.setLayoutManager(layoutManager);
    }
}
