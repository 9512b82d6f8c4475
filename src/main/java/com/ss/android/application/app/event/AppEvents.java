package com.ss.android.application.app.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.params.EventParamHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The app's statistics events (v1 form, keys in title case), each a nested class: sent with
 * EventTracker, or turned into the v3 form with {@link StatisticEvent#toV3}.
 */
public final class AppEvents {

  private AppEvents() {
  }

  /** The params of the page an event comes from; see the statistic.events PageEventParams. */
  public static class PageEventParams
      extends com.ss.android.application.app.statistic.events.PageEventParams {
  }

  /** The params of an article (group, item, aggregation) that an event is about. */
  public static class ArticleEventParams extends StatisticParams {
  }

  /** An event about an article, shown in a section of a view. */
  public abstract static class ArticleEvent extends StatEvent {
    @SerializedName("Group ID")
    public String mGroupId;

    @SerializedName("Item ID")
    public String mItemId;

    @SerializedName("Aggregation Type")
    public int mAggreType;

    @SerializedName("View Section")
    public String mViewSection;
  }

  /** The UGC entrance (camera or composer) is opened. */
  public static class UgcEnterEvent extends StatEvent {
    @SerializedName("View Section")
    public String viewSection;

    @Override
    public String getTagName() {
      return "UGC Enter";
    }
  }

  /** The messages (notifications) page is entered. */
  public static class MessageEnterEvent extends StatEvent {
    @SerializedName("Notify Entrance Badge Count")
    public String mNotifyEntranceBadgeCount;

    @SerializedName("Login Status")
    public int mLoginStatus;

    @SerializedName("Enter By")
    public String mEnterBy;

    @SerializedName("Impr ID")
    public String mImprId;

    @Override
    public String getTagName() {
      return "Message Enter";
    }
  }

  public static class LikeEvent extends StatEvent {
    @SerializedName("Like By")
    public String likeBy;

    @Override
    public String getTagName() {
      return "Like";
    }
  }

  public static class UnlikeEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "Unlike";
    }
  }

  /** "Load more" of the related articles of a detail page is clicked. */
  public static class RelatedLoadMoreClickEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "Related Load More Click";
    }
  }

  public static class KeywordClickEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "Keyword Click";
    }
  }

  /** The keywords of a detail page are shown, with how many there are. */
  public static class KeywordsShowEvent extends StatEvent {
    @SerializedName("Entities Count")
    public int mEntitiesCount;

    @Override
    public String getTagName() {
      return "Keywords Show";
    }
  }

  /** The floating (more actions) window of an article is shown. */
  public static class FloatingWindowEvent extends ArticleEvent {
    @Override
    public String getTagName() {
      return "Floating Window";
    }
  }

  public static class FavorEvent extends StatEvent {
    @SerializedName("Group ID")
    public String mGroupId;

    @SerializedName("Item ID")
    public String mItemId;

    @SerializedName("Aggregation Type")
    public int mAggrType;

    @SerializedName("View Section")
    public String mViewSection;

    @Override
    public String getTagName() {
      return "Favor";
    }
  }

  public static class UnfavorEvent extends FavorEvent {
    @Override
    public String getTagName() {
      return "Unfavor";
    }
  }

  /** The source of an article is followed or unfollowed from the article's actions. */
  public abstract static class FollowEvent extends StatEvent {
    @SerializedName("Subscribe Source ID")
    public String mSubscribeSourceId;
  }

  public static class FollowEventOn extends FollowEvent {
    @Override
    public String getTagName() {
      return "Follow";
    }
  }

  public static class FollowEventOff extends FollowEvent {
    @Override
    public String getTagName() {
      return "Unfollow";
    }
  }

  /** A source is followed or unfollowed in the subscribe pages. */
  public abstract static class SourceFollowEvent extends StatEvent {
    @SerializedName("Subscribe Source ID")
    public String mSubscribeSourceId;

    @SerializedName("Source")
    public String mSource;

    @SerializedName("Position")
    public String mPosition;

    /** This event in the v3 form, with the helper's params. */
    public StatEvent build(EventParamHelper helper) {
      return toV3(helper);
    }
  }

  public static class FollowSourceEvent extends SourceFollowEvent {
    @Override
    public String getTagName() {
      return "Follow Source";
    }
  }

  public static class UnfollowSourceEvent extends SourceFollowEvent {
    @Override
    public String getTagName() {
      return "Unfollow Source";
    }
  }

  public static class PostDeleteEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "Post Delete";
    }
  }

  public static class PostShareEvent extends StatEvent {
    @Override
    public String getTagName() {
      return "Post Share";
    }
  }

  /**
   * The notification permission state is reported. The state is kept for every such event (a
   * static field), and goes out as "Notification Status".
   */
  public static class PushStatusEvent extends StatEvent {
    public static int mNotificaionStatus;

    @Override
    public String getTagName() {
      return "Push Status";
    }

    @Override
    public Map<String, Object> toMap() {
      Map<String, Object> map = super.toMap();
      map.put("Notification Status", mNotificaionStatus);
      return map;
    }

    @Override
    public JSONObject toJsonObject() {
      JSONObject json = super.toJsonObject();
      try {
        json.put("Notification Status", mNotificaionStatus);
      } catch (JSONException ignored) {
        // a constant key and an int value cannot fail
      }
      return json;
    }
  }

  /**
   * A share of an article or a page. Besides the v3 form it comes in two older forms: v1 (this
   * event under its own name, with the helper's params) and v2 (the same as v3).
   */
  public abstract static class BaseShareEvent extends ArticleEvent {
    @SerializedName("Share Type")
    public String mShareType;

    @SerializedName("Share View")
    public String mShareView;

    @SerializedName("System Share Channel")
    public String mSystemShareChannel;

    @SerializedName("Is Link")
    public int mIsLink;

    @SerializedName("Is Silent")
    public int mIsSilent;

    @SerializedName("Fake Group Real Share")
    public Integer mFakeGroupRealShare;

    @SerializedName("Homepage Type")
    public String mHomePageType;

    @SerializedName("Media ID")
    public String mMediaId;

    @SerializedName("User ID")
    public String mUserId;

    public StatEvent toV1(EventParamHelper helper) {
      if (helper != null) {
        combineMapV3(helper.getParams());
      }
      return this;
    }

    public StatEvent toV2(EventParamHelper helper) {
      return toV3(helper);
    }
  }

  /** The result of a share: the channel and whether it went out. */
  public static class ShareEvent extends BaseShareEvent {
    @SerializedName("Share Channel")
    public String mShareChannel;

    @SerializedName("Result Type")
    public String mResultType;

    @Override
    public String getTagName() {
      return "Share";
    }
  }

  /** A share is started from the share panel ("rt" share). */
  public static class RtShareEvent extends BaseShareEvent {
    @SerializedName("Article Share Type")
    public String mArticleShareType;

    @SerializedName("Side Banner")
    public Integer mSideBanner;

    @Override
    public String getTagName() {
      return "Rt Share";
    }
  }
}
