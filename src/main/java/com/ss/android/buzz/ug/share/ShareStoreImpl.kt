/*
 * Implements ShareStore; it has nothing to implement.
 */
package com.ss.android.buzz.ug.share

class ShareStoreImpl : ShareStore
