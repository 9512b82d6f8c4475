/*
 * Declares no members; UgBannerImpl implements it without adding any.
 */
package com.ss.android.buzz.ug.banner.impl

interface UgBannerContract {

}
