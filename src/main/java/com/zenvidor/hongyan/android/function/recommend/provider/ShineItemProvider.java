/*
 * Renders a profile avatar card and, on the row marked as shining, plays an SVGA animation behind
 * the avatar. The animation is decoded once, asynchronously, from an asset when the provider is
 * built, and SvgaLoadListener stores it in svgaData. A shining row bound before decoding finishes
 * leaves an SvgaViewBinder in pendingCallback, which the load listener runs once the data arrives.
 * setShinePosition moves the highlight by flipping the beans' shine flags and asking the adapter
 * to rebind both rows.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import android.content.Context;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.detail.GirlDetailActivity;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.utils.recyclerview.RecyclerViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

/**
 *
 * @desc 推荐美女 高亮item provider
 */


public class ShineItemProvider extends ItemProvider<BeautyItemBean, RecyclerViewHolder> {

    /**
     * -1 means no row has been highlighted yet.
     */
    private int selectedPosition = -1;
    SVGAVideoEntity svgaData;
    /**
     * Holds at most one waiting binder; a later shining bind before decoding finishes replaces the
     * earlier one.
     */
    SvgaReadyListener pendingCallback;
    public ShineItemProvider() {
        SVGAParser.Companion.shareParser().decodeFromAssets("recommend.svga", new SvgaLoadListener(this));
    }

    public void setShinePosition(int position) {
        // Example: highlight on 2, call with 5: row 2 loses the flag and is rebound, row 5 gains
        // it and is rebound, and selectedPosition becomes 5. The stored index changes only when
        // the new position yields a bean.
        BeautyItemBean origin = getItem(selectedPosition);
        if (origin != null) {
            origin.setShine(false);
            adapter.notifyItemChanged(selectedPosition);
        }
        final BeautyItemBean selectedItem = getItem(position);
        if (selectedItem != null) {
            selectedItem.setShine(true);
            adapter.notifyItemChanged(position);
            selectedPosition = position;
        }
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Exact class match, so subclasses of BeautyItemBean are not claimed.
        return item.getClass().equals(BeautyItemBean.class);
    }

    @Override
    public void convert(Context context, RecyclerViewHolder holder, BeautyItemBean bean, int position) throws Exception {
        SVGAImageView imageView = holder.getView(R.id.iv_svga_bg);
        if (bean.isShine()) {
            SVGAVideoEntity data = svgaData;
            if (data != null) {
                // A fresh drawable per bind, built from the one shared decoded entity.
                SVGADrawable drawable = new SVGADrawable(data);
                imageView.setImageDrawable(drawable);
                imageView.startAnimation();
            } else {
                // animation not parsed yet; start it once loading completes
                pendingCallback = new SvgaViewBinder(this, imageView);
            }

        } else {
            // A reused view may still hold the animation from a shining row, so it is stopped and
            // cleared here, and a start still waiting for it is dropped.
            if (pendingCallback instanceof SvgaViewBinder && ((SvgaViewBinder) pendingCallback).view == imageView) {
                pendingCallback = null;
            }
            imageView.stopAnimation();
            imageView.setImageDrawable(null);
        }
        holder.setImageUrl(R.id.iv_avatar, bean.getHeader_url());
    }

    @Override
    public void onItemClick(Context context, RecyclerViewHolder holder, BeautyItemBean bean, int position) {
        super.onItemClick(context, holder, bean, position);
        GirlDetailActivity.start(context, String.valueOf(bean.getId()));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_recommend_girl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_girl;
    }




    public interface SvgaReadyListener {
        void onReady();
    }
}
