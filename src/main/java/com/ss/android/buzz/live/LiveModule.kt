/*
 * Declares no members; LiveModuleImpl implements it in this package.
 */
package com.ss.android.buzz.live

interface LiveModule
