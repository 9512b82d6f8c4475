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

    // The profile edit page's names of the same values.
    val statusCode: Int get() = code
    val avatarPassed: Boolean get() = avatarValid
    val namePassed: Boolean get() = nameValid
    val descPassed: Boolean get() = descriptionValid
    val backgroundPassed: Boolean get() = backgroundValid
    val avatarRejectReason: String? get() = avatarMessage
    val nameRejectReason: String? get() = nameMessage
    val descRejectReason: String? get() = descriptionMessage
    val backgroundRejectReason: String? get() = backgroundMessage
    /** The uploaded avatar's url (the picture save's [url]). */
    val avatarUrl: String? get() = url
}
