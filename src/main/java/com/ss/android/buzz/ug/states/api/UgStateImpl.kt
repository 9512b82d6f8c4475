/*
 * Empty implementation of UgStateContract, which has no members to provide.
 */
package com.ss.android.buzz.ug.states.api

class UgStateImpl : UgStateContract {
}
