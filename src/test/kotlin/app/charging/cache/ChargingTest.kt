/*
 * Checks ChargingHistory's per-day, per-month charge record and ChargingStats' running usage
 * totals, using timestamps built from local calendar fields.
 */
package app.charging.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.RoboTest
import java.util.Calendar
import java.util.GregorianCalendar

class ChargingTest : RoboTest() {

    /**
     * GregorianCalendar months start at 0, so month 10 is November and 11 is December.
     */
    private fun at(month: Int, day: Int, hour: Int) = GregorianCalendar(2026, month, day, hour, 0).timeInMillis

    @Test
    fun historyKeepsOneFullChargeADayAndStartsOverInANewMonth() {
        ChargingHistory.recordCharge(at(10, 10, 9), 90)
        // A second charge on the same day is dropped, and 79 on the 11th is not kept while 80 on
        // the 12th is, so the expected list skips both.
        ChargingHistory.recordCharge(at(10, 10, 18), 85)
        ChargingHistory.recordCharge(at(10, 11, 9), 79)
        ChargingHistory.recordCharge(at(10, 12, 9), 80)
        assertEquals(listOf(at(10, 10, 9), at(10, 12, 9)), ChargingHistory.loadHistory())

        // A charge in a new month clears the earlier month's entries.
        ChargingHistory.recordCharge(at(11, 1, 9), 100)
        assertEquals(listOf(at(11, 1, 9)), ChargingHistory.loadHistory())
    }

    @Test
    fun wasChargedOnDayAnswersFromTheHistory() {
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        assertFalse(ChargingHistory.wasChargedOnDay(today))
        ChargingHistory.recordCharge(System.currentTimeMillis(), 95)
        assertTrue(ChargingHistory.wasChargedOnDay(today))
        assertFalse(ChargingHistory.wasChargedOnDay(today + 1))
    }

    @Test
    fun statsAddOnlyPositiveAmountsToTodaysTotals() {
        // With nothing recorded, index 0 reports 0.001 while index 1 reports 0.
        assertEquals(0.001, ChargingStats.getTotalUsage(0), 0.0)
        assertEquals(0.0, ChargingStats.getTotalUsage(1), 0.0)

        ChargingStats.addUsage(2.0, 3.0, 4.0)
        assertEquals(9.0, ChargingStats.getTotalUsage(0), 0.0)
        // Only positive parts are added: index 0 goes 2+10=12, index 1 keeps 3 despite -5, and
        // index 2 keeps 4; the total before this call was 2+3+4=9.
        ChargingStats.addUsage(10.0, -5.0, 0.0)
        assertEquals(12.0, ChargingStats.getUsage(0), 0.0)
        assertEquals(3.0, ChargingStats.getUsage(1), 0.0)
        assertEquals(4.0, ChargingStats.getUsage(2), 0.0)
        assertEquals(0.0, ChargingStats.getUsage(3), 0.0)
    }
}
