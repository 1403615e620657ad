/*
 * Extends the base girl list adapter with two extra row kinds: view type 2 inflates a nearby-girl
 * card, and view type -1 makes a plain spacer row; every other type falls through to the base
 * class for both create and bind. A card's holder fills its views from a GirlBean on each bind and
 * lets the user send a greeting through SayHelloManager. It also asks that manager whether the
 * greeting button should be enabled. The adapter's context is shared with its inner holders for
 * the network check and the manager lookup.
 */
package com.zenvidor.hongyan.android.function.recommend.girl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.recommend.girl.SayHelloManager;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;
import com.zenvidor.hongyan.android.function.recommend.girl.view.GirlInfoTagLayout;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.ImageLoader;
import com.zenvidor.hongyan.android.utils.NetworkUtils;
import com.zenvidor.hongyan.android.utils.ToastUtils;

public class GirlAdapter extends BaseGirlAdapter {

    /**
     * Held for the inner card holders, which need it for NetworkUtils.isConnected and
     * SayHelloManager.getInstance.
     */
    private Context context;

    public GirlAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            return new NearGirlHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.neargirl_item, viewGroup, false));
        } else if (viewType == -1) {
            // blank spacer row, 50dp high
            View view = new View(viewGroup.getContext());
            BaseGirlAdapter.SimpleViewHolder holder = new BaseGirlAdapter.SimpleViewHolder(view);
            // Width fills the list; the 50dp height is converted to pixels for the current screen
            // density.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50.0F));
            holder.itemView.setLayoutParams(layoutParams);
            return holder;
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof NearGirlHolder) {
            GirlBean bean = getItem(position);
            ((NearGirlHolder) holder).bind(bean);
            // The bean is kept as the row view's tag before the shared listener is attached, so a
            // listener that receives only the view can read back which item was tapped.
            holder.itemView.setTag(bean);
            holder.itemView.setOnClickListener(this.onItemClickListener);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    /**
     * Card holder; it remembers the last bound bean so the greeting button knows whose uid to
     * send.
     */
    class NearGirlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        TextView nameView;
        ImageView hotTagView;
        GirlInfoTagLayout tagLayout;
        TextView onlineInfoView;
        ImageView sayHelloView;
        GirlBean bean;

        public NearGirlHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.name);
            hotTagView = (ImageView) view.findViewById(R.id.tag_hot);
            tagLayout = (GirlInfoTagLayout) view.findViewById(R.id.girl_info_tag_layout);
            onlineInfoView = (TextView) view.findViewById(R.id.online_info);
            sayHelloView = (ImageView) view.findViewById(R.id.say_hello);
            // The holder itself handles greeting clicks; onClick checks the view id, so only this
            // button triggers it.
            sayHelloView.setOnClickListener(this);
        }

        public void bind(GirlBean bean) {
            this.bean = bean;
            ImageLoader.loadImage(bean.getHeader(), avatarView);
            nameView.setText(bean.getNickname());
            // Set on every bind because holders are recycled; the hot tag follows the account
            // setting, not the bean.
            hotTagView.setVisibility(AccountManager.getInstance().isHotTagHidden() ? View.GONE : View.VISIBLE);
            tagLayout.setData(bean);
            // Online text is appended only when present: distance "1.2km" with online text
            // "online" gives "1.2km · online", while an empty online text leaves just "1.2km".
            String onlineInfo = bean.getDistance();
            if (!TextUtils.isEmpty(bean.getOnline_text())) {
                onlineInfo += " · " + bean.getOnline_text();
            }
            onlineInfoView.setText(onlineInfo);
            // Re-evaluated on each bind so a recycled card shows the right state: the button is
            // disabled once this uid has been greeted.
            sayHelloView.setEnabled(!SayHelloManager.getInstance(context).hasSaidHello(bean.getUidStr()));
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.say_hello) {
                // Offline: show the failure toast and return with the button still enabled, so the
                // user can tap again.
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.show(R.string.sayhello_failed);
                    return;
                }
                // The button is disabled and success is shown before sayHello is called, without
                // waiting for any reply.
                sayHelloView.setEnabled(false);
                ToastUtils.show(R.string.sayhello_success);
                SayHelloManager.getInstance(context).sayHello(new String[]{bean.getUidStr()});

            }
        }

    }

}
