/*
 * Plain implementation of the comment item marker interface, with no members.
 */
package com.ss.android.buzz.comment

class CommentItemImpl : CommentItem2
