package com.ss.android.utils

/** The debug switches of a build: whether it is a debug build, mocks the network, or pushes locally. */
interface DebugFlags {
    fun isDebugBuild(): Boolean

    fun isNetworkMocked(): Boolean

    fun isLocalPushEnabled(): Boolean
}
