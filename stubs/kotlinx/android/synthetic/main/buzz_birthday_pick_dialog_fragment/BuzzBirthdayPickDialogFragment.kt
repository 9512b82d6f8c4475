// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// buzz_birthday_pick_dialog_fragment inside the fragment's view.
@file:JvmName("BuzzBirthdayPickDialogFragmentKt")

package kotlinx.android.synthetic.main.buzz_birthday_pick_dialog_fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ss.android.article.master.id.R

val Fragment.pick_all: LinearLayout get() = requireView().findViewById(R.id.pick_all)
val Fragment.pick_modify: TextView get() = requireView().findViewById(R.id.pick_modify)
val Fragment.pick_remove: TextView get() = requireView().findViewById(R.id.pick_remove)
