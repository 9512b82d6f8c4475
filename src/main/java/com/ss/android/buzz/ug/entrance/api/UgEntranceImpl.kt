/*
 * Empty implementation of UgEntranceContract, which has no members to provide.
 */
package com.ss.android.buzz.ug.entrance.api

class UgEntranceImpl: UgEntranceContract {
}
