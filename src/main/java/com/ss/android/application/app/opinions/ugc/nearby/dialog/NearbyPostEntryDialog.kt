package com.ss.android.application.app.opinions.ugc.nearby.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ss.android.topbuzz.business.nearby.api.NearbyType
import com.ss.android.topbuzz.business.nearby.api.NearbyTypeApi

/**
 * The entry to a nearby post: offers the nearby post types last loaded ([NearbyTypeApi]), one row
 * each; tapping a row hands its type to the listener and closes the dialog.
 */
class NearbyPostEntryDialog : DialogFragment() {

    private var onItemSelected: ((NearbyType) -> Unit)? = null

    /** Replaces the listener told of the type the user picks. */
    fun setOnItemSelectedListener(listener: (NearbyType) -> Unit) {
        onItemSelected = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (type in NearbyTypeApi.cachedTypes) {
            column.addView(TextView(context).apply {
                text = type.typeName ?: ""
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    onItemSelected?.invoke(type)
                    dismissAllowingStateLoss()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return ScrollView(context).apply { addView(column) }
    }
}
