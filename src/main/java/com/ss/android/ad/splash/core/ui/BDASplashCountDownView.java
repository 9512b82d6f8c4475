/*
 * Draws a countdown ring over a grey oval text view. setDuration builds a linear animator that
 * counts a float from the duration down to zero over that many milliseconds. Each update turns the
 * value into a remaining fraction and redraws, and onDraw sweeps that fraction of a circle as an
 * arc from the top. The animator is started only in onAttachedToWindow, and on detach it loses its
 * listeners and its reference. The arc's bounds are rebuilt on each measure with a positive size.
 */
package com.ss.android.ad.splash.core.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class BDASplashCountDownView extends TextView {

  /**
   * Fill colour of the oval background that sits behind the text and the ring.
   */
  private final int DEFAYLT_BACKGROUND_COLOR = Color.parseColor("#979797");

  private Paint mCircleBorderPaint;
  /**
   * Countdown length in milliseconds, never negative; zero means prepareValueAnimator builds
   * nothing.
   */
  long mCountDownValue = 0L;
  private ValueAnimator mValueAnimator;
  /**
   * Fraction of the ring still drawn, from 1 (a full circle, set by every constructor) down to 0.
   */
  double mPercent;
  /**
   * Stroke width in pixels; half of it is also the inset of the arc's bounds.
   */
  private int mBorderSize;
  private int mBorderColor = Color.WHITE;

  private RectF mRectF;
  private final float mDefaultBorderSize = 1.0f;

  public BDASplashCountDownView(Context context) {
    super(context);
    mPercent = 1;
    init();
  }

  public BDASplashCountDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mPercent = 1;
    init();
  }

  public BDASplashCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mPercent = 1;
    init();;
  }

  private void init() {
    if( mBorderSize == 0) {
      // Converts the 1dp default to pixels with rounding, e.g. density 3 gives (int)(3.0 + 0.5) =
      // 3 px and density 1.5 gives (int)2.0 = 2 px.
      mBorderSize = (int) (getResources().getDisplayMetrics().density * mDefaultBorderSize + 0.5f);
    }

    mCircleBorderPaint = new Paint();
    mCircleBorderPaint.setColor(mBorderColor);
    mCircleBorderPaint.setStyle(Paint.Style.STROKE);
    mCircleBorderPaint.setStrokeWidth(mBorderSize);
    mCircleBorderPaint.setAntiAlias(true);
    mCircleBorderPaint.setDither(true);

    this.setTextColor(Color.WHITE);

    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(DEFAYLT_BACKGROUND_COLOR);
    drawable.setShape(GradientDrawable.OVAL);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      setBackground(drawable);
    } else {
      setBackgroundDrawable(drawable);
    }
  }

  public void setDuration(long duration) {
    // A negative duration becomes 0, so no animator is prepared.
    mCountDownValue = Math.max(0, duration);
    prepareValueAnimator();
  }

  /**
   * 设置边框宽度，默认1dp
   * @param size
   */
  public void setBorderSize(int size) {
    mBorderSize = Math.max(size, 0);
    // Only the paint changes here; mRectF keeps its old inset until the next measure.
    mCircleBorderPaint.setStrokeWidth(mBorderSize);
  }

  /**
   * 设置边框颜色，默认白色
   * @param color
   */
  public void setBorderColor(int color) {
    mBorderColor = color;
    mCircleBorderPaint.setColor(color);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if(getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {
      doCalculate();
    }
  }

  private void doCalculate() {
    // Insets by half the stroke so the ring, which is centred on these bounds, stays inside the
    // view; with integer division a 3 px border gives a 1 px inset.
    mRectF = new RectF(mBorderSize / 2, mBorderSize /2, getMeasuredWidth() - mBorderSize / 2, getMeasuredHeight() - mBorderSize / 2);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if(mValueAnimator != null) {
      mValueAnimator.start();
    }
  }

  private void prepareValueAnimator() {
    if (mCountDownValue == 0) {
      return;
    }
    // Runs from the duration down to 0 over the same number of milliseconds, so the animated value
    // is the time left.
    mValueAnimator = ValueAnimator
        .ofFloat(mCountDownValue, 0).setDuration(mCountDownValue);
    mValueAnimator.setInterpolator(new LinearInterpolator());
    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // With a 5000 ms duration, at 2000 ms the value is 3000 and mPercent is 0.6, so onDraw
        // sweeps 216 degrees.
        mPercent = (double) value / mCountDownValue;
        invalidate();
      }
    });
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if(mRectF != null) {
      // Starts at -90 degrees (the top) and sweeps clockwise by the remaining fraction of 360;
      // useCenter false draws only the rim.
      canvas.drawArc(mRectF, -90, (float) (mPercent * 360), false, mCircleBorderPaint);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if(mValueAnimator != null) {
      // Without listeners the animator no longer calls invalidate; after the field is cleared, a
      // later attach starts nothing unless setDuration runs again.
      mValueAnimator.removeAllUpdateListeners();
      mValueAnimator = null;
    }
  }
}
