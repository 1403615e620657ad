/*
 * Shows a list of items as one line of text each, in the platform's single-text list row; the
 * caller supplies the list, how an item becomes its text, and an optional tap handler. The adapter
 * keeps the caller's own list, not a copy, so after the caller changes it, refresh must be called
 * for the rows to redraw.
 */
package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A list of one line of text per item (the room's messages, seats and online users).
 */
public class TextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The line shown for an item. */
    public interface ItemText<T> {
        String textOf(T item);
    }

    /** A tap on the item at this place in the list. */
    public interface ItemClick {
        void onItemClick(int position);
    }

    private final List<T> items;
    private final ItemText<T> text;
    private final ItemClick click;

    public TextAdapter(List<T> items, ItemText<T> text, ItemClick click) {
        this.items = items;
        this.text = text;
        this.click = click;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, which is what lets onBindViewHolder cast
        // itemView directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(text.textOf(items.get(position)));
        if (click != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at bind time, so a row that has
                    // moved since binding reports where it is now; it can be NO_POSITION (-1) if
                    // the item was removed in the meantime.
                    click.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
