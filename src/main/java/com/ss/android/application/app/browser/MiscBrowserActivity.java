/*
 * Browser screen that, after the base setup, may hide the more button depending on the integer
 * "from" extra.
 */
package com.ss.android.application.app.browser;

import android.content.Intent;
import android.view.View;

import com.ss.android.uilib.utils.ViewUtils;

public class MiscBrowserActivity extends BrowserActivity {
    private int fromType;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1 and leaves the button as the base setup left it. Values 2
            // and 3 also leave it unchanged, while 1, 4 and any other value make it invisible; for
            // example, from=5 hides it.
            fromType = intent.getIntExtra("from", -1);
            if(fromType != -1) {
                switch (fromType) {
                    case 1:
                        ViewUtils.setVisibility(moreButton, View.INVISIBLE);
                        break;
                    case 2:
                    case 3:
                        break;
                    case 4:
                        ViewUtils.setVisibility(moreButton, View.INVISIBLE);
                        break;
                    default:
                        ViewUtils.setVisibility(moreButton, View.INVISIBLE);
                        break;
                }
            }
        }
    }

}
