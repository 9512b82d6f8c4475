package com.ss.android.application.app.football;

import com.ss.android.application.subscribe.model.SubscribeTopic;

/**
 * The forum types that the hashtag (forum) page takes in its "forum_type" parameter.
 */
public final class ForumTypes {
    /** A plain topic (hashtag). */
    public static final int TOPIC = 0;
    /** A group. */
    public static final int GROUP = 4;
    /** A forum. */
    public static final int FORUM = 5;

    private ForumTypes() {
    }

    /** The forum type of a followed topic: forum, group, else a plain topic. */
    public static int getForumType(SubscribeTopic topic) {
        if (topic == null) {
            return TOPIC;
        }
        if (topic.isForum()) {
            return FORUM;
        }
        if (topic.isGroup()) {
            return GROUP;
        }
        return TOPIC;
    }
}
