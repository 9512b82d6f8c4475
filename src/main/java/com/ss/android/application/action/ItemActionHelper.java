package com.ss.android.application.action;

/** Takes the actions on a page's items. */
public class ItemActionHelper {

}
