/*
 * Draws a small notification dot as a white disc with a smaller tip-coloured disc on top, both
 * centred at (halfWidth, halfWidth). The constructors create the paints once, onMeasure derives
 * both radii from the measured width, and onDraw draws nothing until measurement has produced
 * non-zero radii.
 */
package com.ss.android.buzz.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ss.android.article.master.id.R;
import com.ss.android.uilib.utils.ViewUtils;

public class TipsView extends View {

  private Paint backgroundPaint;
  private Paint tipPaint;

  private int halfWidth;
  private int innerRadius;

  public TipsView(Context context) {
    this(context, null);
  }

  public TipsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints(context);
  }

  private void initPaints(Context context) {
    tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    tipPaint.setColor(ContextCompat.getColor(context, R.color.notification_tips));
    tipPaint.setStyle(Paint.Style.FILL);

    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setColor(Color.WHITE);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Only the width is used, for both the centre and the outer radius, so a view taller than it
    // is wide draws its dot at the top; a 20px wide view gives centre (10,10) and outer radius 10.
    halfWidth = getMeasuredWidth() / 2;
    // inner circle is slightly smaller so a white ring shows around the tip
    innerRadius = (int) (halfWidth - ViewUtils.dpToPx(getContext(), 1.0F));
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Both radii stay 0 before the first measure pass, and innerRadius can truncate to 0 or go
    // negative on a very narrow view, so drawing is skipped in the zero cases.
    if (halfWidth == 0 || innerRadius == 0) {
      return;
    }
    canvas.drawCircle(halfWidth, halfWidth, halfWidth, backgroundPaint);
    canvas.drawCircle(halfWidth, halfWidth, innerRadius, tipPaint);
  }
}
