/*
 * Shows a dimmed account-cancellation tip with no enter or exit animator sets, two buttons that
 * each notify onClickListen and then dismiss, and an ad placed in its container.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.util.setOnClick
import app.ads.util.showAd
import com.zs.clean.c.master.R

class AccountCancelTipDialog(private val mContext: Context) : BaseDialog(mContext) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_account_cancel
    }

    override fun getInAnimator(): AnimatorSet? {
        return null
    }

    override fun getOutAnimator(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    /**
     * mContext must be an Activity, or the cast at the end throws ClassCastException; the listener
     * is read only at click time, and while it is null both buttons just dismiss.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            onClickListen?.onSure()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            onClickListen?.onCancel()
            dismiss()
        }

        (mContext as Activity).showAd(findViewById<FrameLayout>(R.id.fl_g_a))
    }

    interface OnClickListen {
        fun onCancel()
        fun onSure()
    }

    var onClickListen: OnClickListen? = null
}
