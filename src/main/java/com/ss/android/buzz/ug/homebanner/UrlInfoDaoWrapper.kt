/*
 * Wraps a UrlInfoDao, by default the shared database's home-banner DAO.
 */
package com.ss.android.buzz.ug.homebanner

class UrlInfoDaoWrapper(private val delegate: UrlInfoDao = BuzzUgDatabase.instance.getHomeBannerDao()) : UrlInfoDao {
}
