package com.ss.android.application.app.event;

/**
 * EventBus event of the debug tools: the ad of the current item is turned on (enabled) or off.
 */
public class AddOrDeleteDebugEvent {
    public boolean enabled;
}
