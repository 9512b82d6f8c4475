package com.ss.android.utils.concurrent.executor

/**
 * The executors that a module hands its disk, network and main-thread work to; the host registers
 * the implementation with ServiceLocator.
 */
interface AppExecutors
