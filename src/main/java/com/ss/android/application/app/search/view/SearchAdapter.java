/*
 * Lists either search history keywords or typeahead suggestions, depending on a viewType set from
 * outside. The row count always comes from keywords. setSuggestions copies the suggestions and
 * then derives keywords from their keyWord fields, so both lists share indexes. Every holder
 * receives the same SearchView listener. setViewType does not refresh the list, so it should be
 * called before setKeywords or setSuggestions, whose notifyDataSetChanged then rebuilds the rows
 * with the new type.
 */
package com.ss.android.application.app.search.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.search.holder.ClearHistoryViewHolder;
import com.ss.android.application.app.search.holder.HistoryViewHolder;
import com.ss.android.application.app.search.holder.SuggestionViewHolder;
import com.ss.android.application.app.search.model.SearchEntity;
import com.ss.android.article.master.id.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {
    private List<String> keywords;
    private List<SearchEntity.Suggestion> suggestions;
    private int viewType;
    private SearchView listener;

    public SearchAdapter(SearchView listener) {

        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // In history mode the last position becomes the clear-history footer (type 2). With five
        // keywords, positions 0 to 3 are history rows and position 4 is the footer, which takes
        // the last entry's slot.
        if (viewType  == 0 && position == getItemCount() - 1) {
            return 2;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) { // history
            View view = inflater.inflate(R.layout.search_history_item_holder, parent, false);
            return new HistoryViewHolder(view, this.listener);

        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.search_history_footer, parent, false);
            return new ClearHistoryViewHolder(view, this.listener);

        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.search_sug_item_holder, parent, false);
            return new SuggestionViewHolder(view, this.listener, this);
        }

        // Any type other than 0, 1 or 2 falls back to a history row.
        View view = inflater.inflate(R.layout.search_history_item_holder, parent, false);
        return new HistoryViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is not bound. Suggestion rows read suggestions at the same index,
        // which lines up only after setSuggestions has filled both lists.
        if (holder instanceof HistoryViewHolder) {
            ((HistoryViewHolder) holder).bind(keywords.get(position), position);
        } else if (holder instanceof SuggestionViewHolder) {
            ((SuggestionViewHolder) holder).bind(suggestions.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return keywords == null ? 0 : keywords.size();
    }

    public void setKeywords(List<String> keywords) {
        // The list is created once and its contents replaced, so the caller's list is copied
        // rather than kept.
        if (this.keywords == null) {
            this.keywords = new ArrayList<>();
        }

        this.keywords.clear();
        this.keywords.addAll(keywords);
        notifyDataSetChanged();
    }

    public void setSuggestions(List<SearchEntity.Suggestion> suggestions) {
        if (this.suggestions == null) {
            this.suggestions = new ArrayList<>();
        }
        this.suggestions.clear();
        this.suggestions.addAll(suggestions);

        // Keywords are set last so the refresh fires with suggestions already in place.
        setKeywords(extractKeywords(suggestions));
    }

    private List<String> extractKeywords(List<SearchEntity.Suggestion> suggestions) {
        List<String> keywords = new ArrayList<>();
        for (SearchEntity.Suggestion suggestion: suggestions) {
            keywords.add(suggestion.keyWord);
        }

        return keywords;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
