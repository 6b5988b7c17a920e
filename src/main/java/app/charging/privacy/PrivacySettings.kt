package app.charging.privacy

import app.charging.cache.SpUtil

/** Whether the user agreed to the privacy agreement (stored). */
object PrivacySettings {

    fun isAgreed() = SpUtil.getBoolean("privacy_agreed")

    fun setAgreed(agreed: Boolean) = SpUtil.put("privacy_agreed", agreed)
}
