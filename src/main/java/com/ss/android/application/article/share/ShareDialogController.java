/*
 * Connects a ShareActionDialog to the rest of the app. The constructor registers itself as the
 * dialog's share callback, show listener and dismiss listener. It posts a ShareDialogEvent with
 * true on show and with false on dismiss, and it styles the cancel button by buttonType when the
 * dialog attaches. The dialog is held weakly, so each callback checks that the dialog can still be
 * reached before using it.
 */
package com.ss.android.application.article.share;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ss.android.application.app.event.ShareDialogEvent;
import com.ss.android.application.article.share.dialog.ShareDialogCallback;
import com.ss.android.article.master.id.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ShareDialogController implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener,
        View.OnClickListener, ShareDialogCallback {
    private int buttonType;
    /**
     * Held weakly, so this controller, which the dialog holds as its listener, does not keep a
     * dropped dialog alive by itself.
     */
    private WeakReference <ShareActionDialog>  dialogRef;

    public ShareDialogController (int buttonType, ShareActionDialog shareDialog) {
        this.buttonType = buttonType;
        dialogRef = new WeakReference <> (shareDialog);
        shareDialog.setShareCallback(this);
        shareDialog.setOnShowListener(this);
        shareDialog.setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        EventBus.getDefault().post(new ShareDialogEvent(true));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new ShareDialogEvent(false));
    }

    /**
     * Ignores the argument and works on the weakly held dialog; it does nothing if that dialog is
     * gone or has no cancel view.
     */
    @Override
    public void bindButton(ShareActionDialog action) {
        if (dialogRef != null && dialogRef.get() != null) {
            TextView cancelView = dialogRef.get().getCancelView();
            if (cancelView == null) return;

            // Only type 4 sends cancel clicks to onClick, and it keeps the default background.
            // Types 3 and 30 show "done", and every other value shows "cancel"; both of those get
            // the bottom-button selector.
            if (buttonType == 4) {
                cancelView.setOnClickListener(this);
                cancelView.setText(R.string.done);
            } else if (buttonType == 3 || buttonType == 30) {
                cancelView.setText(R.string.done);
                cancelView.setBackgroundResource(R.drawable.base_dialog_bottom_btn_selector);
            } else {
                cancelView.setText(R.string.cancel);
                cancelView.setBackgroundResource(R.drawable.base_dialog_bottom_btn_selector);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to the dialog's own handleClick while the dialog is still reachable.
        if (dialogRef != null && dialogRef.get() != null) {
            dialogRef.get().handleClick(v);
        }
    }
}
