package com.bytedance.i18n.business.framework.init.service;

/** The settings that the app takes at start (from the server's settings). */
public class InitSettings {
    /** The name of the video player's settings, handed to the players. */
    public static final String VIDEO_SETTING = "video_setting";
    private Integer ampOpenType = 0;

    /** How AMP articles open: 2 in a custom tab, other values in the app's own page. */
    public Integer getAmpOpenType() {
        return ampOpenType;
    }

    public void setAmpOpenType(Integer type) {
        ampOpenType = type;
    }
}
