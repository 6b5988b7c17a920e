/*
 * Checks that VersionUtil.hasNewVersion compares dot-separated parts as numbers, for example 10
 * against 9.
 */
package common.core.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionUtilTest {

    @Test
    fun comparesPartByPartAsNumbers() {
        assertTrue(VersionUtil.hasNewVersion("1.0.9", "1.0.10"))
        assertTrue(VersionUtil.hasNewVersion("1.0", "1.0.1"))
        assertFalse(VersionUtil.hasNewVersion("1.2.0", "1.1.9"))
        // A missing trailing part does not make the longer version older.
        assertFalse(VersionUtil.hasNewVersion("1.0.0", "1.0"))
    }
}
