/*
 * Plain implementation of the reply item marker interface, with no members.
 */
package com.ss.android.buzz.comment.reply

class ReplyItemImpl : ReplyItem
