package app.data.local

import app.charging.privacy.PrivacySettings

object AppDatabase {

    /** Whether analytics start with the app: the user has agreed to the privacy agreement. */
    val isStartAntian: Boolean
        get() = PrivacySettings.isAgreed()
}
