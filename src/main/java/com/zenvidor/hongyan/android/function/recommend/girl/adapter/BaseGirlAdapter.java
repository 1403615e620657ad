package com.zenvidor.hongyan.android.function.recommend.girl.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of girls (row type 2) ended by a blank spacer row (type -1); a row click goes to
 * onItemClickListener, the row's tag being its girl. Subclasses create and bind the rows.
 */
public abstract class BaseGirlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected View.OnClickListener onItemClickListener;
    private final List<GirlBean> girls = new ArrayList<>();

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    public void setData(List<GirlBean> list) {
        girls.clear();
        girls.addAll(list);
        notifyDataSetChanged();
    }

    public GirlBean getItem(int position) {
        return girls.get(position);
    }

    @Override
    public int getItemCount() {
        return girls.isEmpty() ? 0 : girls.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < girls.size() ? 2 : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View view) {
            super(view);
        }
    }
}
