package com.bytedance.i18n.business.localchannel.service

/**
 * The local channel's feed component, as the local channel service hands it out.
 */
interface LocalChannelComponent
