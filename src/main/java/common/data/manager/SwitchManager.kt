package common.data.manager

import app.charging.cache.SpUtil

class SwitchManager private constructor() {

    /** The settings switch (personalised recommendations), stored. */
    var isChecked: Boolean
        get() = SpUtil.getBoolean(KEY)
        set(value) = SpUtil.put(KEY, value)

    companion object {
        private const val KEY = "switch_checked"
        private val INSTANCE = SwitchManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
