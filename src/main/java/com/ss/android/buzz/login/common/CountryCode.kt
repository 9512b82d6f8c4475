package com.ss.android.buzz.login.common

/**
 * Calling code of the country a phone number belongs to. [toString] gives the code as shown
 * before the number, for example "+86".
 */
enum class CountryCode(val code: String) {
    CN("+86"),
    IN("+91"),
    US("+1");

    override fun toString(): String = code

    companion object {
        /** The same entry as [CN]. */
        @JvmField
        val china = CN

        /** The same entry as [US]. */
        @JvmField
        val usa = US
    }
}
