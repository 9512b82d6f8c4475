// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// dialog_loading inside the fragment's view, or is null while the fragment has no view.
@file:JvmName("DialogLoadingKt")

package kotlinx.android.synthetic.main.dialog_loading

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ss.android.article.master.id.R

val Fragment.dialog_loading_tv: TextView? get() = view?.findViewById(R.id.dialog_loading_tv)
