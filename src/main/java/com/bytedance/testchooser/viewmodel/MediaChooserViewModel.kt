package com.bytedance.testchooser.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.testchooser.model.ChooserMedia

/** The media that the chooser's grid has selected, in the order of selection. */
class MediaChooserViewModel : ViewModel() {
    private val selected = ArrayList<ChooserMedia>()

    /** The selection, set on each change. */
    val selectedMedia = MutableLiveData<List<ChooserMedia>>(emptyList())

    val selectedCount: Int get() = selected.size

    /** The 1-based place of [media] in the selection, or 0 when it is not selected. */
    fun selectIndex(media: ChooserMedia): Int = selected.indexOf(media) + 1

    fun isSelected(media: ChooserMedia): Boolean = selected.contains(media)

    /** Selects or unselects [media]; selecting fails (false) once [maxCount] are selected. */
    fun toggle(media: ChooserMedia, maxCount: Int): Boolean {
        if (selected.remove(media)) {
            selectedMedia.value = ArrayList(selected)
            return true
        }
        if (selected.size >= maxCount) return false
        selected.add(media)
        selectedMedia.value = ArrayList(selected)
        return true
    }
}
