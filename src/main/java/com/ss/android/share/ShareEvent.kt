package com.ss.android.share

/**
 * One step of a share in its trace: which step ran ([name]) and what caused it ([causeBy]), written
 * "[name,causeBy]".
 */
class ShareEvent(private val name: String, private val causeBy: String) {

    override fun toString(): String {
        return "[$name,$causeBy]"
    }
}
