package com.ss.android.framework.statistic.event;

/** Names used by the V3 events. */
public final class EventV3 {
    private EventV3() {
    }

    /** Where a share starts, as the share events' "position". */
    public enum SharePositionV1 {
        DETAIL_PAGE_BOTTOM_TOOLBAR("detail_page_bottom_toolbar"),
        WEB_SHARE_PANEL("web_share_panel");

        public final String positionName;

        SharePositionV1(String positionName) {
            this.positionName = positionName;
        }
    }
}
