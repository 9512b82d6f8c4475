package com.ss.android.application.article.detail;

import android.view.View;

/** Hears a click on an item (of type T) of a panel (of type D). */
public interface ItemActionListener<T, D> {
    void onAction(D dialog, View v, T item);
}
