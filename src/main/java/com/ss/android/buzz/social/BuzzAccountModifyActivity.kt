/*
 * Runs the profile editing screen, covering name, bio, city, birthday, gender, avatar and
 * background image. The profile comes from the intent extra or is loaded by the view model, and a
 * LiveData observer binds it into the fields. Text watchers push each edit into the view model and
 * recompute counters, field colours and the save button. Picked images go through a media chooser,
 * then a crop activity, then `onActivityResult`, with request code 1 for the avatar and 2 for the
 * background. Save shows a progress dialog and calls `viewModel.saveProfile()`; the
 * `saveResultData` observer then shows per-field rejection tips, reports analytics and finishes
 * only on full success.
 */
package com.ss.android.buzz.social

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.mediachooser.ChooserOption
import com.bytedance.mediachooser.MediaChooserResultStatus
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.testchooser.MediaChooserService
import com.bytedance.testchooser.model.MediaChooserVfType
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.schema.SchemaHandler
import com.ss.android.application.social.AccountInfoChangedEvent
import com.ss.android.application.social.FileUriUtils
import com.ss.android.application.social.account.business.model.save.AccountSaveResult
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment
import com.ss.android.application.social.account.profile.view.DiscardListener
import com.ss.android.application.social.event.AccountEventHelper
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.account.BirthdayPickDialog
import com.ss.android.buzz.account.GenderPickDialog
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.profile.ProfileEventReporter
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profileinfo.ProfileInfoConfig
import com.ss.android.buzz.social.crop.ImageCropActivity
import com.ss.android.buzz.userinfo.UserAvatarInfo
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.event.AbsTrackEventV3
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.kit.string.StringUtils
import java.io.File
import kotlinx.android.synthetic.main.activity_account_modify.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 个人主页编辑
 */
class BuzzAccountModifyActivity : BuzzAbsSlideCloseActivity() {
  /**
   * Obtained first in `onCreate`; every watcher, listener and observer reads it, so none of them
   * may run before that assignment.
   */
  lateinit var viewModel: BuzzAccountViewModel

  /**
   * Created in `initView`, shown when save is tapped and cancelled at the start of
   * `handleSaveResult`, so `initView` must run before any save result can arrive.
   */
  private lateinit var progressDialog: ProgressDialog
  /**
   * Built once in `onCreate`; `handleDiscard` shows it only while it is not already added.
   */
  private lateinit var discardDialogFragment: DiscardDialogFragment
  private var todoTaskIdList: ArrayList<Int>? = null //点击完成后上报的id列表
  /**
   * Set to -1 when the intent lacks "enter_from", and to null when there is no intent; -1 and null
   * both suppress the entry-based reports. Values 1, 2 and 5 match the field codes used in
   * `trackSaveEvents`.
   */
  private var enterFrom: Int? = null //点击完成后上报的enterFrom

  companion object {
    /**
     * Request code 1 marks avatar picks; background picks use the literal 2. `openSelectImage` and
     * `onActivityResult` branch on these values, so the two must stay distinct.
     */
    var avatarRequestCode: Int = 1
      private set
  }

  /**
   * Order matters: the view model comes first, then the extras, the discard dialog, `initView`
   * (listeners and the progress dialog), and finally the observers.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_account_modify)
    viewModel = ViewModelProviders.of(this).get(BuzzAccountViewModel::class.java)

    // A profile passed in the intent is written straight into the LiveData. LiveData hands its
    // latest value to an observer once that observer becomes active, so `bindProfile` still runs
    // even though `observeViewModel` is registered later.
    val profile = intent?.getParcelableExtra<BuzzProfile>(ProfileInfoConfig.profileInfoKey) as? BuzzProfile
    todoTaskIdList = intent?.getIntegerArrayListExtra("todo_task_id_list")
    enterFrom = intent?.getIntExtra("enter_from", -1)
    if (profile != null) {
      viewModel.profileData().value = profile
    } else {
      viewModel.loadProfile()
    }

    // Every action from the dialog finishes the screen with result code 112. Only the "discard"
    // event also reports the entry task as not completed, and only when `enterFrom` is set and is
    // not -1.
    discardDialogFragment = viewModel.createDiscardDialog(object : DiscardListener {
      override fun onAction(event: String) {
        if (event == "discard") {
          enterFrom?.let {
            if (it != -1) {
              ProfileEventReporter.reportProfileEvent(this@BuzzAccountModifyActivity, it,
                false, todoTaskIdList)
            }
          }
        }
        setResult(112)
        finish()
      }
    })
    // `initView` attaches the text watchers before `bindProfile` can run, so the `setText` calls
    // there flow through the watchers into the view model.
    initView()
    observeViewModel()
  }

  private fun observeViewModel() {
    viewModel.profileData().observe(this, Observer {
      bindProfile(it as BuzzProfile)
    })

    // Refreshes only the pendant on the large avatar, and only when the pendant entrance is
    // enabled in the shared config.
    viewModel.pendantUpdateData().observe(this, Observer {
      if (isAvatarPendantEnabled()) {
        findViewById<AvatarView>(R.id.account_head_image_avatar).loadPendant((it as BuzzProfile).avatarPendantUrl)
      }
    })
    viewModel.saveResultData().observe(this, Observer {
      if (it != null) {
        handleSaveResult(it)
      }
    })
  }

  /**
   * The outcome is decided by `success` and then `statusCode`. Code 0 is full success. Code 5
   * means per-field rejection, using the pass flags. Codes 6 and 7 toast the server message, and
   * any other code toasts a generic error. Field results default to "fail" and are reported only
   * for fields the view model marks as changed. For example, code 5 with `namePassed` true and
   * `descPassed` false, where only the name and bio changed, reports user_name=success and
   * description=fail. The screen finishes only when `success` is true and the code is 0.
   */
  private fun handleSaveResult(result: AccountSaveResult) {
    progressDialog.cancel()
    if (result.success) {
      var avatarResult = "fail"
      var nameResult = "fail"
      var descResult = "fail"
      var bgResult = "fail"
      when (result.statusCode) {
        6 -> {
          ToastUtils.show(result.message, 0)
        }
        7 -> {
          ToastUtils.show(result.message, 0)
        }
        0 -> {
          EventBus.getDefault().post(AccountInfoChangedEvent())
          // Must run before the `UserAvatarInfo` post below, because it writes the new avatar URL
          // into `SpipeData` and the post reads that URL back.
          trackSaveEvents(result)
          // The cached user info takes the trimmed text from the fields, not values returned by
          // the server.
          SpipeData.instance().updateUserInfo(account_name_text.text.toString().trim(),
            account_desc_text.text.toString().trim())
          EventBus
            .getDefault()
            .post(UserAvatarInfo(SpipeData.instance().avatarUrl, SpipeData.instance().userName))
          avatarResult = "success"
          nameResult = "success"
          descResult = "success"
          bgResult = "success"
        }
        5 -> {
          showInvalidTips(result)
          avatarResult = if (result.avatarPassed) "success" else "fail"
          nameResult = if (result.namePassed) "success" else "fail"
          descResult = if (result.descPassed) "success" else "fail"
          bgResult = if (result.backgroundPassed) "success" else "fail"
        }
        else -> {
          ToastUtils.show(R.string.ss_error_api_error, 0)
        }
      }
      if (viewModel.isAvatarChanged()) {
        AccountEventHelper.reportModifyField(AppInit.sApplication, "profile_photo", avatarResult)
      }
      if (viewModel.isNameChanged()) {
        AccountEventHelper.reportModifyField(AppInit.sApplication, "user_name", nameResult)
      }
      if (viewModel.isDescChanged()) {
        AccountEventHelper.reportModifyField(AppInit.sApplication, "description", descResult)
      }
      if (viewModel.isBackgroundChanged()) {
        AccountEventHelper.reportModifyField(AppInit.sApplication, "background", bgResult)
      }
    } else {
      ToastUtils.show(R.string.ss_error_api_error, 0)
    }
    // The overall result is "success" only when `success` is true and the code is 0; every other
    // combination is reported as "fail" together with the raw code.
    AccountEventHelper.reportModifyResult(AppInit.sApplication,
      if (!result.success || (result.statusCode != 0)) "fail" else "success",
      result.statusCode)
    if (result.success && result.statusCode == 0) {
      finish()
    }
  }

  /**
   * For each rejected field, shows the server's reason. For name and bio it also hides the length
   * counter and turns the field red. The tips are hidden again when the field regains focus or the
   * image is tapped again.
   */
  private fun showInvalidTips(result: AccountSaveResult) {
    if (!result.avatarPassed) {
      ViewUtils.setVisibility(findViewById<TextView>(R.id.account_head_image_check_tip), View.VISIBLE)
      findViewById<TextView>(R.id.account_head_image_check_tip).text = result.avatarRejectReason
    }
    if (!result.namePassed) {
      ViewUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip_post), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.tv_name_invalid), View.VISIBLE)
      findViewById<TextView>(R.id.tv_name_invalid).text = result.nameRejectReason
      ViewUtils.setBackgroundResource(account_name_text, R.drawable.bg_edit_profile_red)
    }
    if (!result.descPassed) {
      ViewUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip_post), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.tv_desc_invalid), View.VISIBLE)
      findViewById<TextView>(R.id.tv_desc_invalid).text = result.descRejectReason
      ViewUtils.setBackgroundResource(account_desc_text, R.drawable.bg_edit_profile_red)
    }

    if (!result.backgroundPassed) {
      findViewById<SSTextView>(R.id.tv_profile_bg_reject).text = result.backgroundRejectReason
      ViewUtils.setVisibility(findViewById<LinearLayout>(R.id.ll_profile_bg_reject), View.VISIBLE)
    }
  }

  /**
   * Reports use code 2 for the avatar, 5 for the bio and 1 for the name. A field is reported true
   * when it was changed, and false when the screen was entered for that field but the field was
   * left unchanged. For example, with enterFrom=5 and only the name edited, it reports (1, true)
   * and (5, false). A changed avatar counts only if the server returned a non-empty URL, and a
   * changed bio only if its trimmed text is non-empty.
   */
  private fun trackSaveEvents(result: AccountSaveResult) {
    if (result.avatarUrl != null && result.avatarUrl!!.isNotEmpty() && viewModel.isAvatarChanged()) {
      SpipeData.instance().updateAvatarUrl(result.avatarUrl!!)
      ProfileEventReporter.reportProfileEvent(this, 2, true,
        todoTaskIdList)
    }
    if (!viewModel.isAvatarChanged() && enterFrom != null && enterFrom == 2) {
      ProfileEventReporter.reportProfileEvent(this, 2, false,
        todoTaskIdList)
    }
    if (account_desc_text.text.toString().trim().isNotEmpty() && viewModel.isDescChanged()) {
      ProfileEventReporter.reportProfileEvent(this, 5, true, todoTaskIdList)
    }
    if (!viewModel.isDescChanged() && enterFrom != null && enterFrom == 5) {
      ProfileEventReporter.reportProfileEvent(this, 5, false, todoTaskIdList)
    }
    if (viewModel.isNameChanged()) {
      ProfileEventReporter.reportProfileEvent(this, 1, true, todoTaskIdList)
    } else if (enterFrom != null && enterFrom == 1) {
      ProfileEventReporter.reportProfileEvent(this, 1, false, todoTaskIdList)
    }
  }

  /**
   * Each `setText` here fires the matching watcher, which updates the view model and the save
   * state. The final lines then reset the field backgrounds, hide the clear buttons and force save
   * to be clickable, overriding what the watchers left.
   */
  private fun bindProfile(profile: BuzzProfile) {
    account_name_text.setText(profile.name)
    // Places the cursor at the end of the name, or at 0 when the name is null.
    account_name_text.setSelection(profile.name?.length ?: 0)
    account_desc_text.setText(profile.description)
    account_city_text.setText(profile.location)
    account_birthday_text.setText(profile.birthday)
    account_gender_text.setText(viewModel.genderText(profile.gender))
    account_bg_image.placeholder(R.drawable.profile_header_default_bg).loadModel(profile.backgroundUrl)
    account_head_image_avatar.avatarImage().circleCrop().placeholder(R.drawable.headportrait_loading).loadModel(profile.avatarUrl)
    account_head_image_avatar_small.avatarImage().circleCrop().placeholder(R.drawable.headportrait_loading).loadModel(profile.avatarUrl)
    if (isAvatarPendantEnabled()) {
      account_head_image_avatar.loadPendant(profile.avatarPendantUrl)
      loadPendantOnEntranceView()
    }
    ViewUtils.setBackgroundResource(account_name_text, R.drawable.bg_edit_profile)
    ViewUtils.setBackgroundResource(account_desc_text, R.drawable.bg_edit_profile)
    ViewUtils.setBackgroundResource(account_city_text, R.drawable.bg_edit_profile)
    name_clear.visibility = View.GONE
    desc_clear.visibility = View.GONE
    city_clear.visibility = View.GONE
    ss_change_account_save.isClickable = true
    ss_change_account_save.setTextColor(ContextCompat.getColor(this, R.color.c6))
  }

  private fun loadPendantOnEntranceView() {
    // Runs on the API executor in a new coroutine scope, off the main thread.
    CoroutineScope(ThreadPools.apiExecutor).launch {
      loadPendantOnEntrance(this@BuzzAccountModifyActivity)
    }
  }

  private fun initView() {
    progressDialog = ProgressDialog(this)
    progressDialog.setProgressDrawable(
      AppInit.sApplication.getResources().getDrawable(R.drawable.account_modify_prograss_bg))
    progressDialog.setCancelable(true)

    // Auto-sizes the label between 10 and 14 in steps of 2. The last argument, 2, is
    // `TypedValue.COMPLEX_UNIT_SP`.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_add_avatar_pendants, 10, 14, 2, 2)

    // These counter suffixes must match the limits checked in the watchers and in the `is*Valid`
    // methods: 25 for name, 100 for bio and 25 for city.
    name_length_tip_post.text = "/25"
    account_name_text.onFocusChangeListener = nameFocusListener
    account_name_text.addTextChangedListener(accountNameWatcher)
    desc_length_tip_post.text = "/100"
    account_desc_text.onFocusChangeListener = descFocusListener
    account_desc_text.addTextChangedListener(descWatcher)
    city_length_tip_post.text = "/25"
    account_city_text.onFocusChangeListener = cityFocusListener
    account_city_text.addTextChangedListener(cityWatcher)
    account_gender_text.addTextChangedListener(genderWatcher)
    account_gender_text.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        // Passes the text currently shown, or an empty string, so the dialog can preselect the
        // current value.
        showGenderPickDialog(account_gender_text?.text?.toString() ?: "")
      }
    })
    account_birthday_text.addTextChangedListener(birthdayWatcher)
    account_birthday_text.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        showBirthdayPickDialog(account_birthday_text?.text?.toString() ?: "")
      }
    })
    name_clear.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        // Clearing goes through the name watcher, so the view model, the counter and the save
        // state update just as they do for typed input.
        account_name_text.setText("")
        name_clear.visibility = View.GONE
      }
    })
    desc_clear.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        account_desc_text.setText("")
        desc_clear.visibility = View.GONE
      }
    })
    city_clear.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        account_city_text.setText("")
        city_clear.visibility = View.GONE
      }
    })
    ss_change_account_cancle.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        handleDiscard()
      }
    })
    ss_change_account_save.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        // The dialog stays up until `saveResultData` delivers a result to `handleSaveResult`.
        progressDialog.show()
        viewModel.saveProfile()
      }
    })
    account_head_image_avatar.setBorder(ViewUtils.dpToPx(this, 3f), Color.parseColor("#ffffff"))
    account_head_image_avatar.avatarImage().setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(view: View?) {
          // Hides any earlier avatar rejection tip before a new pick.
          ViewUtils.setVisibility(findViewById<TextView>(R.id.account_head_image_check_tip), View.GONE)
          openSelectImage(avatarRequestCode)
        }
      }
    )
    account_head_image_avatar.avatarImage().setBackgroundResource(R.drawable.bg_avatar_default)
    account_bg_image.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        ViewUtils.setVisibility(findViewById<LinearLayout>(R.id.ll_profile_bg_reject), View.GONE)
        // Code 2 sends the pick down the background path, both in `openSelectImage` and in
        // `onActivityResult`.
        openSelectImage(2)
      }
    })

    if (isAvatarPendantEnabled()) {
      ViewUtils.setVisibility(add_avatar_pendants_layout, View.VISIBLE)
      // Shown only when the pendant config enables it; the click is debounced to avoid opening the
      // web view twice.
      add_avatar_pendants_layout.setOnDebounceClickListener {
        openAvatarPendantWebview()
      }
    }
  }

  /**
   * Stores the trimmed name in the view model, but the counter and the limit check use the
   * untrimmed length. The field turns red when that length exceeds 25 or when the trimmed text is
   * empty; for example "   " shows "3" in red. `checkProfileChanged` runs after
   * `refreshSaveButton`, so its `setSaveEnabled` call is applied last.
   */
  private val accountNameWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      viewModel.setName(s.trim().toString())
      val length = s.length
      if (length > 0) {
        account_name_text.hint = ""
      } else {
        account_name_text.hint = this@BuzzAccountModifyActivity.resources.getString(R.string.buzz_profile_name_hint)
      }
      findViewById<TextView>(R.id.name_length_tip)?.text = s.length.toString()
      if ((s.length > 25) || StringUtils.isEmpty(s.trim().toString())) {
        findViewById<TextView>(R.id.name_length_tip)?.setTextColor(Color.parseColor("#ff3939"))
        account_name_text?.let { ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile_red) }
      } else {
        findViewById<TextView>(R.id.name_length_tip)?.setTextColor(
          ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c3))
        account_name_text?.let { ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile) }
      }
      refreshSaveButton()
      checkProfileChanged()
      name_clear.visibility = if (account_name_text.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
  }

  /**
   * The bio turns red only above 100 characters; an empty bio is allowed and stays in the normal
   * colour.
   */
  private val descWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      viewModel.setDescription(s.trim().toString())
      val length = s.length
      if (length > 0) {
        account_desc_text.hint = ""
      } else {
        account_desc_text.hint = this@BuzzAccountModifyActivity.resources.getString(R.string.buzz_profile_bio_hint)
      }
      val descLength = s.length
      findViewById<TextView>(R.id.desc_length_tip)?.text = descLength.toString()
      if (descLength > 100) {
        findViewById<TextView>(R.id.desc_length_tip)?.setTextColor(Color.parseColor("#ff3939"))
        account_desc_text?.let { ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile_red) }
      } else {
        findViewById<TextView>(R.id.desc_length_tip)?.setTextColor(
          ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c3))
        account_desc_text?.let { ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile) }
      }
      refreshSaveButton()
      checkProfileChanged()
      desc_clear.visibility = if (account_desc_text.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
  }

  /**
   * The city uses the same counter and red-border logic with a limit of 25, and an empty city is
   * allowed.
   */
  private val cityWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      viewModel.setCity(s.trim().toString())
      val length = s.length
      if (length > 0) {
        account_city_text.hint = ""
      } else {
        account_city_text.hint = this@BuzzAccountModifyActivity.resources.getString(R.string.buzz_profile_city_hint)
      }
      findViewById<TextView>(R.id.city_length_tip)?.text = s.length.toString()
      if (s.length > 25) {
        findViewById<TextView>(R.id.city_length_tip)?.setTextColor(Color.parseColor("#ff3939"))
        account_city_text?.let { ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile_red) }
      } else {
        findViewById<TextView>(R.id.city_length_tip)?.setTextColor(
          ContextCompat.getColor(this@BuzzAccountModifyActivity, R.color.c3))
        account_city_text?.let { ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile) }
      }
      city_clear.visibility = if (account_city_text.text.isNotEmpty()) View.VISIBLE else View.GONE
      refreshSaveButton()
      checkProfileChanged()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
  }

  /**
   * Only toggles the hint. The birthday reaches the view model through the picker callback, not
   * through this watcher.
   */
  private val birthdayWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      val length = s.length
      if (length > 0) {
        account_birthday_text.hint = ""
      } else {
        account_birthday_text.hint = this@BuzzAccountModifyActivity.resources.getString(R.string.buzz_profile_birthday_hint)
      }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
  }

  /**
   * Only toggles the hint. The gender id reaches the view model through the picker callback in
   * `setGenderText`.
   */
  private val genderWatcher = object : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      val length = s.length
      if (length > 0) {
        account_gender_text.hint = ""
      } else {
        account_gender_text.hint = this@BuzzAccountModifyActivity.resources.getString(R.string.buzz_profile_gender_hint)
      }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
  }

  /**
   * On focus, shows the counter and the clear button, hides any server rejection text, and
   * re-marks the field red if its trimmed length exceeds 25. On blur, hides the counter and the
   * clear button.
   */
  private val nameFocusListener = View.OnFocusChangeListener { v, hasFocus ->
    if (hasFocus) {
      name_clear.visibility = if (account_name_text.text.isNotEmpty()) View.VISIBLE else View.GONE
      if (account_name_text.text.trim().toString().length > 25) {
        account_name_text?.let { ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile_red) }
        refreshSaveButton()
      }
      ViewUtils.setVisibility(findViewById<TextView>(R.id.tv_name_invalid), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip_post), View.VISIBLE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip), View.VISIBLE)
    } else {
      ViewUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip_post), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.name_length_tip), View.GONE)
      name_clear.visibility = View.GONE
    }
  }

  /**
   * Same focus behaviour as for the name, with the bio limit of 100.
   */
  private val descFocusListener = View.OnFocusChangeListener { v, hasFocus ->
    if (hasFocus) {
      desc_clear.visibility = if (account_desc_text.text.isNotEmpty()) View.VISIBLE else View.GONE
      if (account_desc_text.text.trim().toString().length > 100) {
        account_desc_text?.let {
          ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile_red)
        }
        refreshSaveButton()
      }
      ViewUtils.setVisibility(findViewById<TextView>(R.id.tv_desc_invalid), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip_post), View.VISIBLE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip), View.VISIBLE)
    } else {
      ViewUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip_post), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.desc_length_tip), View.GONE)
      desc_clear.visibility = View.GONE
    }
  }

  /**
   * Same focus behaviour with the limit of 25. The city has no server rejection text, so there is
   * none to hide.
   */
  private val cityFocusListener = View.OnFocusChangeListener { v, hasFocus ->
    if (hasFocus) {
      city_clear.visibility = if (account_city_text.text.isNotEmpty()) View.VISIBLE else View.GONE
      if (account_city_text.text.trim().toString().length > 25) {
        account_city_text?.let { ViewUtils.setBackgroundResource(it, R.drawable.bg_edit_profile_red) }
        refreshSaveButton()
      }
      ViewUtils.setVisibility(findViewById<TextView>(R.id.city_length_tip_post), View.VISIBLE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.city_length_tip), View.VISIBLE)
    } else {
      ViewUtils.setVisibility(findViewById<TextView>(R.id.city_length_tip_post), View.GONE)
      ViewUtils.setVisibility(findViewById<TextView>(R.id.city_length_tip), View.GONE)
      city_clear.visibility = View.GONE
    }
  }

  /**
   * Compares the raw field text with the loaded profile values. A null stored value never equals
   * the field text, so an empty field counts as changed when the profile's value is null, and all
   * three count as changed when no profile is loaded.
   */
  fun checkProfileChanged() {
    val isNameChanged = account_name_text.text.toString() != viewModel.profileData().value?.name
    val isDescChanged = account_desc_text.text.toString() != viewModel.profileData().value?.description
    val isCityChanged = account_city_text.text.toString() != viewModel.profileData().value?.location
    val isProfileChanged = isNameChanged || isDescChanged || isCityChanged
    // true once something has been edited
    setSaveEnabled(isProfileChanged)
  }

  /**
   * Clickable with colour c6 only when all three fields pass validation; otherwise not clickable
   * and shown in c3.
   */
  private fun refreshSaveButton() {
    if (isNameValid() && isDescValid() && isCityValid()) {
      ss_change_account_save.isClickable = true
      ss_change_account_save.setTextColor(ContextCompat.getColor(this, R.color.c6))
    } else {
      ss_change_account_save.isClickable = false
      ss_change_account_save.setTextColor(ContextCompat.getColor(this, R.color.c3))
    }
  }

  /**
   * A name the view model reports as unchanged is always valid. A changed name must have a raw
   * length from 1 to 25: "ab" passes, while "" or 26 characters fail.
   */
  private fun isNameValid(): Boolean {
    if (viewModel.isNameChanged()) {
      val nameLength = account_name_text.text.length
      return if (1 <= nameLength && 25 >= nameLength) {
        true
      } else {
        false
      }
    } else {
      return true
    }
  }

  /**
   * A changed bio may be from 0 to 100 characters long, so an empty bio is valid.
   */
  private fun isDescValid(): Boolean {
    if (viewModel.isDescChanged()) {
      val textLength = account_desc_text.text.length
      return if (100 >= textLength) {
        true
      } else {
        false
      }
    } else {
      return true
    }
  }

  /**
   * A changed city may be from 0 to 25 characters long.
   */
  private fun isCityValid(): Boolean {
    if (viewModel.isCityChanged()) {
      val textLength = account_city_text.text.length
      return if (25 >= textLength) {
        true
      } else {
        false
      }
    } else {
      return true
    }
  }

  /**
   * The config is read on every call, so a change takes effect at the next bind or pendant update.
   */
  private fun isAvatarPendantEnabled() = BuzzSharedPrefModel.avatarPendantConfig.value.showPendantEntrance

  private fun openAvatarPendantWebview() {
    val bundle = Bundle().apply {
      // The web view title is passed as a drawable resource id under "web_view_title".
      putInt("web_view_title", R.drawable.avatar_pendant_webview_tittle)
    }
    val url = BuzzSharedPrefModel.avatarPendantConfig.value.pendantEntranceLink
    val urlBuilder = UrlBuilder(url)
    // Tags the request with enter_from=profile before the schema is opened.
    urlBuilder.addParam("enter_from", "profile")
    SchemaHandler.instance().openSchema(context, urlBuilder.build(), bundle, false, eventParamHelper)
  }

  /**
   * With unsaved changes and the dialog not yet shown, it shows the dialog and returns; if
   * `showNow` throws, it also returns without finishing. Otherwise it reports the entry task as
   * not completed, when `enterFrom` is set and is not -1, and then finishes.
   */
  private fun handleDiscard() {
    if (viewModel.hasModified()) {
      if (!discardDialogFragment.isAdded) {
        try {
          discardDialogFragment.showNow(supportFragmentManager, "Discard Modify")
          return
        } catch (e: Exception) {
          return
        }
      }
    }
    enterFrom?.let {
      if (it != -1) {
        ProfileEventReporter.reportProfileEvent(this, it, false, todoTaskIdList)
      }
    }
    finish()
  }

  /**
   * The back key goes through the discard check. The method returns false for every key and does
   * not call the superclass.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleDiscard()
    }
    return false
  }

  private fun showBirthdayPickDialog(time: String) {
    val fragment = BirthdayPickDialog()
    val bundle = Bundle()
    bundle.putString("birthday", time)
    fragment.arguments = bundle
    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
    // The callback stores the picked birthday in the view model first, then shows it in the field.
    fragment.setCallBack(this::setAccountBirthdayText)
    fragment.show(supportFragmentManager, "choose Birthday")
  }

  private fun setAccountBirthdayText(time: String) {
    viewModel.setBirthday(time)
    account_birthday_text.setText(time)
  }

  private fun showGenderPickDialog(gender: String) {
    val fragment = GenderPickDialog()
    val bundle = Bundle()
    bundle.putString("gender", gender)
    fragment.arguments = bundle
    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
    fragment.setCallBack(this::setGenderText)
    fragment.show(supportFragmentManager, "choose gender")
  }

  /**
   * The dialog returns both the display text and a numeric id. Only the id goes into the view
   * model, and the text is shown in the field.
   */
  private fun setGenderText(gender: String, genderId: Int) {
    viewModel.setGender(genderId)
    account_gender_text.setText(gender)
  }

  private fun loadBackgroundImage(url: String) {
    account_bg_image.placeholder(R.drawable.default_simple_image_holder_listpage).loadModel(url)
  }

  /**
   * Loads both avatar views so that the large and small images stay in step.
   */
  private fun loadAvatarImage(url: String) {
    account_head_image_avatar.avatarImage().placeholder(R.drawable.headportrait_loading).circleCrop().loadModel(url)
    account_head_image_avatar_small.avatarImage().placeholder(R.drawable.headportrait_loading).circleCrop().loadModel(url)
  }

  /**
   * Runs on the background executor. If the chooser service, the future or the result is null, the
   * pick ends silently. On success it uses the first item, since `maxSelectNum` is 1, stores the
   * source path in the view model, and opens the crop screen with a circle shape for the avatar or
   * expand_rectangle otherwise. Any `forWhat` other than the avatar code takes the background path
   * with code 2.
   */
  private fun openSelectImage(forWhat: Int) {
    CoroutineScope(ThreadPools.backgroundExecutor).launch {
      val chooser = ServiceLocator.getService(MediaChooserService::class.java) ?: return@launch
      val selectFuture = chooser.chooseMedia(this@BuzzAccountModifyActivity, ChooserOption(
        MediaChooserType.PICTURE, vfType = MediaChooserVfType.VF_SYS_SHOOT_PHOTO, maxSelectNum = 1))
        ?: return@launch
      val selectResult = selectFuture.await() ?: return@launch
      when (selectResult.status) {
        MediaChooserResultStatus.SUCCEEDED -> {
          if (forWhat == avatarRequestCode) {
            viewModel.setAvatarSourcePath(selectResult.list[0].filePath)
            val i = Intent(this@BuzzAccountModifyActivity, ImageCropActivity::class.java)
            i.putExtra("ImageUri", FileUriUtils.getUriForFile(this@BuzzAccountModifyActivity,
              File(selectResult.list[0].filePath)) as Parcelable)
            i.putExtra("cropShape", "circle")
            startActivityForResult(i, avatarRequestCode)
          } else {
            viewModel.setBackgroundSourcePath(selectResult.list[0].filePath)
            val i = Intent(this@BuzzAccountModifyActivity, ImageCropActivity::class.java)
            i.putExtra("ImageUri", FileUriUtils.getUriForFile(this@BuzzAccountModifyActivity,
              File(selectResult.list[0].filePath)) as Parcelable)
            i.putExtra("cropShape", "expand_rectangle")
            startActivityForResult(i, 2)
          }
          trackSelectResult("SUCCEEDED")
        }
        MediaChooserResultStatus.CANCELED -> {
          trackSelectResult("CANCELED")
        }
        else -> {
          trackSelectResult("FAILED")
        }
      }
    }
  }

  /**
   * A RESULT_OK with data uses the returned URI's path as the cropped file, or "" when the URI or
   * its path is null. A RESULT_OK without data, or an error, reloads the current URL from the view
   * model. Cancel keeps whatever image is shown. Other request codes are ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == avatarRequestCode) {
      when (resultCode) {
        Activity.RESULT_OK -> {
          if (data != null) {
            viewModel.setCroppedAvatarPath(data?.data?.path ?: "")
            loadAvatarImage(data?.data?.path ?: "")
          } else {
            loadAvatarImage(viewModel.currentAvatarUrl())
          }
          trackImageResult("avatar", "SUCCEEDED")
        }
        Activity.RESULT_CANCELED -> {
          trackImageResult("avatar", "CANCELED")
        }
        else -> {
          trackImageResult("avatar", "ERROR")
          loadAvatarImage(viewModel.currentAvatarUrl())
        }
      }
    } else if (requestCode == 2) {
      when (resultCode) {
        Activity.RESULT_OK -> {
          if (data != null) {
            viewModel.setCroppedBackgroundPath(data?.data?.path ?: "")
            loadBackgroundImage(data?.data?.path ?: "")
          } else {
            loadBackgroundImage(viewModel.currentBackgroundUrl())
          }
          trackImageResult("background", "SUCCEEDED")
        }
        Activity.RESULT_CANCELED -> {
          trackImageResult("background", "CANCELED")
        }
        else -> {
          trackImageResult("background", "ERROR")
          loadBackgroundImage(viewModel.currentBackgroundUrl())
        }
      }
    }
  }

  /**
   * Analytics event "select_result", carrying SUCCEEDED, CANCELED or FAILED under the key
   * "result".
   */
  class TrackSelectResultParams
    : AbsTrackEventV3() {
    override fun getName(): String = "select_result"
  }

  private fun trackSelectResult(result: String) {
    val event = TrackSelectResultParams()
    event.combineMapV3(mapOf("result" to result))
    EventTracker.track(event)
  }

  /**
   * Analytics event "image_result", carrying "type" (avatar or background) and "result"
   * (SUCCEEDED, CANCELED or ERROR).
   */
  class TrackImageResultParams
    : AbsTrackEventV3() {
    override fun getName(): String = "image_result"
  }

  private fun trackImageResult(type: String, result: String) {
    val event = TrackImageResultParams()
    event.combineMapV3(mapOf("type" to type, "result" to result))
    EventTracker.track(event)
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, including the first one right after `onCreate`.
    viewModel.refreshOnResume()
  }
}
