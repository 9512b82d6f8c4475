/*
 * Implements the empty PhotoViewerSource marker without adding state or behavior.
 */
package com.ss.android.buzz.photoviewer.source

class PhotoViewerSourceImpl() : PhotoViewerSource
