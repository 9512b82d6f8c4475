// Stands in for Play Core's SplitCompat (com.google.android.play:core), which no registry serves at
// the versions the code fits. This build puts every feature in the base APK, so there are no split
// APKs whose code and resources an activity would have to load: installing succeeds at once.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public final class SplitCompat {
    private SplitCompat() {
    }

    /** Makes the installed splits' code and resources visible to the app; here they are already. */
    public static boolean install(Context context) {
        return context != null;
    }

    /** Makes the installed splits' code and resources visible to the activity; here they are already. */
    public static boolean installActivity(Context context) {
        return context != null;
    }
}
