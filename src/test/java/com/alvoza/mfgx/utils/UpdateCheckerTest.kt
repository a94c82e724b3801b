/*
 * Checks that isNewer compares dotted versions part by part as numbers and ignores a leading v.
 * For example, 1.10 beats 1.9, and a missing trailing part counts as zero.
 */
package com.alvoza.mfgx.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UpdateCheckerTest {
    @Test
    fun comparesDottedVersionsPartByPartAsNumbers() {
        assertTrue(UpdateChecker.isNewer("v1.10", "1.9"))
        assertTrue(UpdateChecker.isNewer("1.0.1", "1.0"))
        assertFalse(UpdateChecker.isNewer("v1.0", "1.0.0"))
        assertFalse(UpdateChecker.isNewer("0.9.9", "1.0"))
    }
}
