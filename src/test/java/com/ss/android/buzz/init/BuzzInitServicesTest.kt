/*
 * Checks under Robolectric that the app's services resolve through ServiceLocator and behave as
 * expected. One test covers the init, feature, preload, resource-id, URL-config, feed-preload and
 * locale services. A second covers the legacy settings switch and URL resolution, and a third
 * covers the impression tracker's show, hide and pack cycle. Each test reads services from the
 * shared ServiceLocator, so state one call sets (a registered layout, a saved feed, a locale
 * value) is asserted by the next call in the same test.
 */
package com.ss.android.buzz.init

import org.robolectric.RuntimeEnvironment
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.business.framework.init.service.FeatureService
import com.bytedance.i18n.business.framework.init.service.InitService
import com.bytedance.i18n.business.framework.init.service.PreloadConfigService
import com.bytedance.i18n.business.framework.init.service.UrlConfigService
import com.bytedance.i18n.business.framework.legacy.service.settings.LegacySettings
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.i18n.business.service.feed.preload.FeedPreloadService
import com.bytedance.i18n.business.service.resource.ResourceIdService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.impression.BuzzImpressionTracker
import com.ss.android.buzz.init.modules.ModuleDependenciesInitializer
import com.ss.android.buzz.util.VeEffectPreloadManager
import com.ss.android.utils.app.LocaleLocalModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzInitServicesTest {

    @Test
    fun servicesAreRegisteredAndWork() {
        // getServices returns every registered InitService, and any() passes as long as one of
        // them is the module initializer, so other registrations do not affect the check.
        assertTrue(ServiceLocator.getServices(InitService::class.java).any { it is ModuleDependenciesInitializer })
        assertTrue(ServiceLocator.getService(FeatureService::class.java).getDependency() is BuzzServiceImpl)
        assertEquals("default_inflate", ServiceLocator.getService(PreloadConfigService::class.java).getPreloadType())
        val ids = ServiceLocator.getService(ResourceIdService::class.java)
        assertTrue(ids.getViewTypeLayout(34) != 0)
        // A type with no layout answers 0. After registerLayout(408, 7) the same lookup on the
        // same service answers 7, so a registration is visible to later lookups.
        assertEquals(0, ids.getLayoutByType(408))
        ids.registerLayout(408, 7)
        assertEquals(7, ids.getLayoutByType(408))

        // the module initializer starts the startables and sets the log region (the locale's, as none is pinned)
        ModuleDependenciesInitializer().initialize()
        // After initialize, the URL config service hands back an object equal to
        // BaseUrls.urlConfig.
        assertEquals(BaseUrls.urlConfig, ServiceLocator.getService(UrlConfigService::class.java).getUrlConfig())

        val feed = ServiceLocator.getService(FeedPreloadService::class.java)
        // The saved JSON survives preload() and comes back from take(). After clear() there is
        // nothing left, so take() answers null.
        feed.save("{\"data\":[]}")
        feed.preload()
        assertEquals("{\"data\":[]}", feed.take())
        feed.clear()
        assertNull(feed.take())

        // The stored locale starts empty, and load() reads the live locale value, so setting it to
        // "in_id" changes what load() returns at once.
        assertEquals("", LocaleLocalModel.getInstance().load())
        LocaleLocalModel.getInstance().locale.value = "in_id"
        assertEquals("in_id", LocaleLocalModel.getInstance().load())
    }

    @Test
    fun legacySettingsKeepTheSwitchAndResolvePaths() {
        val settings = ServiceLocator.getService(LegacySettings::class.java)
        settings.init(RuntimeEnvironment.getApplication())
        // The switch starts off.
        assertFalse(settings.isEnabled())
        settings.setEnabled(true)
        assertTrue(settings.isEnabled())
        // A relative path such as "/x" is prefixed with BaseUrls.httpsIUrl, while an absolute
        // https URL comes back unchanged.
        assertEquals(BaseUrls.httpsIUrl + "/x", settings.resolveUrl("/x"))
        assertEquals("https://a.example/y", settings.resolveUrl("https://a.example/y"))
        // Puts the switch back to its starting value.
        settings.setEnabled(false)
        // a page that is no lifecycle owner preloads nothing
        VeEffectPreloadManager.preload(Any())
    }

    @Test
    fun impressionTrackerCountsShownItems() {
        // The stub group has list type 1, key "feed" and no extras, and the stub item has
        // impression id "42".
        val group = object : ImpressionGroup {
            override fun getListType() = 1
            override fun getKeyName() = "feed"
            override fun getExtra(): JSONObject? = null
        }
        val item = object : ImpressionItem {
            override fun getImpressionId() = "42"
            override fun getImpressionType() = 1
            override fun getImpressionExtras(): JSONObject? = null
        }
        // Collects every array the tracker hands to packImpressions, so the packed JSON can be
        // inspected after packing.
        val packed = ArrayList<JSONArray>()
        // Overrides packImpressions to record the array and return it as the packed value for the
        // group.
        val tracker = object : BuzzImpressionTracker(1) {
            override fun packImpressions(group: ImpressionGroup, impressionItems: JSONArray): Any? {
                packed.add(impressionItems)
                return impressionItems
            }
        }
        // onShow opens an impression for the item, which getImpressionByItem then finds.
        tracker.onShow(group, item)
        assertNotNull(tracker.getImpressionByItem(item))
        tracker.onHide(group, item)
        // After onHide, packing yields one packed entry and clears the tracker.
        assertEquals(1, tracker.packAndClearImpressions().size)
        // The packed JSON carries the item's impression id under "id".
        assertEquals("42", packed[0].getJSONObject(0).getString("id"))
    }
}
