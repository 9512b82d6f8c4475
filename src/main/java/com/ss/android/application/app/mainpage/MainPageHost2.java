/*
 * Host callback for tab changes and for building an Intent.
 */
package com.ss.android.application.app.mainpage;

import android.content.Intent;

public interface MainPageHost2 {
    void onTabChanged(int curr, boolean userAction, String enterBy);

    Intent createIntent();
}
