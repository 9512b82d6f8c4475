// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// download_success_dialog below the receiver view.
@file:JvmName("DownloadSuccessDialogViewKt")

package kotlinx.android.synthetic.main.download_success_dialog.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSImageView

val View.downLoadSuccessImage: SSImageView get() = findViewById(R.id.downLoadSuccessImage)
val View.downloadSuccessVideoIcon: ImageView get() = findViewById(R.id.downloadSuccessVideoIcon)
val View.downloadSuccessDesc: TextView get() = findViewById(R.id.downloadSuccessDesc)
val View.downloadSuccessClose: ImageView get() = findViewById(R.id.downloadSuccessClose)
