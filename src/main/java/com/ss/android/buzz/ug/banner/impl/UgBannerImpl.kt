/*
 * Implements UgBannerContract, which has no members, so the class is empty.
 */
package com.ss.android.buzz.ug.banner.impl

class UgBannerImpl: UgBannerContract {
}
