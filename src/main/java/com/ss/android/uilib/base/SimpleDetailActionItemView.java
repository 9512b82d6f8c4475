package com.ss.android.uilib.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * An action of an article's tool bar (like, comment, share, download ...): an icon followed by a
 * count or a label. The icon shows the selected resource while the item is selected.
 */
public class SimpleDetailActionItemView extends LinearLayout {

    private final androidx.appcompat.widget.AppCompatImageView icon;
    private final TextView textView;
    private int normalIconRes = 0;
    private int selectedIconRes = 0;
    private CharSequence zeroPlaceholder;

    public SimpleDetailActionItemView(Context context) {
        this(context, null);
    }

    public SimpleDetailActionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDetailActionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new androidx.appcompat.widget.AppCompatImageView(context);
        int iconSize = dp(20f);
        addView(icon, new LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textView.setSingleLine();
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart(dp(4f));
        addView(textView, textParams);
    }

    public androidx.appcompat.widget.AppCompatImageView getIcon() {
        return icon;
    }

    public TextView getTextView() {
        return textView;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** Shows text; a count of "0" (or no text) shows the zero placeholder instead, once one is set. */
    public void setText(CharSequence text) {
        if (zeroPlaceholder != null && (text == null || text.length() == 0 || "0".contentEquals(text))) {
            textView.setText(zeroPlaceholder);
        } else {
            textView.setText(text);
        }
    }

    /** The text shown instead of a zero count (such as "Like" or "Comment"). */
    public void setZeroPlaceholder(CharSequence placeholder) {
        zeroPlaceholder = placeholder;
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    /** The icons of the normal and the selected state. */
    public void setIconResources(int normalRes, int selectedRes) {
        normalIconRes = normalRes;
        selectedIconRes = selectedRes;
        updateIcon();
    }

    /** The text colors, a color state list resource that follows the selected state. */
    public void setTextColorStateList(int colorRes) {
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), colorRes);
        if (colors != null) {
            textView.setTextColor(colors);
        }
    }

    /** Selects the item; {@code animate} gives the icon a short bounce when it becomes selected. */
    public void setSelectedState(boolean selected, boolean animate) {
        boolean changed = isSelected() != selected;
        setSelected(selected);
        if (animate && changed && selected) {
            icon.animate().cancel();
            icon.setScaleX(0.6f);
            icon.setScaleY(0.6f);
            icon.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }
    }

    /** The digg (like) state; same as {@link #setSelectedState}. */
    public void setDiggState(boolean digged, boolean animate) {
        setSelectedState(digged, animate);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateIcon();
    }

    private void updateIcon() {
        // setSelected may run from the LinearLayout constructor, before the icon exists.
        if (icon == null) {
            return;
        }
        int res = isSelected() && selectedIconRes != 0 ? selectedIconRes : normalIconRes;
        if (res != 0) {
            icon.setImageResource(res);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
