/*
 * Fills a RecyclerView grid from a list of head videos. Each item is a plain ImageView built in
 * code, ImageLoader loads the video's cover into it, and a tap opens the video player with the
 * video URL and the cover URL. The adapter keeps the caller's list reference rather than a copy,
 * so the caller must notify the adapter after changing that list.
 */
package com.zenvidor.hongyan.android.function.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.detail.VideoGirlMediaPlayActivity;
import com.zenvidor.hongyan.android.function.detail.bean.GirlDetailBean.HeadVideoUrlBean;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.image.ImageLoader;

import java.util.List;

/**
 * Album grid: each video shows its cover; a tap plays the video.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<HeadVideoUrlBean> videos;

    public AlbumAdapter(Context context, List<HeadVideoUrlBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cover = new ImageView(context);
        // The width fills the column and the height is fixed at 78 dp converted to pixels, so
        // every cover has the same height whatever the image size.
        cover.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(78)));
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundResource(R.color.album_cover_bg);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // cover is reached later through itemView.
        return new RecyclerView.ViewHolder(cover) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HeadVideoUrlBean video = videos.get(position);
        // The cast holds because onCreateViewHolder makes every item view an ImageView.
        ImageLoader.getInstance().display(video.getCover_url(), (ImageView) holder.itemView);
        // The listener is set again on every bind, so a recycled view plays the video of its
        // current position, captured in the final local above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoGirlMediaPlayActivity.start(context, video.getVideo_url(), video.getCover_url());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
