/*
 * Holds the profile edit page's state. The loaded profile sits in LiveData, and each edit sits in
 * a nullable field, where null means the user never touched it. Changes are judged by comparing
 * the edits with the loaded profile. saveProfile runs on the API thread pool: it uploads the
 * cropped avatar, then the cropped background, then sends the fields, and it posts either the
 * first failed upload's result or the final save's result. The two top-level functions serve
 * BuzzAccountModifyActivity: one shows the pendant on the main dispatcher, the other enables or
 * dims the save button.
 */
package com.ss.android.buzz.social

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.BuzzGetAccountDataRepository
import com.ss.android.application.social.account.business.model.save.AccountSaveResult
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment
import com.ss.android.application.social.account.profile.view.DiscardListener
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.account.GenderPickDialog
import com.ss.android.buzz.profile.ProfileCallbacks
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.android.synthetic.main.activity_account_modify.account_head_image_avatar_small
import kotlinx.android.synthetic.main.activity_account_modify.ss_change_account_save
import kotlinx.coroutines.withContext

/**
 * The profile edit page's state: the profile as loaded ([profileData]), the values the user edited,
 * the cropped pictures, and the save's answer ([saveResultData]).
 */
class BuzzAccountViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Stays null until the first fetch succeeds. Until then, every change check compares against
     * "" or null.
     */
    private val profile = MutableLiveData<BuzzProfile>()
    /**
     * Kept apart from profile, so a refetch on resume never replaces the baseline that edits are
     * compared against.
     */
    private val pendantUpdate = MutableLiveData<BuzzProfile>()
    private val saveResult = MutableLiveData<AccountSaveResult>()

    /**
     * Null means the user never touched the field; only the setters below assign these fields.
     */
    private var name: String? = null
    private var description: String? = null
    private var city: String? = null
    private var birthday: String? = null
    private var gender: Int? = null
    private var avatarSourcePath: String? = null
    private var backgroundSourcePath: String? = null
    /**
     * A non-empty cropped path is what marks a picture as changed, and it is the file that
     * saveProfile uploads.
     */
    private var croppedAvatarPath: String? = null
    private var croppedBackgroundPath: String? = null

    fun profileData(): MutableLiveData<BuzzProfile> = profile

    /** The profile again after the page came back (a pendant may have been picked meanwhile). */
    fun pendantUpdateData(): LiveData<BuzzProfile> = pendantUpdate

    fun saveResultData(): LiveData<AccountSaveResult> = saveResult

    /** Fetches the signed-in user's profile; a failed fetch leaves the page as it is. */
    fun loadProfile() = fetchProfile(profile)

    /**
     * Fetches for the signed-in user's id and posts the result from the callback's thread. On
     * failure it does nothing, so the target keeps its last value.
     */
    private fun fetchProfile(into: MutableLiveData<BuzzProfile>) {
        BuzzGetAccountDataRepository.doLoadBuzzProfileData(SpipeData.instance().userId,
            object : ProfileCallbacks.ProfileCallback {
                override fun onSuccess(profile: BuzzProfile) = into.postValue(profile)

                override fun onFailure(e: Exception) = Unit
            })
    }

    /**
     * Refetches only once a profile has loaded and only while the pendant entrance is enabled.
     */
    fun refreshOnResume() {
        if (profile.value != null && BuzzSharedPrefModel.avatarPendantConfig.value.showPendantEntrance) {
            fetchProfile(pendantUpdate)
        }
    }

    fun createDiscardDialog(listener: DiscardListener): DiscardDialogFragment =
        DiscardDialogFragment().also { it.listener = listener }

    fun setName(value: String) { name = value }
    fun setDescription(value: String) { description = value }
    fun setCity(value: String) { city = value }
    fun setBirthday(value: String) { birthday = value }
    fun setGender(value: Int) { gender = value }
    fun setAvatarSourcePath(path: String) { avatarSourcePath = path }
    fun setBackgroundSourcePath(path: String) { backgroundSourcePath = path }
    fun setCroppedAvatarPath(path: String) { croppedAvatarPath = path }
    fun setCroppedBackgroundPath(path: String) { croppedBackgroundPath = path }

    /**
     * Compares against the loaded value, or "" when there is none. For example, with a loaded name
     * of null, typing "" is no change but "Ann" is. An edit set back to the loaded value also
     * counts as unchanged.
     */
    fun isNameChanged() = name != null && name != profile.value?.name.orEmpty()
    fun isDescChanged() = description != null && description != profile.value?.description.orEmpty()
    fun isCityChanged() = city != null && city != profile.value?.location.orEmpty()
    private fun isBirthdayChanged() = birthday != null && birthday != profile.value?.birthday.orEmpty()
    /**
     * Compares with the profile's gender, which is null when nothing has loaded, so any picked
     * gender then counts as a change.
     */
    private fun isGenderChanged() = gender != null && gender != profile.value?.gender
    /**
     * Only a cropped path counts as a change; a source path alone does not.
     */
    fun isAvatarChanged() = !croppedAvatarPath.isNullOrEmpty()
    fun isBackgroundChanged() = !croppedBackgroundPath.isNullOrEmpty()

    /**
     * Stops at the first check that reports a change.
     */
    fun hasModified() = isNameChanged() || isDescChanged() || isCityChanged() || isBirthdayChanged() ||
        isGenderChanged() || isAvatarChanged() || isBackgroundChanged()

    /** The avatar shown now: the cropped one, else the profile's. */
    fun currentAvatarUrl(): String = croppedAvatarPath?.takeIf { it.isNotEmpty() } ?: profile.value?.avatarUrl.orEmpty()

    /**
     * Follows the same rule as the avatar: an empty or null cropped path falls back to the
     * profile's url, then to "".
     */
    fun currentBackgroundUrl(): String =
        croppedBackgroundPath?.takeIf { it.isNotEmpty() } ?: profile.value?.backgroundUrl.orEmpty()

    /** The label of a gender level (GenderPickDialog's levels); "" for none. */
    fun genderText(level: Int): String = when (level) {
        // Any level other than these three gives "".
        GenderPickDialog.GENDER_MALE_LEVEL -> getApplication<Application>().getString(R.string.account_login_gender_male)
        GenderPickDialog.GENDER_FEMALE_LEVEL -> getApplication<Application>().getString(R.string.account_login_gender_female)
        GenderPickDialog.GENDER_SECRET_LEVEL -> getApplication<Application>().getString(R.string.account_login_gender_secret)
        else -> ""
    }

    /**
     * Uploads the changed pictures, then saves the profile's fields (the edited ones, the others as
     * loaded). A picture that fails to upload ends the save as failed, before the fields are sent.
     */
    fun saveProfile() {
        // The profile is read once, before the coroutine starts, so every fallback below uses the
        // same loaded profile.
        val loaded = profile.value
        // GlobalScope ties the save to no lifecycle, so it keeps running after the page or
        // ViewModel is gone.
        GlobalScope.launch(ThreadPools.getApiExecutor()) {
            var avatar: AccountSaveResult? = null
            var background: AccountSaveResult? = null
            if (isAvatarChanged()) {
                // The !! relies on isAvatarChanged having just seen a non-empty path.
                avatar = BuzzGetAccountDataRepository.updatePicFile(croppedAvatarPath!!).await()
                // A failed avatar upload ends the save here, so the background is never uploaded.
                if (!avatar.success) {
                    saveResult.postValue(avatar)
                    return@launch
                }
            }
            if (isBackgroundChanged()) {
                background = BuzzGetAccountDataRepository.updatePicFile(croppedBackgroundPath!!).await()
                if (!background.success) {
                    saveResult.postValue(background)
                    return@launch
                }
            }
            // avatar?.uri and background?.uri are null for a picture that was not uploaded.
            val result = BuzzGetAccountDataRepository.updateUserInfoAsync(
                name ?: loaded?.name, description ?: loaded?.description, city ?: loaded?.location,
                gender ?: loaded?.gender, birthday ?: loaded?.birthday, avatar?.uri, background?.uri
            ).await()
            // Carries the new avatar's url back to the page with the result; it is null when the
            // avatar was not changed.
            result.url = avatar?.url
            saveResult.postValue(result)
        }
    }
}

/** Shows the user's pendant on the small avatar of the pendant entrance. */
suspend fun loadPendantOnEntrance(activity: BuzzAccountModifyActivity) {
    // The url is null when no profile has loaded or the profile has no pendant, and it is passed
    // on as is.
    val url = activity.viewModel.profileData().value?.avatarPendantUrl
    withContext(ThreadPools.mainDispatcher) {
        // Skips loading into the view of an activity that is already finishing.
        if (!activity.isFinishing) {
            activity.account_head_image_avatar_small.loadPendant(url)
        }
    }
}

/** Save can be tapped only once something was edited; a dimmed label shows it cannot. */
fun BuzzAccountModifyActivity.setSaveEnabled(enabled: Boolean) {
    ss_change_account_save.isEnabled = enabled
    // A disabled button is dimmed to 40% opacity.
    ss_change_account_save.alpha = if (enabled) 1f else 0.4f
}
