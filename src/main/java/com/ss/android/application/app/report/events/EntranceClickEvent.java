package com.ss.android.application.app.report.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * The user tapped the entrance of another page (mView names which one).
 */
public class EntranceClickEvent extends StatEvent {

    @SerializedName("View")
    public String mView;

    @Override
    public String getTagName() {
        return "Entrance Click";
    }
}
