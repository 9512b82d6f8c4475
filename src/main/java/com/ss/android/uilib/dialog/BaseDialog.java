package com.ss.android.uilib.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialog fragments. Subclasses give their content with
 * {@link #createView(LayoutInflater, ViewGroup)} or {@link #onCreateView(LayoutInflater, ViewGroup)}
 * and may give a window background with {@link #getBackgroundRes()}.
 */
public class BaseDialog extends AppCompatDialogFragment {

    private final boolean fullScreen;
    private boolean cancelableByUser;

    public BaseDialog() {
        this(false, true);
    }

    /**
     * @param fullScreen whether the window fills the screen
     * @param cancelable whether back and a touch outside dismiss the dialog
     */
    public BaseDialog(boolean fullScreen, boolean cancelable) {
        this.fullScreen = fullScreen;
        this.cancelableByUser = cancelable;
    }

    /** The window background, or 0 for a transparent one. */
    public int getBackgroundRes() {
        return 0;
    }

    /** The dialog's content view. */
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    /** The dialog's content view; {@link #createView} hands on to this by default. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelableByUser);
        setCancelable(cancelableByUser);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            return;
        }
        int backgroundRes = getBackgroundRes();
        if (backgroundRes != 0) {
            window.setBackgroundDrawableResource(backgroundRes);
        } else {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (fullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Whether back and a touch outside dismiss the dialog, now and after it is shown. */
    public void applyCancelable(boolean cancelable) {
        cancelableByUser = cancelable;
        setCancelable(cancelable);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * Shows the dialog unless the manager has already saved its state, in which case the show is
     * committed allowing state loss instead of throwing.
     */
    public static void safeShow(BaseDialog dialog, FragmentManager manager, String tag) {
        if (dialog == null || manager == null || dialog.isAdded()) {
            return;
        }
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(manager, tag);
        }
    }
}
