package com.ss.android.application.app.opinions.ugc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.mediachooser.album.MediaInfo
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.opinion.OpinionModel
import com.ss.android.application.article.opinion.OpinionSettings

class UgcMediaViewModel : ViewModel() {
    companion object {
    }

    val selectionMode: MutableLiveData<Boolean> = MutableLiveData()
    val selectedCount: MutableLiveData<Int> = MutableLiveData()
    val selectedMedia: MutableLiveData<ArrayList<MediaInfo>> = MutableLiveData()
    val mediaCount: MutableLiveData<Int> = MutableLiveData()

    // Upper bound of media items taken from the opinion editor settings
    val maxCount: Int = (OpinionModel.instance.settings as OpinionSettings).editorSetting.maxMediaCount

    var article: ArticleItem? = null

    // The composer's state: media type (0 text, 1 repost, 2 gallery, 3 video), text length and
    // whether writing has started
    private val mediaTypeData: MutableLiveData<Int> = MutableLiveData()
    private val textLengthData: MutableLiveData<Int> = MutableLiveData()
    private val writeStartedData: MutableLiveData<Boolean> = MutableLiveData()

    /** The media of the post, [selectedMedia] under the name the composer reads it by. */
    fun mediaList(): MutableLiveData<ArrayList<MediaInfo>> = selectedMedia

    fun mediaType(): MutableLiveData<Int> = mediaTypeData

    fun textLength(): MutableLiveData<Int> = textLengthData

    fun writeStarted(): MutableLiveData<Boolean> = writeStartedData

    /** The longest text a post may carry, from the opinion editor settings. */
    fun maxTextLength(): Int = (OpinionModel.instance.settings as OpinionSettings).editorSetting.maxTextLength

    /**
     * Returns a new list, so edits by the caller leave the held selection untouched; an empty list
     * if nothing was ever set.
     */
    fun copySelectedMedia(): ArrayList<MediaInfo> {
        val list = ArrayList<MediaInfo>()
        list.addAll(selectedMedia.value ?: ArrayList())
        return list
    }

    /**
     * Changes the held list in place and does nothing when no list is set; mediaCount is written
     * only when the list becomes empty.
     */
    fun removeMedia(item: MediaInfo) {
        val list = selectedMedia.value
        if (list != null) {
            list.remove(item)
            if (list.isEmpty()) {
                mediaCount.value = 0
            }
        }
    }
}
