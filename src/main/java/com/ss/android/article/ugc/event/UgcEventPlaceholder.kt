/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.ss.android.article.ugc.event

class UgcEventPlaceholder
