package com.ss.android.application.callback;

/** Told when an action of the article action dialog is taken. */
public interface ActionDialogCallback {
    void onAction(int action);
}
