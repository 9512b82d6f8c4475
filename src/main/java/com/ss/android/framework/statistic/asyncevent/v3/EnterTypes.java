package com.ss.android.framework.statistic.asyncevent.v3;

import android.text.TextUtils;

/**
 * Maps the v1 "enter by" names of a page to the v3 "enter_type" values.
 */
public final class EnterTypes {

    private EnterTypes() {
    }

    /** The v3 enter type of a v1 name, or an empty string for a name with none. */
    public static String toV3EnterType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        switch (type) {
            case "Select Tab":
                return "click";
            case "Resume":
                return "resume";
            case "Pull Refresh":
                return "pull";
            case "Auto Refresh":
                return "auto";
            case "Click Tab":
            case "Tab Refresh":
                return "tab";
            default:
                return "";
        }
    }
}
