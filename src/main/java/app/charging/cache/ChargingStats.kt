package app.charging.cache

class ChargingStats {

    companion object UsageStats {

        /**
         * Types 0, 1 and 2 select the system, pkg and memory totals, all under prefix 0; any other
         * type gives 0.0.
         */
        fun getUsage(type: Int): Double {
            return when (type) {
                0 -> getDouble(UsageKey.prefix(0) + "_system")
                1 -> getDouble(UsageKey.prefix(0) + "_pkg")
                2 -> getDouble(UsageKey.prefix(0) + "_memory")
                else -> 0.0
            }
        }

        /**
         * Only positive amounts are added to their running totals and to the sum; zero or negative
         * ones leave that key unchanged.
         */
        fun addUsage(system: Double, pkg: Double, memoryUsed: Double) {
            if (system > 0.0)
                putDouble(UsageKey.prefix(0) + "_system", getDouble(UsageKey.prefix(0) + "_system") + system)
            if (pkg > 0.0)
                putDouble(UsageKey.prefix(0) + "_pkg", getDouble(UsageKey.prefix(0) + "_pkg") + pkg)
            if (memoryUsed > 0.0)
                putDouble(UsageKey.prefix(0) + "_memory", getDouble(UsageKey.prefix(0) + "_memory") + memoryUsed)
            putDouble(UsageKey.prefix(0) + "_sum", getDouble(UsageKey.prefix(0) + "_sum") + system.coerceAtLeast(0.0) + pkg.coerceAtLeast(0.0) + memoryUsed.coerceAtLeast(0.0))
        }

        fun getTotalUsage(type: Int): Double {
            val total = getDouble(UsageKey.prefix(type) + "_sum")
            // Type 0 never reports an empty total
            return if (type == 0 && total == 0.0) 0.001 else total
        }

    }
}
