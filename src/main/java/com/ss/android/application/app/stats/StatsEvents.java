/*
 * Card actions on a feed are logged as small StatEvent subclasses nested here, each naming its
 * event through getTagName and carrying its fields under the keys given by SerializedName. Follow
 * and unfollow share one abstract base, so both carry the same source id field; the others stand
 * alone and set their fields directly.
 */
package com.ss.android.application.app.stats;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/** The events of the actions taken on a feed's cards (share, follow, comment, like, bury, menu). */
public class StatsEvents {
    /** A share button of a card was tapped. */
    public static class ShareClickEvent extends StatEvent {
        @SerializedName("View Section")
        public String mViewSection;
        /**
         * An int field, so an event sent without setShareType reports 0 as its share type.
         */
        @SerializedName("share_type")
        public int mShareType;

        public void setShareType(int type) {
            mShareType = type;
        }

        @Override
        public String getTagName() {
            return "share_click";
        }
    }

    /** The follow and unfollow of an author from a card. */
    public abstract static class FollowBaseEvent extends StatEvent {
        /**
         * Declared once here, so FollowClickEvent and UnfollowClickEvent both serialize the
         * author's id under the same key.
         */
        @SerializedName("Subscribe Source ID")
        public String mSubscribeSourceId;
    }

    public static class FollowClickEvent extends FollowBaseEvent {
        @Override
        public String getTagName() {
            return "follow";
        }
    }

    public static class UnfollowClickEvent extends FollowBaseEvent {
        @Override
        public String getTagName() {
            return "unfollow";
        }
    }

    public static class CommentClickEvent extends StatEvent {
        /**
         * Serialized under the same "View Section" key as ShareClickEvent's mViewSection, whatever
         * the Java field is called.
         */
        @SerializedName("View Section")
        public String view_Section;
        @SerializedName("Article Comment Count")
        public int mArticleCommentCount;

        @Override
        public String getTagName() {
            return "comment_click";
        }
    }

    public static class LikeEvent extends StatEvent {
        @SerializedName("like_by")
        public String likeBy;
        /**
         * An int, so it stays 0 unless the caller sets it.
         */
        @SerializedName("is_fullscreen")
        public int is_fullscreen;

        @Override
        public String getTagName() {
            return "like";
        }
    }

    public static class UnlikeEvent extends StatEvent {
        @SerializedName("is_fullscreen")
        public int is_fullscreen;

        @Override
        public String getTagName() {
            return "like_cancel";
        }
    }

    /**
     * Bury and unbury carry no fields of their own; the tag name alone tells them apart.
     */
    public static class BuryEvent extends StatEvent {
        @Override
        public String getTagName() {
            return "bury";
        }
    }

    public static class UnburyEvent extends StatEvent {
        @Override
        public String getTagName() {
            return "bury_cancel";
        }
    }

    /** The more menu of an article was opened. */
    public static class ArticleMenuEvent extends StatEvent {
        @SerializedName("Group ID")
        public String mGroupId;
        @SerializedName("Item ID")
        public String mItemId;
        @SerializedName("Aggre Type")
        public int mAggreType;
        @SerializedName("View Section")
        public String mViewSection;

        @Override
        public String getTagName() {
            return "article_menu";
        }
    }
}
