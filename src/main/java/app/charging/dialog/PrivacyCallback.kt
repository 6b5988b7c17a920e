/*
 * PrivacyDialog's agree and disagree buttons call these after dismissing it.
 */
package app.charging.dialog

interface PrivacyCallback {
    fun onAgree()
    fun onDisagree()
}
