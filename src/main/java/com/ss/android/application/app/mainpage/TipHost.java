package com.ss.android.application.app.mainpage;

/** A screen that may veto the tips that its pages show. */
public interface TipHost {
    boolean canShowTip();
}
