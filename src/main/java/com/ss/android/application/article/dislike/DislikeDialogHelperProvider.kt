/*
 * Implements IDislikeDialogHelperProvider by returning whatever DislikeDialogHelper.getInstance()
 * gives, with no state of its own.
 */
package com.ss.android.application.article.dislike

import com.ss.android.application.callback.IDislikeDialogHelper
import com.ss.android.application.callback.IDislikeDialogHelperProvider

class DislikeDialogHelperProvider : IDislikeDialogHelperProvider {
    override fun getDislikeDialogHelper(): IDislikeDialogHelper {
        return DislikeDialogHelper.getInstance()
    }
}
