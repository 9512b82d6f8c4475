package com.ss.android.article.ugc.ve

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ss.android.framework.AppHolder
import java.io.File

/**
 * The effects live in the "ve_effects" folder of the app's files, one folder or file an effect, where the
 * editor SDK (not part of this build) downloads them. A page that is already destroyed gets nothing done.
 */
class VeEffectServiceImpl : VeEffectService {

    @Volatile
    private var effects: List<String> = emptyList()

    private fun folder(): File? = AppHolder.appContext?.let { File(it.filesDir, FOLDER) }

    override suspend fun prepareEffects(owner: LifecycleOwner) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        folder()?.mkdirs()
    }

    override suspend fun preloadEffects(owner: LifecycleOwner) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        effects = folder()?.listFiles()?.map { it.name }?.sorted() ?: emptyList()
    }

    override fun preloadedEffects(): List<String> = effects

    companion object {
        const val FOLDER = "ve_effects"
    }
}
