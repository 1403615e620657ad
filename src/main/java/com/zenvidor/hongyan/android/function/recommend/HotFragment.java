/*
 * Two-column grid of BeautyItemBean cards, laid out like the arounds list but with its own
 * load-more, refresh and auto-refresh classes. A refresh can start from the pull gesture, from the
 * task posted in onViewCreated, or from onPageRefresh when the host asks for one.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.function.recommend.provider.BeautyItemProvider;
import com.zenvidor.hongyan.android.utils.ResourceUtils;
import com.zenvidor.hongyan.android.utils.recyclerview.HuaHuoRecyclerView;
import com.zenvidor.hongyan.android.view.CustomPtrHeader;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

public class HotFragment extends BaseFragment {

    HuaHuoRecyclerView<BeautyItemBean> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the fragment_arounds layout, so that layout must contain a recycler with id
        // recycler.
        return inflater.inflate(R.layout.fragment_arounds, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (HuaHuoRecyclerView<BeautyItemBean>) view.findViewById(R.id.recycler);
        recyclerView.setupAdapter(new ItemProvider[]{
               new BeautyItemProvider(),
        });
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HotSpacingDecoration());


        //设置请求加载更多
        recyclerView.setRequestMore(new HotLoadMore(this));

        //设置头部
        recyclerView.setHeaderHandler(new CustomPtrHeader(getContext()));

        //下拉刷新
        recyclerView.setOnRefresh(new HotRefreshListener(this));

        // Posting defers the automatic refresh until after onViewCreated has returned.
        recyclerView.post(new HotAutoRefreshTask(this));
    }

    @Override
    public void onPageRefresh() {
        // A fresh HotRefreshListener is built and invoked directly. recyclerView is null until
        // onViewCreated runs, so this must only be called after the view exists.
        new HotRefreshListener(this).onRefresh(recyclerView);
    }

    /**
     * Adds a top gap to views with id rl_rbi and divides the horizontal spacing so that
     * neighbouring columns meet with one full spacing between them.
     */
    private class HotSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int dividerColor;
        private Paint dividerPaint;

        public HotSpacingDecoration() {
            spacing = getResources().getDimensionPixelSize(R.dimen.recommend_beautygirl_item_right_v2);
            dividerColor = ResourceUtils.getColor(R.color.new_index_divider);
            dividerPaint = new Paint();
            dividerPaint.setColor(dividerColor);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (view.getId() == R.id.rl_rbi) {
                outRect.top = spacing;
                // Odd positions sit in the right column. With spacing 30px, position 1 gets left
                // 15 and right 30, and position 0 gets left 30 and right 15.
                if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    //第二项
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                } else {
                    outRect.left = spacing ;
                    outRect.right = spacing / 2;
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    }
}
