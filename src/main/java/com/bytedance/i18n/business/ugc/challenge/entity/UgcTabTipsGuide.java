package com.bytedance.i18n.business.ugc.challenge.entity;

/**
 * The tip on the bottom tab that points to posting.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class UgcTabTipsGuide {
}
