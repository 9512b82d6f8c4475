package com.bytedance.i18n.business.topbuzzBase.service;

/** Told when a repost made from a panel has been published, so the panel can show it. */
public interface RepostCallback {
    void onRepostSuccess();
}
