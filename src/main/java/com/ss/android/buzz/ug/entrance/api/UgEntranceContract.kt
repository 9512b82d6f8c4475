/*
 * Declares no members; UgEntranceImpl implements it with an empty body.
 */
package com.ss.android.buzz.ug.entrance.api

interface UgEntranceContract {

}
