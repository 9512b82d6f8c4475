package com.bytedance.i18n.business.video.facade.service.info

/**
 * An action that the video facade asks of a video (through VideoInfo2.performAction).
 */
interface VideoAction
