package com.ss.android.framework.statistic.event;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.Map;

/**
 * The app's common statistic events, and small helpers for building their parameters.
 */
public class StatEvents {

  /**
   * Copies a key from the helper into the map when the helper holds a non-empty value for it;
   * otherwise the map is left as it is.
   */
  public static void put2(EventParamHelper helper, Map<String, Object> map, String key) {
    if (helper == null || map == null || key == null) {
      return;
    }
    String value = helper.getParam(key);
    if (!TextUtils.isEmpty(value)) {
      map.put(key, value);
    }
  }

  /** Joins a section and a value into one position, as "section_value"; empty parts drop out. */
  public static String joinPosition(String section, String value) {
    if (TextUtils.isEmpty(section)) {
      return value == null ? "" : value;
    }
    if (TextUtils.isEmpty(value)) {
      return section;
    }
    return section + "_" + value;
  }

  /** Where an action on an item was started, handed with the action to the share and action panels. */
  /** The names of the article share events. */
  public static class ArticleShareEvent {
    public static final String SHARE = "share";
  }

  public static class DetailActions {
    public static final com.ss.android.detailaction.DetailActionParam DEFAULT = new com.ss.android.detailaction.DetailActionParam("detail");
    public static final com.ss.android.detailaction.DetailActionParam COMMENT = new com.ss.android.detailaction.DetailActionParam("comment");
    public static final com.ss.android.detailaction.DetailActionParam LIST_POSITION = new com.ss.android.detailaction.DetailActionParam("list");
    public static final com.ss.android.detailaction.DetailActionParam MY_POSTS_FEED = new com.ss.android.detailaction.DetailActionParam("my_posts_feed");
    public static final com.ss.android.detailaction.DetailActionParam NEARBY_INTEREST_UGC = new com.ss.android.detailaction.DetailActionParam("nearby_interest_ugc");
    public static final com.ss.android.detailaction.DetailActionParam NEARBY_POPULAR_UGC = new com.ss.android.detailaction.DetailActionParam("nearby_popular_ugc");
  }

  /** The positions of the actions started from a feed's video cards. */
  public static class Position {
    public static final String VIDEO_SHARE = "video_share";
    public static final String VIDEO_FULLSCREEN_SETTING = "video_fullscreen_setting";
    public static final String FEED_MORE = "feed_more";
    public static final String FEED_MORE_ALT = "feed_more_alt";
    /** The share icons of a fullscreen video's action row. */
    public static final com.ss.android.detailaction.DetailActionParam FULLSCREEN_ACTION_BAR =
        new com.ss.android.detailaction.DetailActionParam("fullscreen_action_bar");
    /** The entrance of an action whose view names none. */
    public static final com.ss.android.detailaction.DetailActionParam DEFAULT = DetailActions.DEFAULT;
  }

  /** The entrances of {@link DetailActions} by the cell type of the card whose more icon was tapped. */
  public static class MoreAction {
    public static final com.ss.android.detailaction.DetailActionParam cellType8 = DetailActions.MY_POSTS_FEED;
    public static final com.ss.android.detailaction.DetailActionParam cellType2 = DetailActions.NEARBY_INTEREST_UGC;
    public static final com.ss.android.detailaction.DetailActionParam cellType9 = DetailActions.NEARBY_POPULAR_UGC;
    public static final com.ss.android.detailaction.DetailActionParam general = DetailActions.DEFAULT;
  }

  /** Where a more-menu tap comes from, as the feed cards report it. */
  public static class MoreMenu {
    public static final String FEED = "feed";
  }

  /** Where share clicks come from, as the share rows report it. */
  public static class PagePosition {
    public final String position;

    public PagePosition(String position) {
      this.position = position;
    }
  }

  /** The action bar under a detail article. */
  public static final PagePosition detailPage = new PagePosition("detail");

  /** Counts clicks on share buttons, by page and item. */
  public static final ClickMonitor shareClickMonitor = new ClickMonitor("share_click_monitor");

  /** Reports clicks of one kind, each with the page and the item's group id. */
  /** Where a share started, as the share event's position reports it. */
  public static class SharePosition {
    public static final String FEED = "feed";
    public static final String IMMERSIVE = "immersive";
    public static final String WHATSAPP = "whatsapp";
    public static final String FULLSCREEN_TOOLBAR_BUTTON = "fullscreen_toolbar_button";
  }

  public static class ClickMonitor {
    private final String mEventName;

    ClickMonitor(String eventName) {
      mEventName = eventName;
    }

    public void record(String page, long groupId) {
      EventTracker.track(new PageItemEvent(mEventName, page, groupId));
    }
  }

  /** The feedback page. */
  public static class Feedback {
    /** Reports that the feedback page was opened from a page, about an item. */
    public static void onEnter(String page, long groupId) {
      EventTracker.track(new PageItemEvent("feedback_enter", page, groupId));
    }
  }

  static class PageItemEvent extends StatEvent {
    private final transient String mName;
    @SerializedName("page")
    final String mPage;
    @SerializedName("group_id")
    final long mGroupId;

    PageItemEvent(String name, String page, long groupId) {
      mName = name;
      mPage = page;
      mGroupId = groupId;
    }

    @Override
    public String getTagName() {
      return mName;
    }
  }

  public static class DislikeEvent {
    public static class Position {
      public static final String FEED_LIST = "feed_list";
    }
  }

  public static class Screenshot extends StatEvent {
    @SerializedName("page")
    public String mSimpleClassName;

    @Override
    public String getTagName() {
      return "screenshot";
    }
  }

  public static class SearchBarClickEvent extends StatEvent {
    @SerializedName("category_name")
    public String mCategoryName;
    @SerializedName("view_tab")
    public String mViewTab;
    @SerializedName("has_word")
    public int mHasWord;
    @SerializedName("word_content")
    public String mWordContent;

    @Override
    public String getTagName() {
      return "search_bar_click";
    }
  }

  /** A module of search words was shown. */
  public static class SearchModuleEvent extends StatEvent {
    @SerializedName("item_type")
    public String mItemType;
    @SerializedName("item_num")
    public int mItemNum;
    @SerializedName("module_rank")
    public int mModuleRank;
    @SerializedName("query")
    public String mQuery;
    @SerializedName("search_source")
    public String mSearchSource;

    @Override
    public String getTagName() {
      return "search_module_show";
    }
  }

  public static class SearchModuleShowEvent extends SearchModuleEvent {
  }

  /** The fields of a shown or clicked search word. */
  public abstract static class SearchWordEvent extends StatEvent {
    @SerializedName("query")
    public String mQuery;
    @SerializedName("search_id")
    public String mSearchId;
    @SerializedName("rank")
    public int mRank;
    @SerializedName("search_source")
    public String mSearchSource;
    @SerializedName("word_content")
    public String mWordContent;
    @SerializedName("word_type")
    public String mWordType;
  }

  public static class SearchWordShowEvent extends SearchWordEvent {
    @Override
    public String getTagName() {
      return "trending_words_show";
    }
  }

  public static class SearchWordClickEvent extends SearchWordEvent {
    @Override
    public String getTagName() {
      return "trending_words_click";
    }
  }

  public static class SearchHistoryShowEvent extends SearchWordShowEvent {
  }

  public static class SearchHistoryClickEvent extends SearchWordClickEvent {
  }

  public static class SearchHistoryDeleteEvent extends StatEvent {
    @SerializedName("word_content")
    public String mWordContent;

    @Override
    public String getTagName() {
      return "search_history_delete";
    }
  }

  public static class ClearHistoryClickEvent extends StatEvent {
    /** "clear" or "cancel". */
    @SerializedName("choose")
    public String mChoose;

    @Override
    public String getTagName() {
      return "search_history_clear";
    }
  }

  public static class SearchSuggestionEvent extends StatEvent {
    @SerializedName("raw_query")
    public String mRawQuery;
    @SerializedName("word_cnt")
    public int mWordCnt;
    @SerializedName("word_list")
    public String mWordList;

    @Override
    public String getTagName() {
      return "search_sug_show";
    }
  }

  public static class SuggestionClickEvent extends StatEvent {
    @SerializedName("rank")
    public int mRank;
    @SerializedName("raw_query")
    public String mRawQuery;
    @SerializedName("word_cnt")
    public int mWordCnt;
    @SerializedName("word_content")
    public String mWordContent;

    @Override
    public String getTagName() {
      return "search_sug_click";
    }
  }

  public static class SearchEvent extends StatEvent {
    @SerializedName("search_query")
    public String mSearchQuery;
    @SerializedName("search_from")
    public String mSearchFrom;
    @SerializedName("view_tab")
    public String mViewTab;

    @Override
    public String getTagName() {
      return "search";
    }
  }

  /** Memory use in bytes, as the memory monitor measured it. */
  public static class MemoryUsageEvent extends StatEvent {
    @SerializedName("process_memory")
    final long mProcessMemory;
    @SerializedName("total_memory")
    final long mTotalMemory;
    @SerializedName("native_memory")
    final long mNativeMemory;
    @SerializedName("java_used_memory")
    final long mJavaUsedMemory;
    @SerializedName("java_total_memory")
    final long mJavaTotalMemory;
    @SerializedName("device_memory")
    final long mDeviceMemory;

    public MemoryUsageEvent(long processMemory, long totalMemory, long nativeMemory,
        long javaUsedMemory, long javaTotalMemory, long deviceMemory) {
      mProcessMemory = processMemory;
      mTotalMemory = totalMemory;
      mNativeMemory = nativeMemory;
      mJavaUsedMemory = javaUsedMemory;
      mJavaTotalMemory = javaTotalMemory;
      mDeviceMemory = deviceMemory;
    }

    @Override
    public String getTagName() {
      return "memory_usage";
    }
  }

  public static class CategoryPageShow extends StatEvent {
    @SerializedName("enter_from")
    public String enterFrom;
    /** -1 when the category is not a number. */
    @SerializedName("category_name")
    public int categoryName;
    @SerializedName("view_tab")
    public String viewTab;
    @SerializedName("default_tab")
    public String defaultTab;

    @Override
    public String getTagName() {
      return "category_page_show";
    }
  }

  /** How long the category page was shown, in milliseconds. */
  public static class PageStay extends CategoryPageShow {
    @SerializedName("duration")
    public long duration;

    @Override
    public String getTagName() {
      return "stay_page";
    }
  }

  public static class FollowingDetailClick extends StatEvent {
    @SerializedName("click_by")
    public String mClickBy;
    @SerializedName("position")
    public String mPosition;
    @SerializedName("owner")
    public String mOwner;
    @SerializedName("to_user_id")
    public Object mToUserID;

    @Override
    public String getTagName() {
      return "following_detail_click";
    }
  }

  /** Where the share panel is opened from, for its events. */
  public static class ShareActionParams {
    public static final com.ss.android.detailaction.DetailActionParam MY_POST =
        new com.ss.android.detailaction.DetailActionParam("my_posts", 0, "my_posts");
  }

  public static class RepostClickEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "repost_click";
    }
  }

  public static class WithdrawnClickEvent extends StatEvent {
    /** "rejected" or "deleted". */
    @SerializedName("withdrawn_type")
    public String mWithdrawnType;
    @SerializedName("withdrawn_reason")
    public Object mWithdrawnReason;

    @Override
    public String getTagName() {
      return "withdrawn_click";
    }
  }

  public static class WebPreloadEvent extends StatEvent {
    @SerializedName("from_chrome_custom_tab")
    public boolean isFromChromeCustomTab;
    @SerializedName("media_id")
    public long mMediaId;

    @Override
    public String getTagName() {
      return "web_preload";
    }
  }

  public static class VideoDownloadEvent extends StatEvent {
    /** "wifi" or "4g". */
    @SerializedName("network")
    public String mNetwork;

    @Override
    public String getTagName() {
      return "video_download";
    }
  }

  public static class DoubleClickEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "double_click";
    }
  }

  public static class DialogShow extends StatEvent {
    @SerializedName("alert_id")
    public String mAlertId;

    @Override
    public String getTagName() {
      return "alert_show";
    }
  }

  public static class DialogClick extends StatEvent {
    @SerializedName("alert_id")
    public String mAlertId;
    /** "yes" or "no". */
    @SerializedName("choose")
    public String choose;

    @Override
    public String getTagName() {
      return "alert_click";
    }
  }
}
