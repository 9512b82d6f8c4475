/*
 * Declares a share-listening type with no members.
 */
package com.ss.android.buzz.ug.share

interface ShareListener
