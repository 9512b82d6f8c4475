/*
 * Shows a slide hint made of a bottom text line, a left arrow and a right hand image, and animates
 * it on a fixed timeline. The whole view starts transparent, fades in after one second and fades
 * out at 3500 ms. Meanwhile the hand makes two downward swipes that also rotate it: the first
 * fades it out at its end and the second fades it back in. startAnimate rebuilds and starts every
 * animator, and it runs on each attach. stopAnimate cancels and clears them, and it runs when the
 * view becomes invisible or gone.
 */
package com.ss.android.ad.splash.core.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.ss.android.ad.splash.f.o;
import com.ss.android.article.master.id.R;

public class BDASplashSlideGuideView extends RelativeLayout {

  /**
   * Shared delay in milliseconds for the view's fade-in and the first hand swipe, so both begin
   * together.
   */
  private static final long ANIMATION_START_OFFSET = 1000;

  private TextView mHintTextView;
  private ImageView mArrowImageView;
  private ImageView mGestureImageView;

  private AnimatorSet mGestureAnimationSet1;
  private AnimatorSet mGestureAnimationSet2;
  private Animator mFadeInAnimator;
  private Animator mFadeOutAnimator;


  public BDASplashSlideGuideView(Context context) {
    super(context);
    init(context);
  }

  public BDASplashSlideGuideView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BDASplashSlideGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    initView(context);
  }

  private void initView(Context context) {

    int padding = (int)o.a(context, 3);

    mHintTextView = new TextView(context);
    mHintTextView.setText(R.string.splash_ad_slide_to_see_more);
    mHintTextView.setShadowLayer(3, 0, 1, Color.parseColor("#80000000"));
    mHintTextView.setTextColor(Color.WHITE);
    mHintTextView.setGravity(android.view.Gravity.CENTER);
    mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

    // Width -1 is MATCH_PARENT, so the hint spans the view along the bottom edge.
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1,
            (int)o.a(context, 24));
    textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    mHintTextView.setLayoutParams(textParams);
    // The id lets the ABOVE rules of the arrow and the hand place them over the hint.
    mHintTextView.setId(R.id.splash_slide_hint);

    mArrowImageView = new ImageView(context);
    mArrowImageView.setImageResource(R.drawable.splash_ad_gesture_arrow);

    RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
            (int) o.a(context, 23), (int) o.a(context, 132));
    arrowParams.addRule(RelativeLayout.ABOVE, R.id.splash_slide_hint);
    arrowParams.bottomMargin = (int) o.a(context, 27);
    arrowParams.leftMargin = (int)o.a(context, 34);
    arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    mArrowImageView.setLayoutParams(arrowParams);
    mArrowImageView.setPadding(padding, padding, padding, padding);

    mGestureImageView = new ImageView(context);
    mGestureImageView.setImageResource(R.drawable.splash_ad_gesture_hand);
    //旋转中心设在手势图底部、右边缘再往右7dp处
    int width = (int) o.a(context, 59);
    int height = (int) o.a(context, 48);
    // Pivot values are in pixels from the image's top-left corner, so the 30-degree rotation
    // swings the hand around a point off its lower right.
    mGestureImageView.setPivotX(width + (int) o.a(context, 7));
    mGestureImageView.setPivotY(height);
    RelativeLayout.LayoutParams gestureParams = new RelativeLayout.LayoutParams(width, height);
    gestureParams.addRule(RelativeLayout.ABOVE, R.id.splash_slide_hint);
    gestureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    gestureParams.rightMargin = (int) o.a(context, 26);
    gestureParams.bottomMargin = (int) o.a(context, 96);
    mGestureImageView.setLayoutParams(gestureParams);
    mGestureImageView.setPadding(padding, padding, padding, padding);

    addView(mHintTextView);
    addView(mArrowImageView);
    addView(mGestureImageView);

    // Keeps the whole view hidden until the delayed fade-in raises alpha to 1.
    setAlpha(0f);
  }

  private void initAnimation() {

    mGestureAnimationSet1 = new AnimatorSet();
    mGestureAnimationSet2 = new AnimatorSet();

    // Alpha goes 0 to 1 over 120 ms after the 1000 ms offset, i.e. from 1000 to 1120 ms after
    // startAnimate.
    mFadeInAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0, 1).setDuration(120);
    mFadeInAnimator.setInterpolator(new LinearInterpolator());
    mFadeInAnimator.setStartDelay(ANIMATION_START_OFFSET);

    mFadeOutAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0).setDuration(120);
    // Runs from 3500 to 3620 ms, after the second swipe ends at 3400 ms.
    mFadeOutAnimator.setStartDelay(3500);
    mFadeOutAnimator.setInterpolator(new LinearInterpolator());

    Interpolator cubicBezierInterptor = PathInterpolatorCompat.create(0.4f, 0.8f, 0.74f, 1.0f);
    // Both swipes start from this value, read when the animators are built, so each pass moves the
    // hand 80 units down from the same place.
    float firstFrameY = mGestureImageView.getTranslationY();
    //1
    ObjectAnimator translationAnimator1 = ObjectAnimator.ofFloat(mGestureImageView, View.TRANSLATION_Y,
            firstFrameY, firstFrameY + (int) o.a(getContext(), 80));
    translationAnimator1.setInterpolator(cubicBezierInterptor);
    translationAnimator1.setDuration(1000);
    ObjectAnimator rotationAnimator1 = ObjectAnimator.ofFloat(mGestureImageView, View.ROTATION, 30, 0);
    rotationAnimator1.setInterpolator(cubicBezierInterptor);
    rotationAnimator1.setDuration(1000);
    // Inside the set's 1000 ms delay, this fades the hand out from 1880 to 2000 ms, the last 120
    // ms of the first swipe.
    ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(mGestureImageView, View.ALPHA, 1, 0);
    alphaAnimator2.setStartDelay(880);
    alphaAnimator2.setDuration(120);
    alphaAnimator2.setInterpolator(new LinearInterpolator());
    // All three run at once, so the hand slides down while rotating from 30 to 0 degrees and
    // fading near the end.
    mGestureAnimationSet1.playTogether(translationAnimator1, rotationAnimator1, alphaAnimator2);
    mGestureAnimationSet1.setStartDelay(ANIMATION_START_OFFSET);

    //2
    ObjectAnimator translationAnimator3 = ObjectAnimator.ofFloat(mGestureImageView, View.TRANSLATION_Y,
            firstFrameY, firstFrameY + (int) o.a(getContext(), 80));
    translationAnimator3.setInterpolator(cubicBezierInterptor);
    translationAnimator3.setDuration(1000);
    ObjectAnimator rotationAnimator2 = ObjectAnimator.ofFloat(mGestureImageView, View.ROTATION, 30, 0);
    rotationAnimator2.setInterpolator(cubicBezierInterptor);
    rotationAnimator2.setDuration(1000);
    // The hand fades back in from 2400 to 2520 ms while the second swipe starts again from
    // firstFrameY.
    ObjectAnimator alphaAnimator3 = ObjectAnimator.ofFloat(mGestureImageView, View.ALPHA, 0, 1);
    alphaAnimator3.setDuration(120);
    alphaAnimator3.setInterpolator(new LinearInterpolator());
    mGestureAnimationSet2.playTogether(translationAnimator3, rotationAnimator2, alphaAnimator3);
    // The second pass runs from 2400 to 3400 ms, a 400 ms pause after the first pass ends.
    mGestureAnimationSet2.setStartDelay(2400);
  }

  /**
   * Every delay counts from this call, because all four animators are started here together.
   */
  public void startAnimate() {
    initAnimation();
    mFadeInAnimator.start();
    mFadeOutAnimator.start();
    mGestureAnimationSet1.start();
    mGestureAnimationSet2.start();
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    //窗口开始展示立即触发动画
    startAnimate();
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Only hiding stops the animation; setting VISIBLE does not start it again.
    if(visibility == View.INVISIBLE || visibility == View.GONE) {
      stopAnimate();
    }
  }

  /**
   * Each animator is cancelled and its field cleared; fields that are already null are skipped, so
   * a repeated call does nothing.
   */
  public void stopAnimate() {
    if(mFadeInAnimator != null) {
      mFadeInAnimator.cancel();
      mFadeInAnimator = null;
    }
    if(mFadeOutAnimator != null) {
      mFadeOutAnimator.cancel();
      mFadeOutAnimator = null;
    }
    if(mGestureAnimationSet1 != null) {
      mGestureAnimationSet1.cancel();
      mGestureAnimationSet1 = null;
    }
    if(mGestureAnimationSet2 != null) {
      mGestureAnimationSet2.cancel();
      mGestureAnimationSet2 = null;
    }

  }

}
