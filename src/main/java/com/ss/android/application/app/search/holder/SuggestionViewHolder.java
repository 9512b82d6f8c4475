/*
 * Binds one search suggestion row. bind() highlights part of the suggestion text, and a tap logs a
 * click event and then submits the shown text to the SearchView with source "suggestion". The
 * event combines the row's rank, the keyword currently held by the SearchView and the adapter's
 * item count.
 */
package com.ss.android.application.app.search.holder;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.search.model.SearchEntity;
import com.ss.android.application.app.search.view.SearchAdapter;
import com.ss.android.application.app.search.view.SearchView;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.uilib.ThrottledClickListener;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.utils.ViewUtils;

public class SuggestionViewHolder extends RecyclerView.ViewHolder {
    SSTextView suggestionText;
    private SearchEntity.Suggestion suggestion;

    SearchView listener;
    private int position;
    private SearchAdapter adapter;

    public SuggestionViewHolder(View itemView, SearchView searchView, SearchAdapter adapter) {
        super(itemView);
        this.listener = searchView;
        // Kept only so trackClick can read the total item count; it is used there without a null
        // check.
        this.adapter = adapter;
        bindView(itemView);
    }

    private void bindView(View itemView) {
        suggestionText = itemView.findViewById(R.id.sug_text);

        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null && suggestionText != null) {
                    String query = suggestionText.getText().toString();
                    trackClick();
                    listener.onQuerySubmitted(query, "suggestion");
                }
            }
        });
    }

    /**
     * sug must be non-null. The highlight end is passed as sug.end + 1, so a suggestion with start
     * 0 and end 2 hands 0 and 3 to setHighlightText.
     */
    public void bind(SearchEntity.Suggestion sug, int position) {
        this.position = position;
        suggestion = sug;
        ViewUtils.setHighlightText(suggestionText, sug.keyWord, sug.start, sug.end + 1, ContextCompat.getColor(suggestionText.getContext(), R.color.search_sug_highlight_color));
    }

    void trackClick() {
        // Nothing is logged before bind() has set a suggestion.
        if (suggestion != null) {
            StatEvents.SuggestionClickEvent e = new StatEvents.SuggestionClickEvent();
            e.mRank = position + 1;
            // A missing SearchView reports an empty raw query instead of failing.
            e.mRawQuery = listener == null? "": listener.getKeyword();
            e.mWordCnt = adapter.getItemCount();
            e.mWordContent = suggestion.keyWord;

            EventTracker.onEvent(e);
        }

    }
}
