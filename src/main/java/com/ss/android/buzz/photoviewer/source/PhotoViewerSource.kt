/*
 * Empty marker type that declares no members.
 */
package com.ss.android.buzz.photoviewer.source

interface PhotoViewerSource
