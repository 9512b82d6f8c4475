package com.ss.android.application.app.report.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * The user entered a bottom tab's page; mEnterBy tells how ("Select Tab", "Resume", ...).
 */
public class TabEnterEvent extends StatEvent {

    @SerializedName("Enter By")
    public String mEnterBy;

    @Override
    public String getTagName() {
        return "Tab Enter";
    }
}
