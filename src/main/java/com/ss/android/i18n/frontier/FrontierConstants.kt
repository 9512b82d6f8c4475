/*
 * Declares no members; its only content is an empty companion object.
 */
package com.ss.android.i18n.frontier

interface FrontierConstants {

    companion object

}
