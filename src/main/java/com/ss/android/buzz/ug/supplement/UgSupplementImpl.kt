/*
 * Implements UgSupplementContract with an empty body and no members of its own.
 */
package com.ss.android.buzz.ug.supplement

class UgSupplementImpl : UgSupplementContract {
}
