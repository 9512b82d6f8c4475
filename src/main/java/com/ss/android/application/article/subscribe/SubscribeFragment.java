/*
 * A RecyclerView that is itself the header row: it lays its rows out horizontally and shows them
 * through the static SourceAdapter, which SubscribeFactory also hands out on its own. The adapter
 * keeps its own copy of the rows, builds each row in code as a padded, centred TextView, and
 * routes a tap by the row's type to the listener.
 */
package com.ss.android.application.article.subscribe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.article.master.id.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow channel's header row (SubscribeViewFactory): a horizontal list
 * (R.id.subscribed_source_list) of the followed sources and topics, each opening its page through
 * the listener.
 */
public class SubscribeFragment extends RecyclerView implements SubscribeView {

    public SubscribeFragment(Context context, SubscribeActionListener listener) {
        super(context);
        setId(R.id.subscribed_source_list);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        setAdapter(new SourceAdapter(listener));
    }

    /** One row a source or topic, showing its name; a tap opens it through the listener (when set). */
    public static class SourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements SubscribeSourceAdapter {
        private final List<Object> rows = new ArrayList<>();
        private final SubscribeActionListener listener;

        public SourceAdapter(SubscribeActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setData(List<Object> data) {
            // Replaces rather than appends, and null clears the row. The caller's list is copied,
            // so later changes to it show only after another setData.
            rows.clear();
            if (data != null) {
                rows.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int padding = parent.getResources().getDimensionPixelSize(R.dimen.source_padding);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            // Rows wrap their text, so in the horizontal list each row is as wide as its name plus
            // padding.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Kept final so the click lambda sees this row; a row that is neither a source nor a
            // topic gets no text, and a tap on it does nothing.
            final Object row = rows.get(position);
            ((TextView) holder.itemView).setText(row instanceof SubscribeItem ? ((SubscribeItem) row).getName()
                    : row instanceof SubscribeTopic ? ((SubscribeTopic) row).getDisplayName() : null);
            holder.itemView.setOnClickListener(v -> {
                // With a null listener rows still bind and show their names; only the taps are
                // dropped here.
                if (listener == null) {
                    return;
                }
                if (row instanceof SubscribeItem) {
                    listener.onSourceClicked((SubscribeItem) row);
                } else if (row instanceof SubscribeTopic) {
                    listener.onForumClicked((SubscribeTopic) row);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
