package com.bytedance.i18n.business.framework.legacy.service.constants;

/** App-wide constants. */
public final class AppConstants {
    /** The activity a page opened alone (as the task root) starts when it exits: the main page. */
    public static final String LAUNCH_TARGET = "com.ss.android.application.app.mainpage.BottomTabMainActivity";

    private AppConstants() {
    }
}
