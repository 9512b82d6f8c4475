package com.ss.android.commons.dynamic.installer.listener

/** How an install request ended for its features; [errorCode] is Play Core's (0 for none). */
class InstallResult(private val featureNames: List<String>, private val success: Boolean, val errorCode: Int = 0) {
    fun isSuccess(): Boolean = success

    fun featureNames(): List<String> = featureNames

    override fun toString(): String = "InstallResult(features=$featureNames, success=$success, errorCode=$errorCode)"
}
