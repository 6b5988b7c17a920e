/*
 * Shows a dimmed account-cancellation confirmation with no enter or exit animator sets. initView
 * casts dialogContext to Activity to fill the ad container, picks the wording by type, and wires
 * two buttons, of which only confirm reports to onClickListen before dismissing.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.util.setOnClick
import app.ads.util.showAd
import com.zs.clean.c.master.R

class AccountCancelDialog(context: Context, var type: Int) : BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_account_cancel_1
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

    override fun initView() {
        (dialogContext as Activity).showAd(findViewById<FrameLayout>(R.id.fy_account), 1)
        // Type 1 sets the title, the confirm label and the content; any other value keeps the
        // layout's title and label and replaces only the content.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_sure).text = "确认"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            onClickListen?.onSure()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            dismiss()
        }
    }

    interface OnClickListen {
        fun onSure()
    }

    /**
     * Read only when confirm is clicked, so it may be set after construction; while null, confirm
     * just dismisses.
     */
    var onClickListen: OnClickListen? = null
}
