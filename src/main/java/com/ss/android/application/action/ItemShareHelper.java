package com.ss.android.application.action;

/** Shares a page's items. */
public class ItemShareHelper {

}
