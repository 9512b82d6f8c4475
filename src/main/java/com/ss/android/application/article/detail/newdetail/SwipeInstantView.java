/*
 * A full-width strip that wraps its content height, inflated from swipe_instant_view, with a
 * checkbox that AppCore and AppSettings configure once at construction. dismiss marks the view as
 * dismissed and fires the registered HideAction at most once. isCheckBoxChecked counts the box as
 * checked only while it is visible.
 */
package com.ss.android.application.article.detail.newdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.ss.android.application.app.core.AppCore;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.setting.AppSettings;
import com.ss.android.utils.kit.string.StringUtils;

public class SwipeInstantView extends InstantViewTouchMask {
    private CheckBox checkBox;
    private HideAction hideAction;
    private boolean dismissed = false;

    public SwipeInstantView(Context context) {
        super(context);
        init();
    }

    public SwipeInstantView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        setBackgroundColor(getResources().getColor(R.color.common_s1));
        checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.swipe_instant_view, this).findViewById(R.id.check_box);
        AppCore appCore = AppCore.getInstance();
        AppSettings settings = AppSettings.getInstance();
        // The checkbox is shown only when the hint is enabled and the swipe count has reached the
        // minimum; otherwise it keeps the layout's visibility.
        if (appCore.isSwipeHintEnabled() && settings.getSwipeCount() >= appCore.getSwipeHintMinCount()) {
            checkBox.setVisibility(VISIBLE);
            // The box is pre-checked only while the stored check count is below the limit.
            if (appCore.isSwipeCheckedByDefault() && appCore.getSwipeCheckLimit() > settings.getSwipeCheckCount()) {
                checkBox.setChecked(true);
            }
            String message = appCore.getSwipeHintText();
            // An empty message keeps the text from the layout.
            if (!StringUtils.isEmpty(message)) {
                checkBox.setText(message);
            }
        }
    }

    public void setHideAction(HideAction action) {
        hideAction = action;
    }

    public void dismiss(int dismissType) {
        dismissed = true;
        if (hideAction != null) {
            hideAction.onHide(dismissType);
            // The callback is cleared once fired, so a later dismiss sets the flag again but calls
            // nothing.
            hideAction = null;
        }
    }

    public boolean isCheckBoxChecked() {
        // A checked box that is hidden still reads as unchecked.
        return checkBox != null && checkBox.isChecked() && checkBox.getVisibility() == VISIBLE;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public interface HideAction {
        void onHide(int i);
    }
}
