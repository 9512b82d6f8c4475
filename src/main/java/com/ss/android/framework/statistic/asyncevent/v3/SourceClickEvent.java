package com.ss.android.framework.statistic.asyncevent.v3;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * The user clicked a source (a followed account) to open its page (v3 event).
 */
public class SourceClickEvent extends StatEvent {

    @SerializedName("click_by")
    public String mClickBy;

    @SerializedName("position")
    public String mPosition;

    /** "self" for the user's own page, else "other". */
    @SerializedName("owner")
    public String mOwner;

    @SerializedName("to_user_id")
    public long mToUserID;

    @Override
    public String getTagName() {
        return "source_click";
    }
}
