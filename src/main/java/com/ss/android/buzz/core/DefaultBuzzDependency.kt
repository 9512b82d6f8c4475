/*
 * Stateless singleton; BuzzManager holds it until setDependency is called.
 */
package com.ss.android.buzz.core

object DefaultBuzzDependency : BuzzDependency
