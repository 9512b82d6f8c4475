/*
 * Empty implementation of FindFriendGuideContract, which has no members to provide.
 */
package com.ss.android.buzz.ug.findfriendguide.api

class FindFriendGuideImpl: FindFriendGuideContract {
}
