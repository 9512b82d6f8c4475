package com.ss.android.application.article.comment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A hot ("god") comment that the feed shows under an item: its author's name, its text and its likes, as the
 * article's {@code god_comments} JSON array holds them.
 */
public class GodComment extends CommentItem {

    public long mId;
    public long mUserId;
    public String mUserName = "";
    public String mContent = "";
    public int mDiggCount;
    public boolean mUserDigg;

    /** Reads one comment; null for a null object. */
    public static GodComment fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        GodComment comment = new GodComment();
        comment.mId = json.optLong("id", json.optLong("comment_id"));
        comment.mUserId = json.optLong("user_id");
        comment.mUserName = json.optString("user_name", "");
        comment.mContent = json.optString("text", json.optString("content", ""));
        comment.mDiggCount = json.optInt("digg_count");
        comment.mUserDigg = json.optInt("user_digg", json.optBoolean("user_digg") ? 1 : 0) > 0;
        return comment;
    }

    /** Reads every comment of the array, skipping entries that are not objects; empty for null. */
    public static List<GodComment> listFromJson(JSONArray array) {
        List<GodComment> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            GodComment comment = fromJson(array.optJSONObject(i));
            if (comment != null) {
                list.add(comment);
            }
        }
        return list;
    }

    /** The comment as the god_comments array holds it. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", mId);
            json.put("user_id", mUserId);
            json.put("user_name", mUserName);
            json.put("text", mContent);
            json.put("digg_count", mDiggCount);
            json.put("user_digg", mUserDigg ? 1 : 0);
        } catch (org.json.JSONException ignored) {
            // keys are non-null and values are plain, so put does not throw
        }
        return json;
    }
}
