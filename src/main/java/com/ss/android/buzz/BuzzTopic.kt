/*
 * Defines a topic (forum) model that Gson fills from JSON by the @SerializedName keys and that
 * Android carries between components as a Parcelable. The private counters and flags (follower
 * count, subscription, highlight, talk count, forum type) are stored as raw server numbers and
 * read through accessor methods that turn them into booleans or keep follower count in step with
 * follow state. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, because Parcel data has no keys and is read back purely by position.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.highlight.TopicHighLight
import com.ss.android.utils.Deserializable
import java.io.Serializable

class BuzzTopic() : Parcelable, Deserializable, Serializable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("link")
    var link: String = ""

    @SerializedName("background_blurred")
    var backgroundBlurred: BzImage? = null

    //private variant
    @SerializedName("follower_count")
    private var mFollowerCount: Long = 0

    /**
     * Gson only skips this field when "ugc_post_type" is missing, so the "video" default holds for
     * such JSON because the class has a no-arg constructor; on the Parcel path a null string
     * becomes "" instead.
     */
    @SerializedName("ugc_post_type")
    var ugcType: String = "video"

    @SerializedName("online_count")
    var onlineCount: Long = 0

    @SerializedName("avatar")
    var avatar: BzImage? = null

    @SerializedName("background")
    var background: BzImage? = null

    //private variant
    @SerializedName("is_highlight")
    private var mIsHighlight: Int = 0

    //private variant
    @SerializedName("user_subscription")
    private var mUserSubscription: Int = 0

    @SerializedName("share_url")
    var shareUrl: String = ""

    @SerializedName("background_color")
    var backgroundColor: String? = null

    @SerializedName("highlight")
    var highlight: TopicHighLight? = null

    //private variant
    @SerializedName("talk_count")
    private var mTalkCount: Long = 0

    @SerializedName("hot_users")
    var hotUsersInfo: List<HotUserInfo>? = null

    @SerializedName("views_count")
    var viewCount: Long = 0

    @SerializedName("color")
    var color: String? = null

    /**
     * Defaults to 3 when the JSON has no "status" key.
     */
    @SerializedName("status")
    var status: Int = 3

    @SerializedName("read_status")
    var readStatus: Int = 0

    @SerializedName("active_users")
    var activeUsers: List<BuzzUser>? = null

    @SerializedName("song_list")
    var songList: List<BuzzMusic>? = null

    @SerializedName("effect_list")
    var effectList: List<UgcChallengeTopicEffect>? = null

    // 如forum_type==4的话就是挑战赛样式
    @SerializedName("forum_type")
    private var forumType: Int = 1

    var searchId: Long = 0

    var imprId: String = ""

    /**
     * These nullable Int flags (isAdmin, enableApplyAdmin, hasAdmin, recommendStatus) are read as
     * "== 1" by their getters, so null counts as false, and writeToParcel stores null as 0.
     */
    @SerializedName("is_admin")
    var isAdmin: Int? = 0

    @SerializedName("modify_info_ctl")
    var modifyInfo: ModifyInfo? = null

    @SerializedName("enable_apply_admin")
    var enableApplyAdmin: Int? = null

    @SerializedName("has_admin")
    var hasAdmin: Int? = 0

    @SerializedName("recommend_status")
    var recommendStatus: Int? = 0

    @SerializedName("stream_tab_list")
    var tabInfos: List<TabInfo>? = null

    @SerializedName("forum_banner")
    var banners: List<TopicBanner>? = null

    // 论坛排行榜
    @SerializedName("forum_rank")
    var forumRank: TopicRankInfo? = null

    // 话题公告
    @SerializedName("announcement")
    var announcement: List<AnnouncementInfo>? = null

    // 管理员列表
    @SerializedName("admin_list")
    var adminList: List<BuzzUser>? = null

    /**
     * Deserializable hook; if a highlight came in, it is set to blink with value 1, and with no
     * highlight nothing happens. The Parcel constructor does not call this.
     */
    override fun afterDeserialize() {
        highlight?.setShowBlink(1)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a field on one
     * side only shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        link = parcel.readString() ?: ""
        mFollowerCount = parcel.readLong()
        // A null string here gives "", not the "video" field default.
        ugcType = parcel.readString() ?: ""
        onlineCount = parcel.readLong()
        avatar = parcel.readParcelable(BzImage::class.java.classLoader)
        background = parcel.readParcelable(BzImage::class.java.classLoader)
        backgroundBlurred = parcel.readParcelable(BzImage::class.java.classLoader)
        mIsHighlight = parcel.readInt()
        mUserSubscription = parcel.readInt()
        shareUrl = parcel.readString() ?: ""
        backgroundColor = parcel.readString()
        highlight = parcel.readParcelable(TopicHighLight::class.java.classLoader)
        mTalkCount = parcel.readLong()
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        hotUsersInfo = parcel.createTypedArrayList(HotUserInfo.CREATOR)
        viewCount = parcel.readLong()
        color = parcel.readString()
        status = parcel.readInt()
        readStatus = parcel.readInt()
        activeUsers = parcel.createTypedArrayList(BuzzUser.CREATOR)
        songList = parcel.createTypedArrayList(BuzzMusic.CREATOR)
        effectList = parcel.createTypedArrayList(UgcChallengeTopicEffect.CREATOR)
        forumType = parcel.readInt()
        searchId = parcel.readLong()
        imprId = parcel.readString() ?: ""
        // Always a plain int, so a topic parceled with isAdmin null comes back with 0.
        isAdmin = parcel.readInt()
        modifyInfo = parcel.readParcelable(ModifyInfo::class.java.classLoader)
        enableApplyAdmin = parcel.readInt()
        hasAdmin = parcel.readInt()
        recommendStatus = parcel.readInt()
        tabInfos = parcel.createTypedArrayList(TabInfo.CREATOR)
        forumRank = parcel.readParcelable(TopicRankInfo::class.java.classLoader)
        announcement = parcel.createTypedArrayList(AnnouncementInfo.CREATOR)
        adminList = parcel.createTypedArrayList(BuzzUser.CREATOR)
    }

    /**
     * Returns early when the state already matches, so repeated calls never count a follower
     * twice. Example: subscription 0, count 10; setFollowed(true) gives 1 and 11; calling it again
     * leaves 11; setFollowed(false) gives 0 and 10. Any stored value other than 1 is treated as
     * not followed.
     */
    fun setFollowed(isFollowed: Boolean) {
        if ((mUserSubscription == 1) == isFollowed) {
            return
        }

        if (isFollowed) {
            mUserSubscription = 1
            mFollowerCount++
        } else {
            mUserSubscription = 0
            mFollowerCount--
        }
    }

    fun isFollowed(): Boolean {
        return mUserSubscription == 1
    }

    /**
     * Stores only 0 or 1, so isHighlight reads back exactly what was set.
     */
    fun setHighlight(isHighlight: Boolean) {
        mIsHighlight = if (isHighlight) 1 else 0
    }

    fun isHighlight(): Boolean {
        return mIsHighlight == 1
    }

    fun getFollowerCount(): Long {
        return this.mFollowerCount
    }

    fun getTalkCount(): Long {
        return this.mTalkCount
    }

    /**
     * Only an exact 1 gives true; null and every other value give false.
     */
    fun isAdministrator(): Boolean {
        return isAdmin?.let { it == 1 } ?: false
    }

    fun getHasAdministrator(): Boolean {
        return hasAdmin?.let { it == 1 } ?: false
    }

    fun getEnableApplyAdministrator(): Boolean {
        return enableApplyAdmin?.let { it == 1 } ?: false
    }

    /**
     * forumType 4 marks the challenge layout; the default of 1 and any other value give false.
     */
    fun isUgcChallenge(): Boolean {
        return forumType == 4
    }

    /**
     * Write order is the contract the Parcel constructor reads against; keep both lists in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(link)
        parcel.writeLong(mFollowerCount)
        parcel.writeString(ugcType)
        parcel.writeLong(onlineCount)
        parcel.writeParcelable(avatar, flags)
        parcel.writeParcelable(background, flags)
        parcel.writeParcelable(backgroundBlurred, flags)
        parcel.writeInt(mIsHighlight)
        parcel.writeInt(mUserSubscription)
        parcel.writeString(shareUrl)
        parcel.writeString(backgroundColor)
        parcel.writeParcelable(highlight, flags)
        parcel.writeLong(mTalkCount)
        parcel.writeTypedList(hotUsersInfo)
        parcel.writeLong(viewCount)
        parcel.writeString(color)
        parcel.writeInt(status)
        parcel.writeInt(readStatus)
        parcel.writeTypedList(activeUsers)
        parcel.writeTypedList(songList)
        parcel.writeTypedList(effectList)
        parcel.writeInt(forumType)
        parcel.writeLong(searchId)
        parcel.writeString(imprId)
        // Nullable Ints are written as 0 when null, so null does not survive a parcel round trip.
        parcel.writeInt(isAdmin ?: 0)
        parcel.writeParcelable(modifyInfo, flags)
        parcel.writeInt(enableApplyAdmin ?: 0)
        parcel.writeInt(hasAdmin ?: 0)
        parcel.writeInt(recommendStatus ?: 0)
        parcel.writeTypedList(tabInfos)
        parcel.writeParcelable(forumRank, flags)
        parcel.writeTypedList(announcement)
        parcel.writeTypedList(adminList)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Parcelable lookup point; createFromParcel hands the whole Parcel to the secondary
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<BuzzTopic> {
        override fun createFromParcel(parcel: Parcel): BuzzTopic {
            return BuzzTopic(parcel)
        }

        override fun newArray(size: Int): Array<BuzzTopic?> {
            return arrayOfNulls(size)
        }
    }

}
