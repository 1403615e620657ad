/*
 * Shows advert images in a pager whose height follows its width. setData installs a fresh adapter
 * and stores the ratio, and onMeasure derives the height from that ratio. In loop mode the adapter
 * reports ROUNDS copies of the list and starts in the middle, so the user can swipe either way for
 * a long time before reaching an end.
 */
package com.zenvidor.hongyan.android.function.recommend.girl.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.AdvertBean;
import com.zenvidor.hongyan.android.utils.ImageLoader;

import java.util.List;

/**
 * Advert pictures, one page each, as high as the width over ratio (width / height) makes them;
 * with loop, the pages go round.
 */
public class CoverFlowBanner extends ViewPager {

    private static final int ROUNDS = 1000;

    private float ratio = 1f;

    public CoverFlowBanner(Context context) {
        super(context);
    }

    public CoverFlowBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(final List<AdvertBean.Advert> adverts, final boolean loop, float ratio) {
        this.ratio = ratio;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With one advert or none, looping is off, so an empty list gives a count of 0 and
                // instantiateItem, with its modulo, is never reached.
                return loop && adverts.size() > 1 ? adverts.size() * ROUNDS : adverts.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.displayImage(adverts.get(position % adverts.size()).getSrc(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (loop && adverts.size() > 1) {
            // Since ROUNDS is even, the start page is a multiple of the list size: with 3 adverts
            // it is 1500, and 1500 % 3 = 0 shows the first advert.
            setCurrentItem(adverts.size() * ROUNDS / 2, false);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 1080 px and a ratio of 2.4 give an exact height of 450 px, whatever height
        // the parent offered.
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
