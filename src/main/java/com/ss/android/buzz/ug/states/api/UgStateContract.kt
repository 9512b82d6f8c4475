/*
 * Declares no members; UgStateImpl implements it with an empty body.
 */
package com.ss.android.buzz.ug.states.api

interface UgStateContract {

}
