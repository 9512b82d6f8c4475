/*
 * Puts the given fragment in the container id, replacing the fragment that is there, in one
 * committed support fragment manager transaction.
 */
package com.ss.android.common.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.replaceFragmentInActivity(
    fragment: Fragment,
    id: Int
) {
    val transaction = supportFragmentManager
        .beginTransaction()
    transaction.replace(id, fragment)
    // commit schedules the transaction rather than running it at once, so the new fragment is not
    // attached when this returns.
    transaction.commit()
}
