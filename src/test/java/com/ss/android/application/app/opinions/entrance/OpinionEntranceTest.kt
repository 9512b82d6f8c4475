/*
 * Robolectric checks on the opinion entrance pieces: entity ids are resolved to an entrance key,
 * the write button of a page with no editor entry is hidden, and nearby types are parsed and
 * mapped to share type strings. The last test saves an article list through the app-wide AppCore
 * store and reads it back through OpinionDetailViewModel. The key used to save the list must be
 * the same key used to load it.
 */
package com.ss.android.application.app.opinions.entrance

import android.widget.FrameLayout
import com.bytedance.i18n.business.opinions.service.OpinionCardFactory
import com.bytedance.i18n.business.opinions.service.UgcOpinionService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.opinions.detail.OpinionDetailViewModel
import com.ss.android.application.app.opinions.service.OpinionServiceImpl
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.opinion.event.OpinionShareTypes
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.business.nearby.api.NearbyTypeApi
import com.ss.android.uilib.base.SSImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OpinionEntranceTest {

    @Test
    fun footballEntitiesResolveToTheFootballKey() {
        // Two different entity ids, "180" and "545", both resolve to the same "football" key.
        assertEquals("football", OpinionEntranceManager.resolveKey("180"))
        assertEquals("football", OpinionEntranceManager.resolveKey("545"))
        // An id with no entrance gives null rather than a default key.
        assertNull(OpinionEntranceManager.resolveKey("1"))
    }

    @Test
    fun fabOfAPageWithoutEditorEntryIsHidden() {
        val fab = SSImageView(RuntimeEnvironment.getApplication())
        // "no_such_page" has no editor entry, so binding leaves the button GONE instead of showing
        // a dead button.
        OpinionEntranceManager.bindFab(fab, "no_such_page", EventParamHelper(null, "test"))
        assertEquals(android.view.View.GONE, fab.visibility)
    }

    @Test
    fun nearbyTypesParseAndMapToEntranceTypes() {
        val resp = NearbyTypeApi.parse("""{"data":{"types":[{"type_id":3,"type_name":"Jobs"}]}}""")
        assertEquals(3, resp?.types?.first()?.typeId)
        // Parsing also fills NearbyTypeApi.cachedTypes, so the parsed "Jobs" type can be read back
        // from the cache without keeping the response.
        assertEquals("Jobs", NearbyTypeApi.cachedTypes.first().typeName)
        // A known type id is appended to the prefix: 3 gives "nearby_3". The id -1 falls back to
        // the bare "nearby".
        assertEquals("nearby_3", OpinionShareTypes.mapper.fromTypeId(3))
        assertEquals("nearby", OpinionShareTypes.mapper.fromTypeId(-1))
    }

    @Test
    fun detailViewModelReadsTheListThatTheFeedSaved() {
        val article = Article(7L, 8L, 0)
        val item = ArticleItem(0).apply { this.article = article }
        // The list is stored under index 0 and the article's listDataKey, with position 1 pointing
        // at `item`. The load below must pass the same 0 and key to find it.
        AppCore.getInstance().saveArticleListData(ArticleCardParams().apply {
            list = listOf(ArticleItem(0), item)
            position = 1
        }, 0, article.listDataKey)
        val vm = OpinionDetailViewModel()
        vm.loadArticleList(0, article.listDataKey)
        // assertSame shows that the view model hands back the very ArticleItem at the saved
        // position, not a copy.
        assertSame(item, vm.getDetailData()?.value)
        assertEquals(1, vm.getListStyleData().value)
    }
}
