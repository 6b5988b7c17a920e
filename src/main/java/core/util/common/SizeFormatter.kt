/*
 * Scales a byte count down by 1024 until it fits a unit; formatCount and getUnit each run that
 * scaling separately, and formatSize joins their results.
 */
package core.util.common

import java.text.DecimalFormat

/** Byte counts as text: 1536 gives "1.5KB" (number "1.5", unit "KB"). */
object SizeFormatter {

    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    private fun scale(bytes: Long): Pair<Double, Int> {
        var value = bytes.coerceAtLeast(0L).toDouble()
        var unit = 0
        // Scaling stops at TB, so 2^50 bytes gives 1024TB; negative counts are treated as 0B.
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return value to unit
    }

    fun formatCount(bytes: Long): String = DecimalFormat("0.#").format(scale(bytes).first)

    fun getUnit(bytes: Long): String = UNITS[scale(bytes).second]

    fun formatSize(bytes: Long): String = formatCount(bytes) + getUnit(bytes)
}
