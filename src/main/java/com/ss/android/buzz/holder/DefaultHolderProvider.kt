/*
 * Empty default implementation of HolderProvider, declaring no members of its own.
 */
package com.ss.android.buzz.holder

class DefaultHolderProvider : HolderProvider
