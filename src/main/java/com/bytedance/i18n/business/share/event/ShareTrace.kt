/*
 * One trace step, which prints as "[trace,caseBy]", for example "[a,b]".
 */
package com.bytedance.i18n.business.share.event

class ShareTrace(private val trace: String, private val caseBy: String) {

    override fun toString(): String {
        return "[$trace,$caseBy]"
    }

}
