package com.ss.android.application.app.block.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ss.android.article.master.id.R;
import com.ss.android.bean.nativeprofile.ProfileInfoModel;

/**
 * Shown on a profile page instead of the user's posts while either side blocks the other: what
 * the block is, and an unblock button when the viewer blocks the user.
 */
public class BlockedTipsView extends LinearLayout {
    private final TextView tipView;
    private final TextView unblockView;

    public BlockedTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(ContextCompat.getColor(context, R.color.feed_secondary_text));
        tipView.setPadding(pad, pad, pad, pad);
        unblockView = new TextView(context);
        unblockView.setText(R.string.unblock);
        unblockView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(unblockView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the block of [profile]; a tap on unblock goes to [onUnblock]. */
    public void bind(View.OnClickListener onUnblock, ProfileInfoModel profile) {
        boolean blocking = profile.isBlockingProfile();
        tipView.setText(getResources().getString(
                blocking ? R.string.blocked_tips_blocking : R.string.blocked_tips_blocked, profile.getName()));
        unblockView.setVisibility(blocking ? VISIBLE : GONE);
        unblockView.setOnClickListener(onUnblock);
    }
}
