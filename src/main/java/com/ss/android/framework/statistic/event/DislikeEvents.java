package com.ss.android.framework.statistic.event;

import com.google.gson.annotations.SerializedName;

/** The events of the dislike panel: the panel shown, and each reason the user picked. */
public final class DislikeEvents {
    private DislikeEvents() {
    }

    /** Dislike reason types: not interested in the item, in its author (unfollow), in its topic. */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_AUTHOR = 1;
    public static final int TYPE_TOPIC = 2;

    /** The panel was shown for an item. */
    public static class DislikePanelEvent extends StatEvent implements StatisticEntry {
        @SerializedName("group_id")
        public final long groupId;

        public DislikePanelEvent(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public String getTagName() {
            return "dislike_panel_show";
        }
    }

    /** A reason picked: its type and text. */
    public static class DislikeEvent extends StatEvent implements StatisticEntry {
        @SerializedName("dislike_type")
        public final int type;

        @SerializedName("reason")
        public final String reason;

        @SerializedName("group_id")
        public final long groupId;

        public DislikeEvent(int type, String reason, long groupId) {
            this.type = type;
            this.reason = reason;
            this.groupId = groupId;
        }

        @Override
        public String getTagName() {
            return "dislike_confirm";
        }
    }
}
