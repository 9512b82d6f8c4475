package com.ss.android.detailaction;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.master.id.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of actions: one scrolling row per group of actions, and a bottom button
 * (cancel) under them. A click on an action goes to {@link #onActionClick}; a click on the bottom
 * button goes to {@link #handleClick}, which hands it to the ButtonProxy and closes the sheet.
 */
public class DetailActionDialog extends Dialog {

    /** Told when the sheet's bottom button is clicked, before the sheet closes. */
    public interface ButtonProxy {
        void onButtonClick(DetailActionDialog dialog, View button);
    }

    protected final Activity mActivity;
    private final boolean mFullScreen;
    private final ButtonProxy mButtonProxy;
    private final List<List<DetailAction>> mGroups = new ArrayList<>();
    private LinearLayout mGroupsLayout;
    private TextView mCancelView;

    public DetailActionDialog(Activity activity, boolean isFullScreenDialog, ButtonProxy buttonProxy) {
        super(activity);
        mActivity = activity;
        mFullScreen = isFullScreenDialog;
        mButtonProxy = buttonProxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.common_s1);
        mGroupsLayout = new LinearLayout(getContext());
        mGroupsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mGroupsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancelView = new TextView(getContext());
        mCancelView.setId(R.id.detail_action_dialog_cancel);
        mCancelView.setGravity(Gravity.CENTER);
        mCancelView.setText(R.string.cancel);
        mCancelView.setMinHeight(getContext().getResources().getDimensionPixelSize(R.dimen.detail_action_dialog_button_height));
        mCancelView.setOnClickListener(this::handleClick);
        root.addView(mCancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mFullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        bindGroups();
    }

    /** Shows these groups of actions, one row each, in place of those shown before. */
    public void setActionGroups(List<List<DetailAction>> groups) {
        mGroups.clear();
        if (groups != null) {
            for (List<DetailAction> group : groups) {
                if (group != null && !group.isEmpty()) {
                    mGroups.add(new ArrayList<>(group));
                }
            }
        }
        bindGroups();
    }

    private void bindGroups() {
        if (mGroupsLayout == null) {
            return;
        }
        mGroupsLayout.removeAllViews();
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.detail_action_dialog_item_padding);
        for (List<DetailAction> group : mGroups) {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (DetailAction action : group) {
                TextView item = new TextView(getContext());
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                String label = action.targetId != null ? action.targetId : String.valueOf(action.actionType);
                item.setText(label);
                item.setContentDescription(label);
                item.setTag(action);
                item.setOnClickListener(v -> onActionClick(v, action));
                row.addView(item);
            }
            scroll.addView(row);
            mGroupsLayout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The actions shown, group by group. */
    public List<List<DetailAction>> getActionGroups() {
        return mGroups;
    }

    /** The bottom button; null until the sheet is created. */
    public TextView getCancelView() {
        return mCancelView;
    }

    /** A click on an action; closes the sheet unless a subclass handles it otherwise. */
    protected void onActionClick(View view, DetailAction action) {
        dismiss();
    }

    /** A click on the bottom button: the ButtonProxy is told, then the sheet closes. */
    public void handleClick(View view) {
        if (mButtonProxy != null) {
            mButtonProxy.onButtonClick(this, view);
        }
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetach();
    }

    /** Called when the sheet's window is taken off the screen. */
    protected void onDetach() {
    }
}
