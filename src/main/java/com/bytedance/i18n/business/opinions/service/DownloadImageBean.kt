/*
 * Carries one image to save, with its source name, title and avatar; every field may be null.
 */
package com.bytedance.i18n.business.opinions.service

data class DownloadImageBean(val sourceName: String?, val title: String?, val avatar: String?, val image: String?)
