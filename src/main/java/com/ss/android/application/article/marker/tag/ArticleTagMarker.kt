/*
 * Declares ArticleTagMarker as an interface that defines no members.
 */
package com.ss.android.application.article.marker.tag

interface ArticleTagMarker
