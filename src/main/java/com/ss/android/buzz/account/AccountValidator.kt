/*
 * Checks phone numbers by length for a country code and matches text against a regex, as top-level
 * functions with static wrappers on an object for Java callers.
 */
package com.ss.android.buzz.account

import com.ss.android.buzz.login.common.CountryCode
import java.util.regex.Pattern

/**
 * Only the length is checked: "1234567890" passes for usa but fails for china, which needs 11
 * characters; a null phone or any other country gives false.
 */
fun isValidPhone(phone: String?, countryCode: CountryCode) = when (countryCode) {
  CountryCode.china -> phone?.length == 11
  CountryCode.usa -> phone?.length == 10
  else -> false
}

fun String?.matchesPattern(pattern: Pattern) = pattern.matcher(this).matches()

/** The checks above, for callers that name them on an object. */
object AccountValidator {
  @JvmStatic
  fun isValidPhone(phone: String?, countryCode: CountryCode) =
    com.ss.android.buzz.account.isValidPhone(phone, countryCode)

  @JvmStatic
  fun matchesPattern(text: String?, pattern: Pattern) = text.matchesPattern(pattern)
}
