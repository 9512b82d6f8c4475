package com.ss.android.buzz.feed.component.interactionbar.config;

/**
 * When the WhatsApp share button of the interaction bar plays its animation.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class WhatsAppAnimationStrategy {
}
