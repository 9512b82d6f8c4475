// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// buzz_gender_pick_dialog_fragment inside the fragment's view.
@file:JvmName("BuzzGenderPickDialogFragmentKt")

package kotlinx.android.synthetic.main.buzz_gender_pick_dialog_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ss.android.article.master.id.R

val Fragment.pick_male: TextView get() = requireView().findViewById(R.id.pick_male)
val Fragment.pick_female: TextView get() = requireView().findViewById(R.id.pick_female)
val Fragment.pick_secret: TextView get() = requireView().findViewById(R.id.pick_secret)
val Fragment.pick_remove: TextView get() = requireView().findViewById(R.id.pick_remove)
