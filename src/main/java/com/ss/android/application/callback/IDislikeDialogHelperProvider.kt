package com.ss.android.application.callback

/** Gives the app's dislike dialog helper, found through ServiceLocator. */
interface IDislikeDialogHelperProvider {
    fun getDislikeDialogHelper(): IDislikeDialogHelper
}
