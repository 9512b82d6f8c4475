/*
 * Checks two paths through app settings loading. First, a search_config JSON string in the
 * app_settings preferences must make a search from the Discover box run in a
 * BuzzSearchResultH5Fragment that requests the configured page. Second, loading a nested
 * search_setting must still let plain top-level settings, such as the connect timeout, be read.
 * answerRequests records every requested address and replies with a success body that has empty
 * data.
 */
package com.ss.android.application.app.search

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.app.search.view.SearchActivity
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.browser.BuzzSearchResultH5Fragment
import com.ss.android.network.NetworkClient
import com.ss.android.testing.answerRequests
import com.ss.android.testing.picture
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList

/** The settings' search_config (a nested setting) turns on the results web page of the search screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchConfigSettingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val settings = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        // Both resets matter because searchConfig is a shared holder and the net client is set
        // globally. Without them, a later test would see this test's results page setting and the
        // client swapped in here.
        BuzzSharedPrefModel.searchConfig.value = BuzzSharedPrefModel.SearchConfig()
        NetworkClient.setNetClient(OkHttpClient())
    }

    @Test
    fun aSearchRunsInTheResultsPageThatTheSettingsName() {
        val asked = CopyOnWriteArrayList<String>()
        answerRequests {
            asked.add(it.url().toString())
            """{"message":"success","data":[]}"""
        }
        settings.edit().putString("search_config", """{"online_url":"http://localhost/h5/search"}""").commit()
        // Writing the preference has no effect until load reads app_settings again, so the commit
        // must come before load.
        BaseApplication.getInstance().appSettingsManager.load()

        val main = Robolectric.buildActivity(BottomTabMainActivity::class.java).setup().visible().get()
        main.findViewById<LinearLayout>(R.id.bottom_tab_bar).getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.findFragmentById(R.id.bottom_tab_content)!!.requireView()
            .findViewById<View>(R.id.category_tab_title).performClick()
        ShadowLooper.idleMainLooper()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        val input = search.findViewById<EditText>(R.id.search_input)
        // A query of only spaces is submitted first. The single request counted later shows that
        // this query was dropped, not searched.
        input.setText("   ")
        search.findViewById<View>(R.id.search_bar_icon).performClick()
        input.setText("cats dogs")
        search.findViewById<View>(R.id.search_bar_icon).performClick()
        // Polls up to 200 times, 25 ms apart (about five seconds), until a request to the results
        // page appears.
        for (i in 0 until 200) {
            if (asked.any { "/web/general/search" in it }) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        assertTrue(search.supportFragmentManager.findFragmentById(R.id.search_h5_results) is BuzzSearchResultH5Fragment)
        val sent = asked.filter { "/web/general/search" in it }
        assertEquals(asked.toString(), 1, sent.size)
        // The space in cats dogs is sent percent-encoded as %20 in the keyword parameter.
        assertTrue(sent[0], "keyword=cats%20dogs" in sent[0])
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.search_h5_results).visibility)
        picture(search, "search-results-page")
    }

    @Test
    fun aNestedSettingLeavesTheOtherSettingsRead() {
        settings.edit().putString("search_setting", """{"hot_hashtag_max_display_count":3}""")
            .putInt("ttnet_connect_timeout", 5000).commit()
        val manager = BaseApplication.getInstance().appSettingsManager
        manager.load()
        // The timeout stored as a plain int still comes back as 5000 alongside the nested JSON
        // setting. The search setting's count of 3 still reaches SearchSettingStore.
        assertEquals(Integer.valueOf(5000), manager.settingsConfig.getTimeout())
        assertEquals(3, SearchSettingStore.settingHolder.value.hotHashTagMaxDisplayCount)
    }
}
