/*
 * Builds the agreement text by appending the intro, two clickable titles joined by "与", and the
 * outro, then shows it with two buttons that each dismiss and call back. Each title opens its
 * agreement page through BrowserHelper with a key and a title.
 */
package app.charging.dialog

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.ui.dialog.BaseDialog
import com.zs.clean.c.master.R
import common.web.browser.BrowserHelper

/** The privacy agreement asked for at the first start: agree or leave. */
class PrivacyDialog(private val activity: Activity, private val callback: PrivacyCallback) : BaseDialog(activity) {

    override fun getLayoutId() = R.layout.dialog_privacy

    override fun initView() {
        // Neither back nor an outside tap closes it, so the user must choose.
        setCancelable(false)
        val text = SpannableStringBuilder(activity.getString(R.string.privacy_intro))
        link(text, "《用户协议》", "user_agreement", "用户协议")
        text.append("与")
        link(text, "《隐私政策》", "privacy_agreement", "隐私政策")
        text.append(activity.getString(R.string.privacy_outro))
        findViewById<TextView>(R.id.tv_content).run {
            this.text = text
            // Without this movement method the ClickableSpans receive no taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            callback.onAgree()
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            callback.onDisagree()
        }
    }

    private fun link(text: SpannableStringBuilder, label: String, key: String, title: String) {
        // The span covers just the label, from the length before the append to the length after
        // it; EXCLUSIVE_EXCLUSIVE keeps text appended later out of the link.
        val start = text.length
        text.append(label)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = BrowserHelper.openAgreement(activity, key, title)
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        fun show(activity: Activity, callback: PrivacyCallback) = PrivacyDialog(activity, callback).show()
    }
}
