/*
 * Sends follow-related analytics events through EventTracker for the OpinionEvents interface. Each
 * method builds a different event type from the flags and the EventParamHelper it is given. Topic
 * follows and unfollows, article follows and follow results are tracked separately.
 */
package com.ss.android.application.article.opinion.utils

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.stats.event.FollowEvent
import com.ss.android.application.app.stats.event.FollowEventNegative
import com.ss.android.application.app.stats.event.FollowEventPositive
import com.ss.android.application.app.topic.stats.TopicFollow
import com.ss.android.application.app.topic.stats.TopicUnfollow
import com.ss.android.application.article.article.Article
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.framework.statistic.event.EventTracker
import java.util.HashMap

class OpinionEventTracker : OpinionEvents {
    /**
     * Both branches set the same position, source and topic name, and topic_name is null when
     * extraInfo is null.
     */
    override fun reportFollowSource(follow: Boolean, position: String, source: String, extraInfo: EventParamHelper?) {
        if (follow) {
            val followEvent = TopicFollow(extraInfo)
            followEvent.setPosition(position)
            followEvent.setSource(source)
            followEvent.setTopicName(extraInfo?.getString("topic_name"))
            EventTracker.track(followEvent)
        } else {
            val unFollowEvent = TopicUnfollow(extraInfo)
            unFollowEvent.setPosition(position)
            unFollowEvent.setSource(source)
            unFollowEvent.setTopicName(extraInfo?.getString("topic_name"))
            EventTracker.track(unFollowEvent)
        }
    }

    override fun reportFollowArticle(follow: Boolean, fromChannel: Boolean, extraInfo: EventParamHelper?,
                                     article: Article?) {
        // Nothing is tracked unless both extraInfo and article are non-null. fillItemIdInfo writes
        // the article ids into the caller's extraInfo, which then goes into toV3.
        if (extraInfo != null) {
            if (article != null) {
                EventParamUtils.fillItemIdInfo(extraInfo, article)
                val followEvent: FollowEvent = if (follow) FollowEventPositive() else FollowEventNegative()
                // Becomes an empty string when the article has no subscribe item or source id.
                followEvent.mSubscribeSourceId = article.mSubscribeItem?.sourceId?.toString() ?: ""
                followEvent.mPosition = if (fromChannel) "channel" else "detail"
                followEvent.mSource = extraInfo.getString("follow_source", "")

                EventTracker.track(BaseApplication.getInstance(), followEvent.toV3(extraInfo))
            }
        }
    }

    override fun reportFollowResult(success: Boolean, follow: Boolean, extraInfo: EventParamHelper?) {
        // Only a successful follow or a failed unfollow is reported. success=true with follow=true
        // logs "success", and success=false with follow=false logs "fail". The other two cases
        // return here.
        if (!success && follow) return
        if (success && !follow) return
        extraInfo?.let {
            val map = HashMap<String, Any?>()
            map["position"] = "channel"
            // position and login_status are fixed values whatever the input.
            map["login_status"] = true
            map["follow_result"] = if (success) "success" else "fail"
            map["result"] = if (success) "success" else "fail"
            val followResultEvent = BuzzEvents.RtFollowResult(it, true)
            followResultEvent.combineMapV3(map)
            EventTracker.track(followResultEvent)
        }
    }
}
