/*
 * Checks CustomTabsHelper's URL building. Cookies become one encoded query value ("a=1; b=2" gives
 * a%3D1%3B+b%3D2, with the space as +), a URL that already has a query gets & before the new
 * parameter, and null events leave the URL unchanged.
 */
package com.ss.android.utils.browser

import org.junit.Assert.assertEquals
import org.junit.Test

class CustomTabsHelperTest {
    @Test
    fun cookiesAreEncodedAndJoinedWithTheRightSeparator() {
        assertEquals("https://h/p?cookies=a%3D1%3B+b%3D2", CustomTabsHelper.appendCookies("https://h/p", "a=1; b=2"))
        assertEquals("https://h/p?x=1&common_param=c", CustomTabsHelper.appendCommonParam("https://h/p?x=1", "c"))
        assertEquals("https://h/p", CustomTabsHelper.appendCommonEvents("https://h/p", null))
    }
}
