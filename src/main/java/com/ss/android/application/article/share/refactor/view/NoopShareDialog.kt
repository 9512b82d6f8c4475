/*
 * Share dialog helper that keeps the default showDialog, so showing it does nothing.
 */
package com.ss.android.application.article.share.refactor.view

class NoopShareDialog : ShareDialogHelper
