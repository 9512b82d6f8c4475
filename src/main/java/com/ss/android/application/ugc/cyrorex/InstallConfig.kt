/*
 * Declares an install configuration type with no members, which InstallConfigImpl implements.
 */
package com.ss.android.application.ugc.cyrorex

interface InstallConfig
