package com.ss.android.application.social.account.business.model.save

/**
 * What the server answered to a save of the user's account data (profile fields or a picture):
 * whether it succeeded, the uploaded picture's uri and url, and for each field whether it was
 * accepted with the server's message about it.
 */
class AccountSaveResult(var success: Boolean = false) {
    var url: String? = null
    var uri: String? = null
    var code: Int = 0
    var message: String? = null
    var avatarValid: Boolean = true
    var avatarMessage: String? = null
    var nameValid: Boolean = true
    var nameMessage: String? = null
    var descriptionValid: Boolean = true
    var descriptionMessage: String? = null
    var backgroundValid: Boolean = true
    var backgroundMessage: String? = null
}
