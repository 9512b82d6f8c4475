package com.ss.android.share;

/**
 * Hears how a share goes. Every method has an empty default, so a listener overrides only what it
 * needs. The handlers call the {@code onShare...} methods; each of them hands on to its short
 * form ({@code onShareStart} to {@code onStart}, {@code onShareFailed} to {@code onShareFail} to
 * {@code onFail}, ...), so a listener may override either form.
 */
public interface ShareListener {
    default void onPrepare(IShareSummary summary) {
    }

    default void onStart(IShareSummary summary) {
    }

    default void onSuccess(IShareSummary summary) {
    }

    default void onFail(IShareSummary summary, ShareException e) {
    }

    default void onCancel(IShareSummary summary) {
    }

    default void onSharePrepare(IShareSummary summary) {
        onPrepare(summary);
    }

    default void onShareStart(IShareSummary summary) {
        onStart(summary);
    }

    /** The user picked the channel (before the share app opens). */
    default void onShareClick(IShareSummary summary) {
    }

    /** The share app was opened. */
    default void onShareLaunched(IShareSummary summary) {
    }

    default void onShareSuccess(IShareSummary summary) {
        onSuccess(summary);
    }

    default void onShareFail(IShareSummary summary, ShareException e) {
        onFail(summary, e);
    }

    default void onShareFailed(IShareSummary summary, ShareException e) {
        onShareFail(summary, e);
    }

    default void onShareCancel(IShareSummary summary) {
        onCancel(summary);
    }
}
