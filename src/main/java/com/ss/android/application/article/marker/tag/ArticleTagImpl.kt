/*
 * An empty class implementing ArticleTagMarker, with no members of its own.
 */
package com.ss.android.application.article.marker.tag

class ArticleTagImpl : ArticleTagMarker
