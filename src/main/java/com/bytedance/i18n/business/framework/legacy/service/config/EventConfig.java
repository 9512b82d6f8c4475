/*
 * Gson model of the event settings: a batch event interval and a send-launch-timely value, boxed
 * so that missing keys stay null.
 */
package com.bytedance.i18n.business.framework.legacy.service.config;

import com.google.gson.annotations.SerializedName;

public class EventConfig {

    @SerializedName("batch_event_interval")
    public Long batchEventInterval;

    @SerializedName("send_launch_timely")
    public Integer sendLaunchTimely;
}
