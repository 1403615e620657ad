package com.renrerel.devkit.recyclerview.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrerel.devkit.recyclerview.DataView;
import com.renrerel.devkit.recyclerview.ItemBinder;
import com.renrerel.devkit.recyclerview.ViewConfigurator;
import com.renrerel.devkit.recyclerview.base.ExposableHolder;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

/**
 * 多类型列表 adapter：每条数据由第一个 isForViewType 为 true 的 provider 显示
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DevkitAdapter<T, K extends ExposableHolder> extends BaseQuickAdapter<T, K> {
    private final DataView<T> dataView;
    private final ItemBinder<K> binder;
    private final ItemProvider[] providers;

    public DevkitAdapter(DataView<T> dataView, ItemBinder<K> binder, ItemProvider... providers) {
        this.dataView = dataView;
        this.binder = binder;
        this.providers = providers;
        for (ItemProvider provider : providers) {
            provider.setAdapter(this);
        }
    }

    public void setViewConfigurator(ViewConfigurator configurator) {
        setLoadMoreView(configurator.getLoadMoreView());
    }

    private ItemProvider providerOf(int viewType) {
        for (ItemProvider provider : providers) {
            if (provider.getViewType() == viewType) {
                return provider;
            }
        }
        throw new IllegalStateException("no provider for view type " + viewType);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = getData().get(position);
        for (ItemProvider provider : providers) {
            if (provider.isForViewType(item, position)) {
                return provider.getViewType();
            }
        }
        throw new IllegalStateException("no provider for " + item);
    }

    @Override
    protected K createBaseViewHolder(View view) {
        return binder.createHolder(view);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final ItemProvider provider = providerOf(viewType);
        final K holder = createBaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(provider.getLayoutId(), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < getData().size()) {
                    provider.onItemClick(v.getContext(), holder, getData().get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    protected void convert(K holder, T item, int position) {
        try {
            providerOf(holder.getItemViewType()).convert(holder.itemView.getContext(), holder, item, position);
        } catch (Exception e) {
            Log.e("DevkitAdapter", "convert " + position, e);
        }
    }

    /** 滑走最后一条时显示空视图 */
    @Override
    public void remove(int position) {
        super.remove(position);
        if (getData().isEmpty()) {
            dataView.onEmpty();
        }
    }
}
