package com.ss.android.framework.statistic.event;

/** Keys of the statistics params, by group. */
public final class StatKeys {
    private StatKeys() {
    }

    /** Where on a page an action was taken. */
    public static final class Section {
        public static final String VIEW_SECTION = "view_section";

        private Section() {
        }
    }
}
