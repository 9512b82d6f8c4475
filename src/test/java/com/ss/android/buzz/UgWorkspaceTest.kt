/*
 * Checks that clearing the workspace deletes a file inside the ugc_workspace directory under the
 * cache dir but keeps the directory itself.
 */
package com.ss.android.buzz

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.ugc.worksapce.api.WorkspaceClearService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UgWorkspaceTest {
    @Test
    fun workspaceIsCleared() {
        val context = RuntimeEnvironment.getApplication()
        val dir = File(context.cacheDir, "ugc_workspace").apply { mkdirs() }
        // The one-character file gives the clear something to delete.
        val file = File(dir, "clip.mp4").apply { writeText("x") }
        ServiceLocator.get(WorkspaceClearService::class.java).clearWorkspace(context)
        assertFalse(file.exists())
        assertTrue(dir.isDirectory)
    }
}
