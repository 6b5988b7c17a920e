package app.data.local

import app.charging.cache.SpUtil

object AppDatabase {

    /** Whether analytics start with the app (the stored flag isStartAntian). */
    val isStartAntian: Boolean
        get() = SpUtil.getBoolean("isStartAntian")
}
