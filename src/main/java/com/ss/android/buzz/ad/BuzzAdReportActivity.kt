/*
 * Hosts BuzzAdReportFragment in a single FrameLayout and hands it the intent's extras as its
 * arguments, including the ad_report_reasons list that start puts there. The activity implements
 * the fragment's listener, and its "more" action opens the feedback screen tagged with enter_from
 * ad_report.
 */
package com.ss.android.buzz.ad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.app.feedback.FeedbackManager
import com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason
import com.ss.android.article.master.id.R

/**
 * The ad report page: shows [BuzzAdReportFragment] with the reasons it was started with; "more"
 * opens the feedback page. The chosen reason is posted on EventBus by the fragment.
 */
class BuzzAdReportActivity : AppCompatActivity(), BuzzAdReportListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        // On recreation, the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = BuzzAdReportFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commit()
        }
    }

    override fun onMoreClicked() {
        FeedbackManager.getInstance().openFeedback(this, Bundle().apply { putString("enter_from", "ad_report") })
    }

    companion object {
        private val CONTAINER_ID = R.id.ad_report_container

        @JvmStatic
        fun start(context: Context, reasons: ArrayList<AdDislikeAndReportReason>) {
            val intent = Intent(context, BuzzAdReportActivity::class.java)
                .putParcelableArrayListExtra("ad_report_reasons", reasons)
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
