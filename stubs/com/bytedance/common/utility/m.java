// Stand-in for the company's common utility library: its UI helpers (obfuscated); e(context) is the status bar's
// height in pixels.
package com.bytedance.common.utility;

import android.content.Context;
import android.content.res.Resources;

public final class m {

    private m() {
    }

    /** The status bar's height in pixels, 0 when the system does not say; from the framework's dimension, else 25dp. */
    public static int e(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return Math.round(25 * resources.getDisplayMetrics().density);
    }
}
