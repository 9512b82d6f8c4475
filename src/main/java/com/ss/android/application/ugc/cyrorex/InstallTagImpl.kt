/*
 * Implements InstallTag without adding any members or behaviour.
 */
package com.ss.android.application.ugc.cyrorex

class InstallTagImpl : InstallTag
