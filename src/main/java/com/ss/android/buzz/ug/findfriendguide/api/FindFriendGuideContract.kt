/*
 * Declares no members; FindFriendGuideImpl implements it with an empty body.
 */
package com.ss.android.buzz.ug.findfriendguide.api

interface FindFriendGuideContract {

}
