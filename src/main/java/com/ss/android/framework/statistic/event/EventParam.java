package com.ss.android.framework.statistic.event;

/** One param of a statistics event (a key and a value); the dislike reasons are such params. */
public class EventParam {
    public String key;
    public Object value;
}
