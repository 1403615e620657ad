/*
 * Holds the rows in a list that update merges into and then redraws; each row is a two-line system
 * item showing the nickname over the last message.
 */
package com.zenvidor.hongyan.android.function.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvidor.hongyan.android.function.message.bean.ConversationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: per row the partner's nickname and the last message.
 */
public class ConversationAdapter extends BaseAdapter {
    private final Context context;
    private final List<ConversationBean> items = new ArrayList<ConversationBean>();

    public ConversationAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows of the same partners and adds the new ones. */
    public void update(List<ConversationBean> conversations) {
        for (ConversationBean conversation : conversations) {
            int i = 0;
            while (i < items.size() && !items.get(i).getUid().equals(conversation.getUid())) i++;
            if (i < items.size()) items.set(i, conversation);
            else items.add(conversation);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ConversationBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled: a view is inflated only when none is passed in, then both its
            // texts are overwritten.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getNickname());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(items.get(position).getLast_msg());
        return convertView;
    }
}
