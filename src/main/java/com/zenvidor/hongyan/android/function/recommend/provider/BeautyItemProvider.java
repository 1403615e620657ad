/*
 * Renders a recommended profile card from a BeautyItemBean: nickname, avatar, an age and height
 * line, and a follow icon whose tap runs a follow request through FollowClickListener. Tapping the
 * card opens the detail page for the bean's id.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import android.content.Context;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.detail.GirlDetailActivity;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.utils.recyclerview.RecyclerViewHolder;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

/**
 * @desc 推荐美女item provider
 */


public class BeautyItemProvider extends ItemProvider<BeautyItemBean, RecyclerViewHolder> {

    /**
     * Read once when the provider is created; later changes to the account setting are not seen by
     * this instance.
     */
    private boolean allowFollow = AccountManager.getInstance().isFollowAllowed();

    @Override
    public void convert(Context context, RecyclerViewHolder holder, BeautyItemBean bean, int position) throws Exception {
        holder.setText(R.id.beauty_item_nickname, bean.getNickname());
        holder.setImageUrl(R.id.beauty_item_icon, bean.getHeader_url());
        // For age 23 and height 165 this shows "23岁 | 165cm".
        holder.setText(R.id.tvOtherInfo, bean.getAge() + "岁 | " + bean.getHeight() + "cm");
        // Selected means following; set on each bind because holders are recycled.
        holder.getView(R.id.ivFollow).setSelected(bean.isAttention());
        // A new listener per bind ties the icon to this bean and this holder.
        holder.setOnClickListener(R.id.ivFollow,new FollowClickListener(this,bean,holder));
    }

    @Override
    public void onItemClick(Context context, RecyclerViewHolder holder, BeautyItemBean bean, int position) {
        super.onItemClick(context, holder, bean, position);
        GirlDetailActivity.start(context, String.valueOf(bean.getId()));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.recommend_beauty_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Accepts every item at every position, whatever its type.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_beauty_item;
    }

}
