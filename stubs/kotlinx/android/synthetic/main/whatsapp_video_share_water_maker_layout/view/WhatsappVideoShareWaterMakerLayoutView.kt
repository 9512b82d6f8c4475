// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// whatsapp_video_share_water_maker_layout below the receiver view.
@file:JvmName("WhatsappVideoShareWaterMakerLayoutViewKt")

package kotlinx.android.synthetic.main.whatsapp_video_share_water_maker_layout.view

import android.view.View
import android.widget.ImageView
import com.ss.android.article.master.id.R

val View.videoCoverIv: ImageView get() = findViewById(R.id.videoCoverIv)
