/*
 * Decides whether the Me tab banner shows, and hands the view its image and click action. init
 * reads the settings-backed model and hides the banner when the image string or the link is empty,
 * or when the switch is off. Otherwise the image string is first tried as a system resource id,
 * then loaded remotely. Each successful show reports a display event.
 */
package app.cyrorex

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.bytedance.i18n.business.user.service.MeTabBannerContract
import com.ss.android.application.app.schema.SchemaHandler
import com.ss.android.application.app.tracker.donation.DonationReportTracker
import com.ss.android.framework.imageloader.base.callback.DrawableLoadCallback
import com.ss.android.framework.imageloader.base.loader.ImageLoaderFactory
import com.ss.android.framework.imageloader.base.request.ImageRequest

class MeTabBannerController(
        val view: MeTabBannerView?,
        val mContext: Context): MeTabBannerContract {

    private val bannerModel = MeTabBannerModel()

    /**
     * A click opens the model's link through the schema handler, then reports a click event.
     */
    private val clickListener = View.OnClickListener {v: View? ->
        SchemaHandler.getInstance().handleSchema(v?.context, bannerModel.getMeTabBannerLinkUrl(), null)
        DonationReportTracker.reportDonationBarIconClick(mContext)
    }

    override fun init() {
        if (TextUtils.isEmpty(bannerModel.getMeTabBannerImageUrl()) || TextUtils.isEmpty(bannerModel.getMeTabBannerLinkUrl()) || !bannerModel.isMeTabBannerEnabled()) {
            view?.hideBannerImage()
            return
        }

        //本地资源加载
        try {
            // A non-numeric string throws here, and the catch lets control fall through to remote
            // loading. For example, "12345" is looked up locally, while a URL is not.
            val resID: Int = Integer.parseInt(bannerModel.getMeTabBannerImageUrl())
            val imageRes = Resources.getSystem().getDrawable(resID)
            DonationReportTracker.reportDonationBarIconShow(mContext)
            view?.setImgResource(imageRes, clickListener)
            return
        } catch (e: Exception) {
            //do nothing
        }

        //远程资源加载
        ImageLoaderFactory.getInstance().with(mContext).asDrawable().load(bannerModel.getMeTabBannerImageUrl()).listener(object :
                DrawableLoadCallback {
            override fun onResourceReady(resource: Drawable, isFirstResource: Boolean, request: ImageRequest?) {
                DonationReportTracker.reportDonationBarIconShow(mContext)
                view?.setImgResource(resource, clickListener)
            }

            // A failed remote load leaves the view as it was, and nothing hides the banner on this
            // path.
            override fun onLoadFailed(isFirstResource: Boolean, request: ImageRequest?) = Unit
        }).start()
    }
}
