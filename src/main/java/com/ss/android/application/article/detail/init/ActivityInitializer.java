/*
 * Fills ActivityRouter's static activity-class slots when start runs, then registers itself as the
 * router's hook. After that, the router's statistic calls land here. Only NewDetailActivity is
 * handled: getStatistic returns null and applyStatistic does nothing for any other activity. start
 * must run before code reads the router slots, because until then they hold null.
 */
package com.ss.android.application.article.detail.init;

import android.app.Activity;

import com.bytedance.i18n.business.framework.init.service.ServiceStartable;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.ss.android.application.article.detail.NewDetailActivity;
import com.ss.android.application.article.detail.NewVideoDetailActivity;
import com.ss.android.application.article.detail.newdetail.coupon.CouponEventsDetailActivity;
import com.ss.android.application.article.detail.newdetail.livevideo.DoubleListVideoActivity;
import com.ss.android.application.article.detail.router.ActivityHook;
import com.ss.android.application.article.detail.router.ActivityRouter;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.topbuzz.business.detail.service.DetailService;

public class ActivityInitializer implements ServiceStartable, ActivityHook {
    @Override
    public void start() {
        ActivityRouter.videoDetailActivity = NewVideoDetailActivity.class;
        ActivityRouter.detailActivity = NewDetailActivity.class;
        ActivityRouter.couponActivity = CouponEventsDetailActivity.class;
        // The live and opinion classes come from other services, so those services must be ready
        // when start runs.
        ActivityRouter.liveActivity = DetailService.Companion.getLiveActivityClass();
        ActivityRouter.opinionActivity = OpinionServiceLocator.INSTANCE.getActivityClass();
        ActivityRouter.doubleListActivity = DoubleListVideoActivity.class;
        // The hook is set last, after every class slot has been filled.
        ActivityRouter.hook = this;
    }

    @Override
    public StatisticParams getStatistic(Activity activity) {
        if (activity instanceof NewDetailActivity) {
            // Asks the activity for its params, passing true.
            return ((NewDetailActivity) activity).getStatisticParams(true);
        }
        // Any other activity type gives null, the same result the router gives when no hook is
        // registered.
        return null;
    }

    @Override
    public void applyStatistic(Activity activity, boolean first) {
        if (activity instanceof NewDetailActivity) {
            ((NewDetailActivity) activity).updateStatistic(first);
        }
    }
}
