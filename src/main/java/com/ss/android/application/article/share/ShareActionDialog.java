/*
 * Turns the generic action dialog into a share panel. The constructor stores the action groups and
 * the launch params, onCreate passes the groups to the base dialog, and onAttachedToWindow lets an
 * attached ShareDialogCallback style the cancel button. setShareCallback has to run before the
 * dialog reaches the window, or bindButton is never called; ShareDialogController does this in its
 * constructor.
 */
package com.ss.android.application.article.share;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.application.article.share.dialog.ShareDialogCallback;
import com.ss.android.detailaction.DetailAction;
import com.ss.android.detailaction.DetailActionDialog;
import com.ss.android.detailaction.DetailActionParam;

import java.util.List;

public class ShareActionDialog extends DetailActionDialog {

    private ShareDialogCallback shareCallback;
    private DetailActionParam actionListener;

    public ShareActionDialog(Activity activity, boolean isFullScreenDialog, DetailActionParam actionListener, DetailActionDialog.ButtonProxy iButtonProxy, List<List<DetailAction>> groups) {
        super(activity, isFullScreenDialog, iButtonProxy);
        this.actionListener = actionListener;
        // The groups are only kept here; onCreate applies them through initGroups.
        this.groups = groups;
    }

    /**
     * Rows of actions, one inner list per group; a null value reaches setActionGroups unchanged.
     */
    protected List<List<DetailAction>> groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base dialog finishes its own setup before the groups
        // are set.
        this.initGroups();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets the callback (ShareDialogController) configure the cancel button once the dialog,
        // built in onCreate, is on the screen.
        if (shareCallback != null) {
            shareCallback.bindButton(this);
        }
    }

    public void initGroups() {
        super.setActionGroups(this.groups);
    }

    /**
     * Returns the same object as getActionParam.
     */
    public DetailActionParam getActionListener() {
        return actionListener;
    }

    /** The params of where the panel was opened, the same as {@link #getActionListener}. */
    public DetailActionParam getActionParam() {
        return actionListener;
    }

    protected void setShareCallback (ShareDialogCallback callback) {
        this.shareCallback = callback;
    }

    /**
     * Empty hooks that subclasses can override.
     */
    public void onShareShown(){}
    public void onShareHidden(){}
}
