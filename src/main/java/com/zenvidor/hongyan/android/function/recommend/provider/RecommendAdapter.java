/*
 * Binds a list of BeautyItemBean to rows with avatar, nickname and age/city text. The first
 * position is always a fixed "want to be recommended" entry and the last a "more" entry; only rows
 * between them show bean data, so the beans at both ends are fetched but their fields are not
 * shown. Each row gets an ItemClickListener holding its position, which reports clicks to the
 * listener set through setOnItemClickListener.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @desc 推荐列表适配器
 */


public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    private List<BeautyItemBean> items;
    private Context context;
    /**
     * Package-private so ItemClickListener can read it at click time; stays null until
     * setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener;

    public RecommendAdapter(Context context, List<BeautyItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        BeautyItemBean item = items.get(position);
        // Position 0 is checked first, so with a single item that row is the recommend entry, not
        // "more". With five items, 0 is the recommend entry, 4 is "more", and 1 to 3 show beans.
        if (position == 0) {
            holder.avatarView.setImageResource(R.drawable.ic_to_be_recommended);
            holder.nicknameView.setText(R.string.i_want_to_be_recommended);
            holder.ageCityView.setText(R.string.not_single_right_now);
        } else if (getItemCount() - 1 == position) {
            holder.avatarView.setImageResource(R.drawable.ic_index_more);
            // Texts are cleared because a reused holder may still show a bean's name and age.
            holder.nicknameView.setText("");

            holder.ageCityView.setText("");
        } else {
            ImageLoader.loadRoundImage(item.getHeader_url(), holder.avatarView);
            // Age alone when the city is empty, such as "25"; otherwise age and city, such as
            // "25岁•Hangzhou".
            if (TextUtils.isEmpty(item.getCity()))
                holder.ageCityView.setText(item.getAge() + "");
            else
                holder.ageCityView.setText(item.getAge() + "岁•" + item.getCity());
            holder.nicknameView.setText(item.getNickname() + "");
        }

        holder.itemView.setOnClickListener(new ItemClickListener(this, position));

    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_recommend, parent, false));
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nicknameView;

        private TextView ageCityView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civAvatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tvNickname);

            ageCityView = (TextView) itemView.findViewById(R.id.tvAgeCity);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
