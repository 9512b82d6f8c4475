/*
 * Declares a share-storage type with no members.
 */
package com.ss.android.buzz.ug.share

interface ShareStore
