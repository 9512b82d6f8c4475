package com.ss.android.buzz.login.common

/**
 * A phone number as the user typed it, with the country it belongs to. [toString] gives the full
 * number that the account service takes: the calling code followed by the digits, for example
 * "+8613800000000".
 */
data class PhoneNum(val countryCode: CountryCode, val number: String) {

    override fun toString(): String = countryCode.code + number
}
