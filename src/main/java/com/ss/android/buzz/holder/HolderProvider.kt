/*
 * Interface with no declared members and an empty companion object for attaching extensions.
 */
package com.ss.android.buzz.holder

interface HolderProvider {

    companion object
}
