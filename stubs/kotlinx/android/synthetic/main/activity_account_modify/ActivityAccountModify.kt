// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// activity_account_modify inside the activity.
@file:JvmName("ActivityAccountModifyKt")

package kotlinx.android.synthetic.main.activity_account_modify

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView

/**
 * Each property calls findViewById on every access, while the Kotlin Android Extensions cache the
 * found view in activities written in Kotlin.
 */
val Activity.account_name_text: EditText get() = findViewById(R.id.account_name_text)
val Activity.account_desc_text: EditText get() = findViewById(R.id.account_desc_text)
val Activity.account_city_text: EditText get() = findViewById(R.id.account_city_text)
val Activity.account_birthday_text: TextView get() = findViewById(R.id.account_birthday_text)
val Activity.account_gender_text: TextView get() = findViewById(R.id.account_gender_text)
val Activity.account_bg_image: SSImageView get() = findViewById(R.id.account_bg_image)
val Activity.account_head_image_avatar: AvatarView get() = findViewById(R.id.account_head_image_avatar)
val Activity.account_head_image_avatar_small: AvatarView get() = findViewById(R.id.account_head_image_avatar_small)
val Activity.name_clear: View get() = findViewById(R.id.name_clear)
val Activity.desc_clear: View get() = findViewById(R.id.desc_clear)
val Activity.city_clear: View get() = findViewById(R.id.city_clear)
val Activity.ss_change_account_save: TextView get() = findViewById(R.id.ss_change_account_save)
val Activity.ss_change_account_cancle: TextView get() = findViewById(R.id.ss_change_account_cancle)
val Activity.tv_add_avatar_pendants: TextView get() = findViewById(R.id.tv_add_avatar_pendants)
val Activity.add_avatar_pendants_layout: View get() = findViewById(R.id.add_avatar_pendants_layout)
val Activity.name_length_tip_post: TextView get() = findViewById(R.id.name_length_tip_post)
val Activity.desc_length_tip_post: TextView get() = findViewById(R.id.desc_length_tip_post)
val Activity.city_length_tip_post: TextView get() = findViewById(R.id.city_length_tip_post)
