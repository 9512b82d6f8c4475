/*
 * An empty class implementing ArticleTagGroup, with no members or state.
 */
package com.ss.android.application.article.marker.tag

class ArticleTagGroupImpl : ArticleTagGroup
