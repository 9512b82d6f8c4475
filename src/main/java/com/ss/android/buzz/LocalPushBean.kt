/*
 * Holds one local push message as plain nullable fields with hand-written value semantics. The
 * methods equals, hashCode and toString each cover the same ten constructor properties in the same
 * order, so equal beans hash alike. Each property is a private var defaulting to null, so callers
 * may pass any subset by name. Instances are what LocalPushListener.onLocalPush receives.
 */
package com.ss.android.buzz

class LocalPushBean
(
    // 消息发送者id
    private var senderId: Long? = null,
    // 消息发送者姓名
    private var name: String? = null,
    // 消息内容
    private var content: String? = null,
    // 消息发送者头像
    private var avatar: String? = null,
    // 本地消息创建时间
    private var createTime: Long? = null,
    // 消息id
    private var msgId: String? = null,
    // 会话id
    private var conversationId: String? = null,
    // 消息类型
    private var msgType: Int? = null,
    // 图片消息图片链接
    private var imgUrl: String? = null,
    private var msgId2: String? = null
) {

    // Starts from senderId's hash, then for each later field multiplies by 31 and adds that
    // field's hash, with null counting as 0; with only senderId = 1 set, the result is 31^9,
    // wrapped to Int.
    override fun hashCode(): Int {
        var result = senderId?.hashCode() ?: 0
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (content?.hashCode() ?: 0)
        result = result * 31 + (avatar?.hashCode() ?: 0)
        result = result * 31 + (createTime?.hashCode() ?: 0)
        result = result * 31 + (msgId?.hashCode() ?: 0)
        result = result * 31 + (conversationId?.hashCode() ?: 0)
        result = result * 31 + (msgType?.hashCode() ?: 0)
        result = result * 31 + (imgUrl?.hashCode() ?: 0)
        result = result * 31 + (msgId2?.hashCode() ?: 0)
        return result
    }

    // A null field equals only null, since Kotlin's == handles nulls on both sides.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalPushBean) {
            return false
        }
        return (senderId == other.senderId)
            && (name == other.name)
            && (content == other.content)
            && (avatar == other.avatar)
            && (createTime == other.createTime)
            && (msgId == other.msgId)
            && (conversationId == other.conversationId)
            && (msgType == other.msgType)
            && (imgUrl == other.imgUrl)
            && (msgId2 == other.msgId2)
    }

    // Prints under the label IMLocalPushBean, and prints null fields as the text null.
    override fun toString(): String {
        return "IMLocalPushBean(senderId=" +
            "$senderId" +
            ", name=" +
            "$name" +
            ", content=" +
            "$content" +
            ", avatar=" +
            "$avatar" +
            ", createTime=" +
            "$createTime" +
            ", msgId=" +
            "$msgId" +
            ", conversationId=" +
            "$conversationId" +
            ", msgType=" +
            "$msgType" +
            ", imgUrl=" +
            "$imgUrl" +
            ", msgId2=" +
            "$msgId2" +
            ")"
    }
}
