/*
 * Implements ShareUrlDao by passing each call unchanged to a delegate DAO. The delegate can be
 * swapped for another implementation.
 */
package com.ss.android.buzz.ug.homebanner

import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlDao
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlInfo

/**
 * The default argument reads BuzzUgDatabase.instance, which builds the database on first use.
 */
class UrlInfoRepository(private val delegate: ShareUrlDao= BuzzUgDatabase.instance.getShareUrlDao()):ShareUrlDao {
    override fun getAllUrlInfo(): List<ShareUrlInfo> {
      return  delegate.getAllUrlInfo()
    }

    override fun insertUrlInfo(urlInfo: ShareUrlInfo) {
        delegate.insertUrlInfo(urlInfo)
    }

    override fun deleteUrlInfo(urlInfo: ShareUrlInfo) {
        delegate.deleteUrlInfo(urlInfo)
    }

}
