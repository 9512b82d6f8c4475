/*
 * Browser screen that copies the stored page title into the activity title once creation finishes.
 */
package com.ss.android.application.app.browser;

import android.os.Bundle;

public class SingleTaskBrowserActivity extends BrowserActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(pageTitle);
    }
}
