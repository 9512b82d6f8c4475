package com.ss.android.article.pagenewark.business;

/**
 * Build-time business settings that ArticleBusinessApplication copies into UrlGlobals.
 */
public class BusinessConfig {

    /**
     * The API hosts, tried in order. This build talks to a server on this machine.
     */
    public static final String[] hostList = {"localhost"};
}
