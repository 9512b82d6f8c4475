package com.ss.android.application.callback;

/** Hands out the article action dialog service. */
public interface AccountServiceProvider {
    AccountService get();
}
