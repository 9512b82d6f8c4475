/*
 * Empty marker class; its instances hold no fields and compare by identity.
 */
package com.ss.android.buzz.state

class Sentinel
