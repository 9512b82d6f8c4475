/*
 * Binds one search-history row and turns taps into SearchView calls plus analytics events. Tapping
 * the row submits the displayed text with source "history". Tapping the delete icon logs a delete
 * event and passes the text to onQuerySelected. bind() stores the word and list position that the
 * tracking methods later report, with rank always position plus one.
 */
package com.ss.android.application.app.search.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.search.view.SearchView;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.uilib.ThrottledClickListener;
import com.ss.android.uilib.base.SSTextView;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    private View deleteIcon;
    SSTextView historyText;

    SearchView listener;

    /**
     * Zero-based adapter position; events report it as rank position + 1, so the first row is rank
     * 1.
     */
    private int position = 0;
    private String word = "";
    
    /**
     * Set once the show event is sent and stored on the holder, so when a recycled holder is bound
     * to another word, no further show event is logged.
     */
    private boolean tracked = false;

    public HistoryViewHolder(View itemView, SearchView listener) {
        super(itemView);
        this.listener = listener;
        bindView(itemView);
    }

    private void bindView(View itemView) {
        deleteIcon = itemView.findViewById(R.id.delete_ic);
        historyText = itemView.findViewById(R.id.search_history_text);

        deleteIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The query is read from the displayed text, not the word field, and is passed to
                // onQuerySelected after the delete event is logged.
                if (listener != null && historyText != null) {
                    String query = historyText.getText().toString();
                    trackDelete();
                    listener.onQuerySelected(query);
                }
            }
        });

        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null && historyText != null) {
                    String query = historyText.getText().toString();
                    trackClick();
                    listener.onQuerySubmitted(query, "history");
                }
            }
        });
    }

    public void bind(String word, int position) {
        // Position is updated even for an empty word, while the early return below keeps the
        // previous word and text, so a later click can report the new rank with the old word.
        this.position = position;
        
        if (TextUtils.isEmpty(word))
            return;
        
        this.word = word;
        
        historyText.setText(word);
        
        if (!tracked) {
            trackShow(position, word);
            tracked = true;
        }
    }

    private void trackShow(int position, String word) {
        StatEvents.SearchHistoryShowEvent event = new StatEvents.SearchHistoryShowEvent();

        event.mSearchSource = "search_history";
        event.mQuery = "";
        event.mRank = position + 1;
        event.mSearchId = "0";
        event.mWordType = "normal";
        event.mWordContent = word;

        EventTracker.onEvent(event);
    }

    void trackClick() {
        StatEvents.SearchHistoryClickEvent e = new StatEvents.SearchHistoryClickEvent();

        e.mQuery = "";
        e.mSearchSource = "search_history";
        e.mRank = position + 1;
        e.mSearchId = "0";
        e.mWordContent = word;
        e.mWordType = "normal";

        EventTracker.onEvent(e);
    }

    void trackDelete() {
        StatEvents.SearchHistoryDeleteEvent event = new StatEvents.SearchHistoryDeleteEvent();
        event.mWordContent = word;

        EventTracker.onEvent(event);
    }
}
