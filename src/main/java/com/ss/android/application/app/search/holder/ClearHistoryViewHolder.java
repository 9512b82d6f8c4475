/*
 * Binds the clear-history row of the search list. A throttled tap on its text opens a confirmation
 * dialog, and the dialog's buttons forward the choice to the SearchView and log it. Confirming
 * calls onClearHistory and cancelling calls hideKeyboard. Both buttons record a
 * ClearHistoryClickEvent marked "clear" or "cancel".
 */
package com.ss.android.application.app.search.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.search.view.SearchView;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.uilib.ThrottledClickListener;
import com.ss.android.uilib.base.SSTextView;

public class ClearHistoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null; each dialog button checks it before use, but the click is still tracked without
     * it.
     */
    SearchView listener;

    private Context context;


    public ClearHistoryViewHolder(View itemView, SearchView listener) {
        super(itemView);
        this.listener = listener;
        bindView(itemView);
    }

    private void bindView(View itemView) {

        // The view's context is kept because the dialog builder and its string lookups need it
        // later, when the tap happens.
        context = itemView.getContext();

        SSTextView deleteButton = itemView.findViewById(R.id.clear_history_text);
        deleteButton.setText(R.string.search_clear_history);

        deleteButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                showClearDialog();
            }
        });

    }

    void showClearDialog() {

        // A new builder and dialog are created on every tap, so nothing carries over between
        // showings.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog
                .setTitle(context.getString(R.string.clear_history_title))
                .setPositiveButton(context.getString(R.string.clear_history_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClearHistory();
                        }
                        trackClick("clear");
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling does not touch the history; it only asks the SearchView to
                        // hide the keyboard.
                        if (listener != null) {
                            listener.hideKeyboard();
                        }
                        trackClick("cancel");
                    }
                });

        dialog.create().show();
    }

    /**
     * mChoose records which button was pressed: "clear" for confirm, "cancel" for cancel.
     */
    void trackClick(String mChoose) {
        StatEvents.ClearHistoryClickEvent e = new StatEvents.ClearHistoryClickEvent();
        e.mChoose = mChoose;
        EventTracker.onEvent(e);
    }
}
