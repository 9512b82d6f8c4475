/*
 * Marker interface with no members; DefaultBuzzDependency implements it.
 */
package com.ss.android.buzz.core

interface BuzzDependency
