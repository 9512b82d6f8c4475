/*
 * Static mutable flags with no logic; the ints start at 0 and enabled starts false.
 */
package com.ss.android.application.article.detail.router;

public class DetailFlags {
    public static int modeB;
    public static int modeC;
    public static int modeD;
    public static int modeE;
    public static boolean enabled;
}
