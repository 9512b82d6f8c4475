/*
 * Bare ViewHolder that only wraps the given view, with no binding logic.
 */
package com.bytedance.i18n.business.localchannel.service

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LocalChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
