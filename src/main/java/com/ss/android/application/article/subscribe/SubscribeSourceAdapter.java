package com.ss.android.application.article.subscribe;

/** The adapter of a row of followed sources and topics (SubscribeFactory.createAdapter). */
public interface SubscribeSourceAdapter {

    /** Shows these sources (SubscribeItem) and topics (SubscribeTopic), in order. */
    void setData(java.util.List<Object> data);
}
