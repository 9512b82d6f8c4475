/*
 * Checks the numeric code the manager resolves for each mode, the fallback for an unknown mode and
 * the no-op variant's -1.
 */
package com.ss.android.antisec

import org.junit.Assert.assertEquals
import org.junit.Test

class AntiSecManagerTest {
    @Test
    fun modesMapToTheSdkCodes() {
        val manager = AntiSecManager()
        assertEquals(0, manager.resolveMode(AntiSecStrategy.AntiSecMode.primaryMode()))
        assertEquals(2, manager.resolveMode(AntiSecStrategy.AntiSecMode.secondaryMode()))
        assertEquals(3, manager.resolveMode(AntiSecStrategy.AntiSecMode.tertiaryMode()))
        // An unknown mode such as 42 resolves to 2, the same code as the secondary mode.
        assertEquals(2, manager.resolveMode(42))
        assertEquals(-1, NoOpAntiSecManager().resolveMode(1))
    }
}
