package com.ss.android.article.ugc.ve

import com.ss.android.article.ugc.upload.service.UploadClient

/** The media upload of the video editor's upload SDK, as the UGC host loads it. */
interface VeUploadClient : UploadClient
