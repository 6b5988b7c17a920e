package common.core.util

object VersionUtil {

    /** Whether [latest] is above [current]: dotted numbers compared part by part, a missing part is 0. */
    fun hasNewVersion(current: String, latest: String): Boolean {
        val a = current.split('.')
        val b = latest.split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.filter(Char::isDigit)?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.filter(Char::isDigit)?.toIntOrNull() ?: 0
            if (x != y) return y > x
        }
        return false
    }
}
