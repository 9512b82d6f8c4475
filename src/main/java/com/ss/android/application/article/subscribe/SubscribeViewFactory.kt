/*
 * Supplies a SubscribeFactory that builds each requested SubscribeView as a new SubscribeFragment
 * carrying the given listener.
 */
package com.ss.android.application.article.subscribe

import android.content.Context

class SubscribeViewFactory : SubscribeFactory {
    override fun createView(context: Context, listener: SubscribeActionListener?): SubscribeView {
        return SubscribeFragment(context, listener)
    }
}
