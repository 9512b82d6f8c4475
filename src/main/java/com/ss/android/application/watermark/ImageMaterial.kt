/*
 * Carries the image URL, author name, optional avatar, title and logo flag for an image watermark.
 */
package com.ss.android.application.watermark

class ImageMaterial(
    val imageUrl: String,
    val name: String,
    val avatarUrl: String?,
    val title: String,
    val isShowLogo: Boolean
) : WaterMarkMaterial()
