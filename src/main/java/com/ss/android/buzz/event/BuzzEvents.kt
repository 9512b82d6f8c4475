/*
 * Defines the analytics events the app reports: each nested class extends StatEvent, or
 * BaseStatEvent in one case, and returns a fixed event name from getTagName, apart from three that
 * return a name passed in by the caller. Event fields carry Gson @SerializedName keys, so the
 * property name in Kotlin and the key that is sent can differ. Many events take an
 * EventParamHelper and, during construction, hand themselves and the helper to
 * BuzzEventParams.attach; some then record their own name with helper.addTag. Others take their
 * extra parameters from a JSONObject, a JSON string or a Map through combineJsonObjectV3 or
 * combineMapV3. A few companion objects build an event and send it at once, through
 * BuzzEventPublisher.publish or EventTracker.send, and some of them first check a helper
 * parameter.
 */
package com.ss.android.buzz.event

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.live.HeloLiveManager
import com.ss.android.framework.statistic.event.BaseStatEvent
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.JsonUtils
import org.json.JSONObject

/**
 * Only groups the event classes. None of them is declared inner, so each can be built without a
 * BuzzEvents instance.
 */
class BuzzEvents {

    /**
     * Reports a tap on a topic with the topic id and the user's joined state, next to the
     * parameters that attach adds from the helper.
     */
    class TopicClick(id: String, hasJoined: Boolean, helper: EventParamHelper) : StatEvent() {
        @SerializedName("topic_id")
        private val topicId = id

        /**
         * Stored as an Int, not a Boolean: hasJoined = true is sent as has_joined = 1 and false as
         * 0.
         */
        @SerializedName("has_joined")
        private var hasJoined: Int = (if (hasJoined) 1 else 0)

        /**
         * Kotlin runs property initializers and init blocks in declaration order, so topicId and
         * hasJoined are already set when attach receives this event.
         */
        init {
            BuzzEventParams.attach(this, helper)
            // tagName resolves to getTagName(), which only returns a literal, so during
            // construction it already yields "topic_click".
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "topic_click"
        }
    }

    /**
     * The result starts as null and is set only through setResult after construction, so an event
     * sent without that call has a null result.
     */
    class LiveApplicationImgUploadResult : StatEvent() {
        @SerializedName("result")
        private var result: String? = null

        fun setResult(result: String?) {
            this.result = result
        }

        override fun getTagName(): String {
            return "live_application_img_upload_result"
        }
    }

    /**
     * The merge flag is passed straight to BuzzEventParams.attach and is not stored on the event.
     * The class extends FollowEventBase rather than StatEvent.
     */
    class RtFollow(helper: EventParamHelper, merge: Boolean) : FollowEventBase() {
        init {
            BuzzEventParams.attach(this, helper, merge)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_follow"
        }
    }

    /**
     * Declares no members. Within this file only RtFollow and RtUnfollow extend it, so code can
     * take either one through this single type.
     */
    abstract class FollowEventBase : StatEvent()

    /**
     * Declared open, unlike its neighbours. A subclass that overrides getTagName has that override
     * called by addTag here, before the subclass's own properties are initialized.
     */
    open class RtRepost(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_repost"
        }
    }

    /**
     * Built the same way as RtFollow, merge flag included, but it extends StatEvent directly and
     * so is not a FollowEventBase.
     */
    class RtFollowResult(helper: EventParamHelper, merge: Boolean) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper, merge)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_follow_result"
        }
    }

    /**
     * The unfollow counterpart of RtFollow: it passes merge through unchanged and extends
     * FollowEventBase.
     */
    class RtUnfollow(helper: EventParamHelper, merge: Boolean) : FollowEventBase() {
        init {
            BuzzEventParams.attach(this, helper, merge)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_unfollow"
        }
    }

    /**
     * attach runs first, then the event adds "rt_block" to the helper's tags.
     */
    class RtBlock(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_block"
        }
    }

    /**
     * Same attach-then-tag sequence as RtBlock, for the confirm tap.
     */
    class RtBlockConfirmClick(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_block_confirm_click"
        }
    }

    /**
     * Adds the helper's parameters but, unlike RtBlock and RtBlockConfirmClick, does not add its
     * own name to the helper's tags.
     */
    class RtBlockResult(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "rt_block_result"
        }
    }

    /**
     * The helper is nullable. With null, the ?. call skips attach entirely, so the event carries
     * none of the helper's parameters.
     */
    class RtUnblockResult(helper: EventParamHelper?) : StatEvent() {
        init {
            helper?.let { BuzzEventParams.attach(this, helper) }
        }

        override fun getTagName(): String {
            return "rt_unblock_result"
        }
    }

    /**
     * Handles null the same way as RtUnblockResult, and the helper defaults to null, so
     * RtUnblockClick() builds an event with no helper parameters.
     */
    class RtUnblockClick(helper: EventParamHelper? = null) : StatEvent() {
        init {
            helper?.let { BuzzEventParams.attach(this, helper) }
        }

        override fun getTagName(): String {
            return "rt_unblock_click"
        }
    }

    /**
     * Takes its values directly rather than from a helper: user_id is sent as to_user_id and
     * unBlockPage as unblock_page.
     */
    class RtUnblockConfirmClick(
        @SerializedName("to_user_id") private val user_id: Long,
        @SerializedName("unblock_page") private val unBlockPage: String
    ) : StatEvent() {

        override fun getTagName(): String {
            return "rt_unblock_confirm_click"
        }
    }

    /**
     * with_tips is an Int from the caller, and this class checks neither its value nor its range.
     */
    class FollowRequestsClick(@SerializedName("with_tips") private val withTips: Int) : StatEvent() {
        override fun getTagName(): String {
            return "follow_requests_click"
        }
    }

    /**
     * Extends BaseStatEvent instead of StatEvent and uses a secondary constructor, but its body
     * runs the same attach-then-addTag steps as the StatEvent-based events.
     */
    class RtDownloadResult : BaseStatEvent {

        constructor(helper: EventParamHelper) : super() {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_download_result"
        }
    }

    /**
     * Adds the helper's parameters without tagging the helper.
     */
    class RtMutiLike(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "rt_muti_like"
        }
    }

    /**
     * Runs attach before addTag, the same order as the other tagging events in this file.
     */
    class RtFavourite(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_favourite"
        }
    }

    /**
     * The counterpart of RtFavourite, with the same construction steps under "rt_unfavourite".
     */
    class RtUnfavourite(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_unfavourite"
        }
    }

    /**
     * Same construction steps as RtFavourite, under its own event name.
     */
    class RtPassiveFavourite(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_passive_favourite"
        }
    }

    /**
     * Same attach-and-tag steps as RtDownloadResult, but built on StatEvent through an init block.
     */
    class RtDownload(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "rt_download"
        }
    }

    /**
     * Besides stage, it sends the Boolean position under the key is_verify as 1 or 0; position =
     * false, for example, gives is_verify = 0.
     */
    class AccountLogoutClick(stage: String, position: Boolean) : StatEvent() {

        @SerializedName("stage")
        private val stage: String = stage

        @SerializedName("is_verify")
        private var position: Int = (if (position) 1 else 0)

        override fun getTagName(): String {
            return "account_logout_click"
        }
    }

    /**
     * Sends only the stage string the caller passes.
     */
    class AccountLogoutSuccess(@SerializedName("stage") private val stage: String) : StatEvent() {
        override fun getTagName(): String {
            return "account_logout_success"
        }
    }

    /**
     * Its event name is "search", not "search_click", so anything that matches events by name must
     * use that literal.
     */
    class SearchClick(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "search"
        }
    }

    /**
     * Adds the search result and the search type to the parameters taken from the helper.
     */
    class SearchResult(
        helper: EventParamHelper,
        searchResult: String,
        searchType: String
    ) : StatEvent() {

        /**
         * This block comes before the two field declarations below, so under Kotlin's declaration
         * order attach runs before searchResult and searchType are assigned.
         */
        init {
            BuzzEventParams.attach(this, helper)
        }

        @SerializedName("result")
        private val searchResult: String = searchResult

        @SerializedName("search_type")
        private val searchType: String = searchType

        override fun getTagName(): String {
            return "search_result"
        }
    }

    /**
     * Sends the id the caller passes as ad_id. The property is a var, but the class has no setter
     * for it.
     */
    class SplashScreenShow(@SerializedName("ad_id") private var ad_id: Long) : StatEvent() {
        override fun getTagName(): String {
            return "splash_screen_show"
        }
    }

    /**
     * login_from carries the entry-point string the caller supplies, unchanged.
     */
    class LoginGetCodeClick(@SerializedName("login_from") private val loginFrom: String) : StatEvent() {
        override fun getTagName(): String {
            return "login_get_code_click"
        }
    }

    /**
     * The voice-code variant of LoginGetCodeClick, with the same single field.
     */
    class LoginGetVoiceCodeClick(
        @SerializedName("login_from") private val loginFrom: String
    ) : StatEvent() {
        override fun getTagName(): String {
            return "login_get_voice_code_click"
        }
    }

    /**
     * error_code is nullable, so the caller may pass null when there is no error code; send_result
     * is whatever string the caller chooses.
     */
    class LoginGetCodeResult(
        @SerializedName("login_from") private val loginFrom: String,
        @SerializedName("send_result") private val sendResult: String,
        @SerializedName("error_code") private val errorCode: String?
    ) : StatEvent() {
        override fun getTagName(): String {
            return "login_get_code_result"
        }
    }

    /**
     * The voice-code counterpart of LoginGetCodeResult, with identical fields and keys.
     */
    class LoginGetVoiceCodeResult(
        @SerializedName("login_from") private val loginFrom: String,
        @SerializedName("send_result") private val sendResult: String,
        @SerializedName("error_code") private val errorCode: String?
    ) : StatEvent() {
        override fun getTagName(): String {
            return "login_get_voice_code_result"
        }
    }

    /**
     * Carries only the parameters that attach takes from the helper.
     */
    class LoginUserProfileEditShow(eventParamHelper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, eventParamHelper)
        }

        override fun getTagName(): String {
            return "login_user_profile_edit_show"
        }
    }

    /**
     * didChangeProfilePicture is an Int rather than a Boolean, so the caller decides how it is
     * encoded before it is sent as is_change_profile_picture.
     */
    class LoginUserProfileEditResult(
        eventParamHelper: EventParamHelper,
        result: String,
        didChangeProfilePicture: Int
    ) : StatEvent() {
        @SerializedName("result")
        private val result: String = result

        @SerializedName("is_change_profile_picture")
        private val didChangeProfilePicture: Int = didChangeProfilePicture

        /**
         * Unlike SearchResult, the fields are declared above this block, so they already hold
         * their values when attach runs.
         */
        init {
            BuzzEventParams.attach(this, eventParamHelper)
        }

        override fun getTagName(): String {
            return "login_user_profile_edit_result"
        }

        companion object UserProfileEditCompaanion
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class AccountSessionExpired : StatEvent() {
        override fun getTagName(): String {
            return "account_session_expired"
        }
    }

    /**
     * Sends the outcome, the contact count as contact_num and a message as error_msg. errorMsg is
     * non-null, so callers must pass a string even when there is no error.
     */
    class ContactUpload(
        @SerializedName("result") private val result: String,
        @SerializedName("contact_num") private val count: Int,
        @SerializedName("error_msg") private val errorMsg: String
    ) : StatEvent() {
        override fun getTagName(): String {
            return "contact_upload"
        }
    }

    /**
     * The helper's parameters are attached when the event is built, and the sound state is set
     * afterwards through the setter.
     */
    class SoundBtnClick(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
        }

        /**
         * Holds 0 until setIsSoundOn is called. The setter accepts any Int without checking it.
         */
        @SerializedName("is_sound_on")
        private var is_sound_on: Int = 0

        fun setIsSoundOn(is_sound_on: Int) {
            this.is_sound_on = is_sound_on
        }

        override fun getTagName(): String {
            return "sound_btn_click"
        }
    }

    /**
     * Both fields are filled through setters after construction. autoPlayType may stay null, while
     * articleClass is non-null and keeps its initial value unless replaced.
     */
    class AutoPlayChange : StatEvent() {

        @SerializedName("auto_play_when")
        private var autoPlayType: String? = null

        @SerializedName("article_class")
        private var articleClass: String = ""

        fun setAutoPlayType(autoPlayType: String?) {
            this.autoPlayType = autoPlayType
        }

        fun setArticleClass(articleClass: String) {
            this.articleClass = articleClass
        }

        override fun getTagName(): String {
            return "auto_play_change"
        }
    }

    /**
     * Holds the article and entry context shared by LoginShow, LoginClick and LoginResult. Every
     * field starts as null, is written only through its setter, and its key is inherited by each
     * subclass.
     */
    abstract class ArticleLoginBase : StatEvent() {

        @SerializedName("group_id")
        private var mGroupId: String? = null

        @SerializedName("item_id")
        private var mItemId: String? = null

        @SerializedName("category_name")
        private var mCategoryName: String? = null

        @SerializedName("article_class")
        private var mArticleClass: String? = null

        @SerializedName("article_sub_class")
        private var mArticleSubClass: String? = null

        @SerializedName("login_from")
        private var mLoginFrom: String? = null

        fun getGroupId(): String? {
            return mGroupId
        }

        fun setGroupId(groupId: String?) {
            this.mGroupId = groupId
        }

        fun getItemId(): String? {
            return mItemId
        }

        fun setItemId(itemId: String?) {
            this.mItemId = itemId
        }

        fun getCategoryName(): String? {
            return mCategoryName
        }

        fun setCategoryName(categoryName: String?) {
            this.mCategoryName = categoryName
        }

        fun getArticleClass(): String? {
            return mArticleClass
        }

        fun setArticleClass(articleClass: String?) {
            this.mArticleClass = articleClass
        }

        fun getArticleSubClass(): String? {
            return mArticleSubClass
        }

        fun setArticleSubClass(articleSubClass: String?) {
            this.mArticleSubClass = articleSubClass
        }

        fun getLoginFrom(): String? {
            return mLoginFrom
        }

        fun setLoginFrom(loginFrom: String?) {
            this.mLoginFrom = loginFrom
        }
    }

    /**
     * Adds nothing to ArticleLoginBase except its event name.
     */
    class LoginShow : ArticleLoginBase() {
        override fun getTagName(): String {
            return "login_show"
        }
    }

    /**
     * All three values default to null, so the event can be built with no arguments and given only
     * the values that are known.
     */
    class RdGsmaLoginStart(
        @SerializedName("longitude") private var mLongitude: Double? = null,
        @SerializedName("latitude") private var mLatitude: Double? = null,
        @SerializedName("operator") private var mOperator: Int? = null
    ) :
        StatEvent() {
        override fun getTagName(): String {
            return "rd_gsma_login_start"
        }
    }

    /**
     * All three values are optional. result here is a nullable Boolean, while most result fields
     * in this file are strings.
     */
    class RdGsmaResponseDelay(
        @SerializedName("duration") private var mDUration: Long? = null,
        @SerializedName("result") private var result: Boolean? = null,
        @SerializedName("error_code") private var errCode: String? = null
    ) :
        StatEvent() {
        override fun getTagName(): String {
            return "rd_gsma_response_delay"
        }
    }

    /**
     * Both values are optional strings with null defaults.
     */
    class AutoOtp(
        @SerializedName("result_code") private var mResultCode: String? = null,
        @SerializedName("result") private var mResult: String? = null
    ) :
        StatEvent() {
        override fun getTagName(): String {
            return "auto_otp"
        }
    }

    /**
     * Adds the login type to the shared article login fields. Unlike LoginResult, it has no getter
     * for it.
     */
    class LoginClick : ArticleLoginBase() {

        @SerializedName("login_type")
        private var mLoginType: String? = null

        fun setLoginType(loginType: String?) {
            this.mLoginType = loginType
        }

        override fun getTagName(): String {
            return "login_click"
        }
    }

    /**
     * Extends the shared login context with the outcome, error details, timings, operator, GSMA
     * state and location. Every field is filled through setters before the event is sent.
     */
    class LoginResult : ArticleLoginBase() {

        @SerializedName("login_type")
        private var mLoginType: String? = null

        @SerializedName("result")
        private var mLoginResult: String? = null

        @SerializedName("error_step")
        private var mStep: String? = null

        @SerializedName("error_string")
        private var mErrorString: String? = null

        @SerializedName("error_code")
        private var mErrorCode: Int? = null

        @SerializedName("rd_event_trace")
        private var mEventTrace: String? = null

        @SerializedName("token_duration")
        private var mTokenDuration: Long? = null

        @SerializedName("api_duration")
        private var mApiDuration: Long? = null

        @SerializedName("api_continue_duration")
        private var mApiContinueDuration: Long? = null

        @SerializedName("operator")
        private var mOperator: Int? = null

        /**
         * Starts as false, so unless setGsmaLoginFailed is called the event reports
         * gsma_login_failed as false.
         */
        @SerializedName("gsma_login_failed")
        private var mGSMALoginFailed: Boolean = false

        @SerializedName("gsma_duration")
        private var mGSMADuration: Long? = null

        /**
         * Starts as "OTP" and stays that way until setSubType is called. Unlike most fields here,
         * the setter takes a non-null String.
         */
        @SerializedName("sub_type")
        private var mSubType: String = "OTP"

        @SerializedName("location")
        private var mCity: String? = null

        @SerializedName("longitude")
        private var mLongitude: Double? = null

        @SerializedName("latitude")
        private var mLatitude: Double? = null

        /**
         * Written only through setIsContinue. Like mApiContinueDuration, it has no getter here.
         */
        @SerializedName("is_continue")
        private var mIsContinue: Int? = null

        fun getLoginType(): String? {
            return mLoginType
        }

        fun setLoginType(loginType: String?) {
            this.mLoginType = loginType
        }

        fun getLoginResult(): String? {
            return mLoginResult
        }

        fun setLoginResult(loginResult: String?) {
            this.mLoginResult = loginResult
        }

        fun getStep(): String? {
            return mStep
        }

        fun setStep(step: String?) {
            this.mStep = step
        }

        fun getErrorString(): String? {
            return mErrorString
        }

        fun setErrorString(errorString: String?) {
            this.mErrorString = errorString
        }

        fun setErrorCode(errorCode: Int?) {
            this.mErrorCode = errorCode
        }

        fun getErrorCode(): Int? {
            return this.mErrorCode
        }

        fun setEventTrace(eventTrace: String?) {
            this.mEventTrace = eventTrace
        }

        fun getEventTrace(): String? {
            return this.mEventTrace
        }

        fun setTokenDuration(tokenDuration: Long?) {
            this.mTokenDuration = tokenDuration
        }

        fun getTokenDuration(): Long? {
            return this.mTokenDuration
        }

        fun setApiDuration(apiDuration: Long?) {
            this.mApiDuration = apiDuration
        }

        fun getApiDuration(): Long? {
            return this.mApiDuration
        }

        fun setApiContinueDuration(apiContinueDuration: Long?) {
            this.mApiContinueDuration = apiContinueDuration
        }

        fun setOperator(operator: Int?) {
            this.mOperator = operator
        }

        fun getOperator(): Int? {
            return this.mOperator
        }

        fun setGsmaLoginFailed(value: Boolean) {
            this.mGSMALoginFailed = value
        }

        fun isGsmaLoginFailed(): Boolean {
            return this.mGSMALoginFailed
        }

        fun setGsmaDuration(gsmaDuration: Long?) {
            this.mGSMADuration = gsmaDuration
        }

        fun getGsmaDuration(): Long? {
            return this.mGSMADuration
        }

        fun setSubType(subType: String) {
            this.mSubType = subType
        }

        fun getSubType(): String {
            return this.mSubType
        }

        fun setCity(city: String?) {
            this.mCity = city
        }

        fun getCity(): String? {
            return this.mCity
        }

        fun setLongitude(longitude: Double?) {
            this.mLongitude = longitude
        }

        fun getLongitude(): Double? {
            return this.mLongitude
        }

        fun setLatitude(latitude: Double?) {
            this.mLatitude = latitude
        }

        fun getLatitude(): Double? {
            return this.mLatitude
        }

        fun setIsContinue(isCont: Int?) {
            this.mIsContinue = isCont
        }

        /**
         * Builds a one-line summary of some of the fields, in a fixed order, for logging or
         * debugging output.
         */
        override fun toString(): String {
            return "loginResule: $mLoginResult loginType: $mLoginType step: $mStep errorCode: $mErrorString token duration: $mTokenDuration api duration: $mApiDuration"
        }

        override fun getTagName(): String {
            return "login_result"
        }
    }

    /**
     * All four fields start as null and are set by separate setters, so any of them not set is
     * sent as null.
     */
    class AccountConnectResult : StatEvent() {

        @SerializedName("connect_type")
        private var connectType: String? = null

        @SerializedName("bond_type")
        private var bondType: String? = null

        @SerializedName("result")
        private var result: String? = null

        @SerializedName("error_code")
        private var errorCode: String? = null

        fun setBondType(bondType: String?) {
            this.bondType = bondType
        }

        fun setConnectType(connectType: String?) {
            this.connectType = connectType
        }

        fun setResult(result: String?) {
            this.result = result
        }

        fun setErrorCode(errorCode: String?) {
            this.errorCode = errorCode
        }

        override fun getTagName(): String {
            return "account_connect_result"
        }
    }

    /**
     * hasProblem is a nullable Int, set through setHasProblem and otherwise left null.
     */
    class BuzzLoginDebug : StatEvent() {

        @SerializedName("has_problem")
        private var hasProblem: Int? = null

        @SerializedName("log")
        private var log: String? = null

        fun setHasProblem(hasProblem: Int?) {
            this.hasProblem = hasProblem
        }

        override fun getTagName(): String {
            return "buzz_login_debug"
        }
    }

    /**
     * Every value is optional. Note the key renames: settingOpen is sent as setting and
     * netWorkSupport as network_type.
     */
    class RdLoginGsmaSupport(
        @SerializedName("is_support") private var isSupport: Int? = null,
        @SerializedName("operator") private var operator: Int? = null,
        @SerializedName("setting") private var settingOpen: Int? = null,
        @SerializedName("network_type") private var netWorkSupport: String? = null,
        @SerializedName("mccmnec") private var mccmnec: String? = null
    ) : StatEvent() {
        override fun getTagName(): String {
            return "rd_login_gsma_support"
        }
    }

    /**
     * Passes a String, not a JSONObject, to combineJsonObjectV3, and has no fields of its own, so
     * all its content comes from that string.
     */
    class SourceHookInfo(injectInfo: String) : StatEvent() {

        init {
            combineJsonObjectV3(injectInfo)
        }

        override fun getTagName(): String {
            return "source_hook_info"
        }
    }

    /**
     * Sends the caller's entry point as enter_from.
     */
    class FindContactsEntranceClick(
        @SerializedName("enter_from") private var enterFrom: String
    ) : StatEvent() {

        override fun getTagName(): String {
            return "find_contacts_entrance_click"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class ShareApkEntry : StatEvent() {
        override fun getTagName(): String {
            return "share_apk_entry"
        }
    }

    /**
     * The inject state is required. The error message has a default value, so callers may leave it
     * out.
     */
    class ApkInjectEvent(
        @SerializedName("inject_state") private var state: String,
        @SerializedName("err_msg") private var errorMsg: String = ""
    ) : StatEvent() {

        override fun getTagName(): String {
            return "apk_inject_event"
        }
    }

    /**
     * Reports how the user answered the contacts permission request. Its companion builds and
     * publishes the event in one call.
     */
    class ContactsPermissionResult(
        result: String,
        eventParamHelper: EventParamHelper
    ) : StatEvent() {

        /**
         * Declared before the result field below, so by declaration order attach runs before
         * result is assigned.
         */
        init {
            BuzzEventParams.attach(this, eventParamHelper)
        }

        @SerializedName("result")
        private var result: String = result

        override fun getTagName(): String {
            return "contacts_permission_result"
        }

        /**
         * Each function fixes the result string ("refuse", "agree" or "permanent_refuse"), builds
         * the event and publishes it through BuzzEventPublisher with the caller's context.
         */
        companion object ContactsPermissionCompanion {
            fun reportRefuse(eventParamHelper: EventParamHelper, context: Context) {
                BuzzEventPublisher.publish(ContactsPermissionResult("refuse", eventParamHelper), context = context)
            }

            fun reportAgree(eventParamHelper: EventParamHelper, context: Context) {
                BuzzEventPublisher.publish(ContactsPermissionResult("agree", eventParamHelper), context = context)
            }

            fun reportPermanentRefuse(eventParamHelper: EventParamHelper, context: Context) {
                BuzzEventPublisher.publish(
                    ContactsPermissionResult("permanent_refuse", eventParamHelper),
                    context = context
                )
            }
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class MoreAddWhatsappContactClick : StatEvent() {
        override fun getTagName(): String {
            return "more_add_whatsapp_contact_click"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class ViewEditHistoryClick : StatEvent() {
        override fun getTagName(): String {
            return "view_edit_history_click"
        }
    }

    /**
     * Sends the group id and the article class exactly as the caller passes them.
     */
    class ArticleEditBtnClick(
        @SerializedName("group_id") private val groupId: String,
        @SerializedName("article_class") private val articleClass: String
    ) : StatEvent() {

        override fun getTagName(): String {
            return "article_edit_btn_click"
        }
    }

    /**
     * stay_time is a Double whose unit is chosen by the caller; this class does not convert it.
     */
    class SwitchToBackground(
        @SerializedName("exit_page") private val exitPage: String,
        @SerializedName("stay_time") private val stayTime: Double
    ) : StatEvent() {

        override fun getTagName(): String {
            return "switch_to_background"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class NullLocation : StatEvent() {
        override fun getTagName(): String {
            return "null_location"
        }
    }

    /**
     * message has a default value, so the event can be built with no arguments.
     */
    class TrackShareResultEvent(@SerializedName("message") private var message: String = "") :
        StatEvent() {
        override fun getTagName(): String {
            return "track_share_result_event"
        }
    }

    /**
     * Combines the helper's parameters with a result and a reason. It is meant to be sent through
     * the companion's check.
     */
    class WApkShareResult(
        eventParamHelper: EventParamHelper,
        result: String,
        reason: String
    ) : StatEvent() {
        @SerializedName("result")
        private val result: String = result

        @SerializedName("reason")
        private val reason: String = reason

        /**
         * The fields are declared above this block, so result and reason are already set when
         * attach runs.
         */
        init {
            BuzzEventParams.attach(this, eventParamHelper)
        }

        override fun getTagName(): String {
            return "w_apk_share_result"
        }

        /**
         * reportShareResult publishes only when the helper's apk_source parameter equals "w_apk".
         * Any other value, including a missing one, sends nothing and returns silently.
         */
        companion object WApkShareResultCompanion {
            fun reportShareResult(
                eventParamHelper: EventParamHelper,
                result: String,
                context: Context,
                reason: String
            ) {
                // Kotlin's == compares by equals and allows a null left side, so a null parameter
                // simply fails the check instead of throwing.
                if (eventParamHelper.getParam("apk_source") == "w_apk") {
                    BuzzEventPublisher.publish(WApkShareResult(eventParamHelper, result, reason), context = context)
                }
            }
        }
    }

    /**
     * Uses the same event name as WApkShareResult but takes its extra parameters from a map
     * through combineMapV3 instead of a helper, and has no reason field and no apk_source check.
     */
    class WApkShareResultMap(eventMap: Map<String, Any>, result: String) : StatEvent() {
        @SerializedName("result")
        private val result: String = result

        init {
            combineMapV3(eventMap)
        }

        override fun getTagName(): String {
            return "w_apk_share_result"
        }
    }

    /**
     * Sent under the same name as WApkShareEvent, but it gets its parameters only from the map and
     * has no check on apk_source.
     */
    class WApkShareMapEvent(eventMap: Map<String, Any>) : StatEvent() {
        init {
            combineMapV3(eventMap)
        }

        override fun getTagName(): String {
            return "w_apk_share"
        }
    }

    /**
     * Carries only the helper's parameters. Like WApkShareResult, it is meant to be sent through
     * its companion's apk_source check.
     */
    class WApkShareEvent(eventParamHelper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, eventParamHelper)
        }

        companion object WApkShareCompanion {
            /**
             * Builds and publishes the event only when apk_source equals "w_apk"; otherwise it
             * does nothing.
             */
            fun reportShare(eventParamHelper: EventParamHelper, context: Context) {
                if (eventParamHelper.getParam("apk_source") == "w_apk") {
                    BuzzEventPublisher.publish(WApkShareEvent(eventParamHelper), context = context)
                }
            }
        }

        override fun getTagName(): String {
            return "w_apk_share"
        }
    }

    /**
     * Records whether a download is needed and why, as strings chosen by the caller, next to the
     * helper's parameters and tag.
     */
    class RtCheckIfNeedDownload(
        helper: EventParamHelper,
        needDownload: String,
        reason: String
    ) : StatEvent() {

        /**
         * Declared before needDownload and reason, so both are still unassigned when attach and
         * addTag run here.
         */
        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        @SerializedName("need_download")
        private val needDownload = needDownload

        @SerializedName("reason")
        private val reason = reason

        override fun getTagName(): String {
            return "rt_check_if_need_download"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class RdInsightsLoadUrlClick : StatEvent() {
        override fun getTagName(): String {
            return "rd_insights_load_url_click"
        }
    }

    /**
     * Sends the host and the referer of a website being opened, as strings.
     */
    class RdWebSiteOpen(
        @SerializedName("host") private val host: String,
        @SerializedName("referer") private val referer: String
    ) : StatEvent() {
        override fun getTagName(): String {
            return "rd_web_site_open"
        }
    }

    /**
     * The success counterpart of RdWebSiteOpen, with the same two keys.
     */
    class RdWebSiteOpenSuccess(
        @SerializedName("host") private val host: String,
        @SerializedName("referer") private val referer: String
    ) : StatEvent() {
        override fun getTagName(): String {
            return "rd_web_site_open_success"
        }
    }

    /**
     * Has no fields of its own; every parameter comes from merging the given JSONObject.
     */
    class ShareStart(jsonObject: JSONObject) : StatEvent() {
        init {
            combineJsonObjectV3(jsonObject)
        }

        override fun getTagName(): String {
            return "share_start"
        }
    }

    /**
     * Takes parameters from both a JSONObject and a helper.
     */
    class PrepareLandingShare(
        jsonObject: JSONObject,
        helper: EventParamHelper
    ) : StatEvent() {
        init {
            // The JSON is merged before attach runs. If both sources supply the same key, the
            // result depends on how these two calls treat an existing key.
            combineJsonObjectV3(jsonObject)
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "prepare_landing_share"
        }
    }

    /**
     * causeBy is a constructor property, so it is set before init merges the JSONObject;
     * OnShareText, OnShareGif and the video variants below follow the same pattern.
     */
    class OnShareImage(
        @SerializedName("cause_by") private var causeBy: String,
        jsonObject: JSONObject
    ) : StatEvent() {

        init {
            combineJsonObjectV3(jsonObject)
        }

        override fun getTagName(): String {
            return "on_share_image"
        }
    }

    /**
     * Same shape as OnShareImage: a cause_by value plus the merged JSONObject, under the
     * text-share name.
     */
    class OnShareText(
        @SerializedName("cause_by") private var causeBy: String,
        jsonObject: JSONObject
    ) : StatEvent() {
        init {
            combineJsonObjectV3(jsonObject)
        }

        override fun getTagName(): String {
            return "on_share_text"
        }
    }

    /**
     * Same shape as OnShareImage, under the GIF-share name.
     */
    class OnShareGif(
        @SerializedName("cause_by") private var causeBy: String,
        jsonObject: JSONObject
    ) : StatEvent() {

        init {
            combineJsonObjectV3(jsonObject)
        }

        override fun getTagName(): String {
            return "on_share_gif"
        }
    }

    /**
     * Same shape as OnShareImage, for sharing a video as a file.
     */
    class OnShareVideoFile(
        @SerializedName("cause_by") private var causeBy: String,
        jsonObject: JSONObject
    ) : StatEvent() {

        init {
            combineJsonObjectV3(jsonObject)
        }

        override fun getTagName(): String {
            return "on_share_video_file"
        }
    }

    /**
     * Same shape as OnShareImage, for sharing a video as a link.
     */
    class OnShareVideoLink(
        @SerializedName("cause_by") private var causeBy: String,
        jsonObject: JSONObject
    ) :
        StatEvent() {

        init {
            combineJsonObjectV3(jsonObject)
        }

        override fun getTagName(): String {
            return "on_share_video_link"
        }
    }

    /**
     * Same shape as OnShareImage, under the generic video-share name.
     */
    class OnShareVideo(
        @SerializedName("cause_by") private var causeBy: String,
        jsonObject: JSONObject
    ) : StatEvent() {

        init {
            combineJsonObjectV3(jsonObject)
        }

        override fun getTagName(): String {
            return "on_share_video"
        }
    }

    /**
     * Same cause_by-plus-JSON construction, reported when the video choice panel is shown.
     */
    class OnVideoChoosePanelShow(
        @SerializedName("cause_by") private var causeBy: String,
        jsonObject: JSONObject
    ) : StatEvent() {
        init {
            combineJsonObjectV3(jsonObject)
        }

        override fun getTagName(): String {
            return "on_video_choose_panel_show"
        }
    }

    /**
     * The request and result events for video URLs, GIF URLs, downloads, watermarks and short URLs
     * below all carry only the helper's parameters and none tags the helper.
     */
    class RequestVideoDownloadUrl(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "request_video_download_url"
        }
    }

    /**
     * The outcome counterpart of RequestVideoDownloadUrl. Any outcome detail comes only through
     * the helper's parameters.
     */
    class RequestVideoDownloadUrlResult(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "request_video_download_url_result"
        }
    }


    /**
     * The GIF counterpart of RequestVideoDownloadUrl.
     */
    class RequestGifDownloadUrl(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "request_gif_download_url"
        }
    }

    /**
     * The GIF counterpart of RequestVideoDownloadUrlResult.
     */
    class RequestGifDownloadUrlResult(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "request_gif_download_url_result"
        }
    }

    /**
     * Paired with GifDownloadResult; both differ only in event name.
     */
    class GifDownload(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "gif_download"
        }
    }

    class GifDownloadResult(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "gif_download_result"
        }
    }


    /**
     * The video counterpart of GifDownload.
     */
    class VideoDownload(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "video_download"
        }
    }

    /**
     * The video counterpart of GifDownloadResult.
     */
    class VideoDownloadResult(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "video_download_result"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class MusicDowngradeImage : StatEvent() {
        override fun getTagName(): String {
            return "music_downgrade_image"
        }
    }

    /**
     * Paired with WaterMarkResult; both carry only helper parameters.
     */
    class WaterMarkStart(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "water_mark_start"
        }
    }

    class WaterMarkResult(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "water_mark_result"
        }
    }


    /**
     * Paired with RequestShortUrlResult; both carry only helper parameters.
     */
    class RequestShortUrl(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "request_short_url"
        }
    }

    class RequestShortUrlResult(helper: EventParamHelper) : StatEvent() {
        init {
            BuzzEventParams.attach(this, helper)
        }

        override fun getTagName(): String {
            return "request_short_url_result"
        }
    }

    /**
     * Sends the cost time, the coordinates and two Int codes, all required.
     */
    class BdLocInfo(
        @SerializedName("cost_time") private val time: Long,
        @SerializedName("latitude") private val latitude: Double,
        @SerializedName("longitude") private val longitude: Double,
        @SerializedName("code") private val code: Int,
        @SerializedName("type") private val type: Int
    ) : StatEvent() {

        override fun getTagName(): String {
            return "bd_loc_info"
        }
    }

    /**
     * Sends one Int state. Its event name is the camel-case literal "gpsState", so name matching
     * must use exactly that string.
     */
    class GpsState(@SerializedName("state") private val state: Int) : StatEvent() {
        override fun getTagName(): String {
            return "gpsState"
        }
    }

    /**
     * Like RtBlock, it adds the helper's parameters and then records its own name in the helper's
     * tags.
     */
    class LoginAgeRequestShow(helper: EventParamHelper) : StatEvent() {

        init {
            BuzzEventParams.attach(this, helper)
            helper.addTag(tagName)
        }

        override fun getTagName(): String {
            return "login_age_request_show"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class VQualityWindowShow : StatEvent() {

        override fun getTagName(): String {
            return "v_quality_window_show"
        }
    }


    /**
     * Sends the chosen quality label as the caller's string.
     */
    class VQualityWindowClick(@SerializedName("quality") private val quality: String) : StatEvent() {
        override fun getTagName(): String {
            return "v_quality_window_click"
        }
    }

    /**
     * Same quality field as VQualityWindowClick, under its own event name.
     */
    class VQualitySettings(@SerializedName("quality") private val quality: String) : StatEvent() {

        override fun getTagName(): String {
            return "v_quality_settings"
        }
    }

    /**
     * Base for live-SDK events: every subclass constructor first runs this constructor, which adds
     * the platform and SDK parameters before the subclass's own setup.
     */
    abstract class LiveSdkEvent : StatEvent {

        constructor() : super() {
            // Adds "_param_live_platform" = "live" and "sdk_version" set to the string form of the
            // live type from HeloLiveManager. ServiceLocator must therefore be able to supply
            // HeloLiveManager whenever a subclass is constructed.
            combineMapV3(
                mapOf(
                    "_param_live_platform" to "live",
                    "sdk_version" to ServiceLocator.get(HeloLiveManager::class.java).getLiveType().toString()
                )
            )
        }

    }

    class CauseByEvent(
        @Transient private val eventName: String,
        @SerializedName("cause_by") private val causeBy: String,
        params: Map<String, Any>
    ) : StatEvent() {

        /**
         * Merges the caller's map into the event; cause_by is sent separately from its constructor
         * property.
         */
        init {
            combineMapV3(params)
        }

        /**
         * Returns whatever name the caller passed, so different call sites can produce different
         * event names from this one class.
         */
        override fun getTagName(): String {
            return eventName
        }
    }

    /**
     * Has the same fields and construction as CauseByEvent, as a separate type.
     */
    class CauseByEventSecondary(
        @Transient private val eventName: String,
        @SerializedName("cause_by") private val causeBy: String,
        params: Map<String, Any>
    ) : StatEvent() {

        init {
            combineMapV3(params)
        }

        override fun getTagName(): String {
            return eventName
        }
    }

    /**
     * Merges the given map, and also keeps it in a private property.
     */
    class RdLoadingDialogCancel(
        private val params: Map<String, Any>
    ) : StatEvent() {

        init {
            combineMapV3(params)
        }

        override fun getTagName(): String {
            return "rd_loading_dialog_cancel"
        }
    }

    /**
     * Like CauseByEvent but without cause_by: the name is set by the caller and all other content
     * comes from the map.
     */
    class NamedParamsEvent(
        @Transient private val eventName: String,
        params: Map<String, Any>
    ) : StatEvent() {
        init {
            combineMapV3(params)
        }

        override fun getTagName(): String {
            return eventName
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class WhatsappStatusGuideDialogShow : StatEvent() {

        override fun getTagName(): String {
            return "whatsapp_status_guide_dialog_show"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class WhatsappStatusGuideDialogClick : StatEvent() {

        override fun getTagName(): String {
            return "whatsapp_status_guide_dialog_click"
        }
    }

    /**
     * Describes a search request's position, result, timing, error type, search flag and log id,
     * all starting as null. Its companion provides the result strings.
     */
    class RdSearchRequestTime : StatEvent() {

        @SerializedName("position")
        private var position: String? = null

        @SerializedName("result")
        private var result: String? = null

        @SerializedName("time")
        private var time: Long? = null

        @SerializedName("error_type")
        private var errorType: String? = null

        @SerializedName("is_search")
        private var isSearch: Int? = null

        @SerializedName("log_id")
        private var logId: String? = null

        override fun getTagName(): String {
            return "rd_search_request_time"
        }

        /**
         * Each getter returns one fixed string: "success", "failed", "networkUnavailable" or
         * "error".
         */
        companion object RequestTimeCompanion {
            private val SUCCESS = "success"
            private val FAILED = "failed"
            private val NETWORK_UNAVAILABLE = "networkUnavailable"
            private val ERROR = "error"

            fun getSuccess(): String {
                return SUCCESS
            }

            fun getFailed(): String {
                return FAILED
            }

            fun getNetworkUnavailable(): String {
                return NETWORK_UNAVAILABLE
            }

            fun getError(): String {
                return ERROR
            }
        }
    }

    /**
     * The H5 variant of RdSearchRequestTime. Its fields start with non-null defaults rather than
     * null and have setters.
     */
    class RdSearchRequestTimeH5 : StatEvent() {

        @SerializedName("position")
        private var position: String? = ""

        /**
         * Starts at 0. The setter accepts null, which replaces that default.
         */
        @SerializedName("duration")
        private var duration: Long? = 0
        @SerializedName("result")
        private var result: String? = ""
        /**
         * The DOM-ready state is a String, not a Boolean, and starts as the text "false".
         */
        @SerializedName("is_domready")
        private var domready: String? = "false"
        @SerializedName("error_type")
        private var errorType: String? = ""
        @SerializedName("log_id")
        private var logId: String? = ""

        fun setPosition(position: String?) {
            this.position = position
        }

        fun setDuration(duration: Long?) {
            this.duration = duration
        }

        fun setResult(result: String?) {
            this.result = result
        }

        fun setDomready(domready: String?) {
            this.domready = domready
        }

        fun setErrorType(errorType: String?) {
            this.errorType = errorType
        }

        fun setLogId(logId: String?) {
            this.logId = logId
        }

        override fun getTagName(): String {
            return "rd_search_request_time_h5"
        }
    }

    /**
     * duration defaults to 0L when the caller omits it.
     */
    class RdSearchWebviewDomready(
        @SerializedName("duration") private var duration: Long? = 0L
    ) : StatEvent() {

        override fun getTagName(): String {
            return "rd_search_webview_domreday"
        }
    }

    /**
     * The path property is meant to take one of the companion's strings.
     */
    class RdSearchResultFirstLoad(
        @SerializedName("path") private var path: String? = ""
    ) : StatEvent() {

        override fun getTagName(): String {
            return "rd_search_result_first_load"
        }

        /**
         * Each getter returns one fixed string: "local", "gecko" or "online".
         */
        companion object ResultFirstLoadCompanion {
            private val LOCAL = "local"
            private val GECKO = "gecko"
            private val ONLINE = "online"

            fun getLocal(): String {
                return LOCAL
            }

            fun getGecko(): String {
                return GECKO
            }

            fun getOnline(): String {
                return ONLINE
            }
        }
    }

    /**
     * duration defaults to 0L, the same as RdSearchWebviewDomready.
     */
    class RdSearchResultCreatedTime(
        @SerializedName("duration") private var duration: Long? = 0L
    ) : StatEvent() {

        override fun getTagName(): String {
            return "rd_search_result_created_time"
        }
    }

    /**
     * Has no primary constructor: the first secondary constructor sets every field directly, and
     * the JSON constructor delegates to it and then overwrites five fields from the merged JSON.
     */
    class MpShow : StatEvent {
        @SerializedName("category_name")
        private var categoryName: String? = null

        @SerializedName("mp_id")
        private var mpId: String? = null

        @SerializedName("mp_name")
        private var mpName: String? = null

        /**
         * This field initializer runs before either constructor body, which then assigns scene
         * again.
         */
        @SerializedName("scene")
        private var scene: String? = "073001"

        @SerializedName("launch_from")
        private var enterFrom: String? = null

        @SerializedName("location")
        private var position: String? = null

        /**
         * Defaults to "micro_game", both here and in the first constructor's parameter.
         */
        @SerializedName("_param_for_special")
        private var paramForSpecial: String = "micro_game"

        /**
         * Every parameter has a default, so this constructor also serves as the this() that the
         * JSON constructor delegates to.
         */
        constructor(
            categoryName: String? = null,
            mpId: String? = null,
            mpName: String? = null,
            scene: String? = "073001",
            enterFrom: String? = null,
            position: String? = null,
            paramForSpecial: String = "micro_game"
        ) : super() {
            this.categoryName = categoryName
            this.mpId = mpId
            this.mpName = mpName
            this.scene = scene
            this.enterFrom = enterFrom
            this.position = position
            this.paramForSpecial = paramForSpecial
        }

        /**
         * Delegating to this() keeps the default scene and paramForSpecial. The helper parameter
         * is accepted but not read.
         */
        constructor(
            imprItem: JSONObject,
            imprGroup: JSONObject,
            gameJson: JSONObject,
            helper: EventParamHelper?
        ) : this() {
            // merge the 3 json object, for micro game, in this jsonobject, to make sure  get the correct  key
            val merged_json = JSONObject()
            // Merges the group, item and game JSON into a new object in that order, so the three
            // inputs are read and not written.
            JsonUtils.merge(merged_json, imprGroup)
            JsonUtils.merge(merged_json, imprItem)
            JsonUtils.merge(merged_json, gameJson)
            // org.json's optString returns an empty string, not null, for a missing key, so a key
            // absent from all three sources leaves the field as "" rather than null.
            categoryName = merged_json.optString("category_name")
            mpId = merged_json.optString("micro_game_id")
            mpName = merged_json.optString("micro_game_name")
            enterFrom = merged_json.optString("micro_game_first_portal")
            position = merged_json.optString("micro_game_second_portal")
        }

        override fun getTagName(): String {
            return "mp_show"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class MpPluginBackWindowShow : StatEvent() {

        override fun getTagName(): String {
            return "mp_plugin_back_window_show"
        }
    }

    /**
     * Sends tasks and result as two required strings.
     */
    class MilestonesResult(
        @SerializedName("tasks")
        private val tasks: String,

        @SerializedName("result")
        private val result: String
    ) : StatEvent() {
        override fun getTagName(): String {
            return "milestones_result"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class RdSearchResultToH5 : StatEvent() {
        override fun getTagName(): String {
            return "rd_search_result_to_h5"
        }
    }

    /**
     * Sends the error code as an Int.
     */
    class RdSearchResultJsbErrCode (
        @SerializedName("err_code") private val errCode : Int
    ) : StatEvent() {
        override fun getTagName(): String {
            return "rd_search_result_jsb_err_code"
        }
    }

    /**
     * Both values are nullable strings with defaults. The isLoading property is sent under the key
     * result.
     */
    class RdSearchOver(
        @SerializedName("is_domready") private val isDomReady: String? = "",
        @SerializedName("result") private val isLoading: String? = ""
    ) : StatEvent() {
        override fun getTagName(): String {
            return "rd_search_over"
        }
    }

    /**
     * Sends one required message string as msg.
     */
    class RdWebViewFix(
        @SerializedName("msg") private val msg: String
    ) : StatEvent() {

        override fun getTagName(): String {
            return "rd_web_view_fix"
        }
    }

    /**
     * hit starts as the constructor argument, 0 by default, and setCacheHit can replace it later.
     */
    class RdH5ImageCacheHit(@SerializedName("hit") private var cacheHit: Int = 0) : StatEvent() {

        fun setCacheHit(cacheHit: Int) {
            this.cacheHit = cacheHit
        }

        override fun getTagName(): String {
            return "rd_h5_image_cache_hit"
        }
    }

    /**
     * Carries no fields of its own, only its event name.
     */
    class RdH5ImageLoadCancel : StatEvent() {

        override fun getTagName(): String {
            return "rd_h5_image_load_cancel"
        }
    }

    /** The result of a profile guide step: which step ("add_your_name", "add_profile", "bio") and "success" or "fail". */
    class ProfileGuideResultEvent(
        @SerializedName("guide_type") private val guideType: String,
        @SerializedName("result") private val result: String
    ) : StatEvent() {
        /**
         * Returns the fixed name "profile_guide_result", while guide_type and result carry the
         * details.
         */
        override fun getTagName(): String {
            return "profile_guide_result"
        }
    }

    /** The answer to the contacts permission request: "granted", "denied" or "never_ask_again". */
    class ContactPermissionEvent(helper: EventParamHelper, @SerializedName("result") private val result: String) :
        StatEvent() {
        /**
         * result is a constructor property, so it is already set when attach runs.
         */
        init {
            BuzzEventParams.attach(this, helper)
        }

        /**
         * Note the different name from ContactsPermissionResult, which reports
         * "contacts_permission_result", with an s, so the two are separate events.
         */
        override fun getTagName(): String {
            return "contact_permission_result"
        }

        /**
         * Each public function passes one fixed result string to send, so callers cannot supply
         * any other value.
         */
        companion object {
            fun sendGranted(helper: EventParamHelper, context: Context) = send(helper, context, "granted")

            fun sendDenied(helper: EventParamHelper, context: Context) = send(helper, context, "denied")

            fun sendNeverAskAgain(helper: EventParamHelper, context: Context) = send(helper, context, "never_ask_again")

            /**
             * Sends through EventTracker.send with the context directly, not through
             * BuzzEventPublisher as the other companions in this file do.
             */
            private fun send(helper: EventParamHelper, context: Context, result: String) {
                com.ss.android.framework.statistic.event.EventTracker.send(context, ContactPermissionEvent(helper, result))
            }
        }
    }
}
