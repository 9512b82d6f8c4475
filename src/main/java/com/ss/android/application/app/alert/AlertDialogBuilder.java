package com.ss.android.application.app.alert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's alert dialogs over AppCompat's AlertDialog. The style number names one of the
 * app's dialog looks; it is kept on the builder and the dialog takes AppCompat's alert look.
 */
public class AlertDialogBuilder {
  private final AlertDialog.Builder builder;
  private boolean canceledOnTouchOutside = true;
  private int style;

  public AlertDialogBuilder(Context context) {
    builder = new AlertDialog.Builder(context);
  }

  /** Whether back cancels the dialog, and whether a touch outside it does. */
  public AlertDialogBuilder setCancelable(boolean cancelable, boolean canceledOnTouchOutside) {
    builder.setCancelable(cancelable);
    this.canceledOnTouchOutside = canceledOnTouchOutside;
    return this;
  }

  public AlertDialogBuilder setStyle(int style) {
    this.style = style;
    return this;
  }

  public AlertDialogBuilder setTitle(CharSequence title) {
    builder.setTitle(title);
    return this;
  }

  public AlertDialogBuilder setMessage(CharSequence message) {
    builder.setMessage(message);
    return this;
  }

  public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
    builder.setNegativeButton(text, listener);
    return this;
  }

  public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
    builder.setPositiveButton(text, listener);
    return this;
  }

  public AlertDialog create() {
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    return dialog;
  }
}
