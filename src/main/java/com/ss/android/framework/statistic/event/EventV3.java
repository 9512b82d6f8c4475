package com.ss.android.framework.statistic.event;

import com.ss.android.detailaction.DetailActionParam;

/** Values of the v3 statistics events. */
public final class EventV3 {

  private EventV3() {
  }

  /** Where on a page a share or repost starts, as its events report it ("position"). */
  public static final class SharePositionV1 {
    private SharePositionV1() {
    }

    /** The more button of the page's title bar. */
    public static final DetailActionParam DETAIL_PAGE_TITLEBAR = new DetailActionParam("detail_page_titlebar");
    /** The share button of the page's bottom bar. */
    public static final DetailActionParam DETAIL_PAGE_TOOLBAR = new DetailActionParam("detail_page_toolbar");
    /** The repost button of the page's bottom bar. */
    public static final DetailActionParam DETAIL_PAGE_REPOST = new DetailActionParam("detail_page_repost");
    /** The bottom toolbar of a web detail page. */
    public static final DetailActionParam DETAIL_PAGE_BOTTOM_TOOLBAR = new DetailActionParam("detail_page_bottom_toolbar");
    /** The share panel that a web page opens. */
    public static final DetailActionParam WEB_SHARE_PANEL = new DetailActionParam("web_share_panel");
  }
}
