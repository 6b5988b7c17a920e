/*
 * Shows a confirmation dialog for withdrawing consent to the privacy policy and user agreement.
 * initView loads an ad into a frame, wires the confirm and cancel buttons, and builds the
 * explanation with the app name inserted three times. A caller registers a ConfirmListener through
 * setConfirmListener before showing the dialog. Tapping confirm calls onConfirm and then
 * dismisses, while cancel only dismisses.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.zs.clean.c.master.R
import app.ads.util.showAd as loadAd
import app.ads.util.setOnClick

/**
 * 确认对话框
 */
class DeleteAccountDialog(context: Context) : BaseDialog(context) {
    /**
     * Stays null until setConfirmListener is called; with no listener set, confirm simply closes
     * the dialog without notifying anyone.
     */
    private var confirmListener: ConfirmListener? = null

    override fun getLayoutId(): Int =  R.layout.qn_dialog_delete_account

    override fun initView() {

        (ownerContext as Activity).loadAd(findViewById<FrameLayout>(R.id.fy_delete_user),1)

        findViewById<TextView>(R.id.tv_sure).setOnClick {
            getConfirmListener()?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            dismiss()
        }


         // SpanUtils chains the fixed Chinese sentences around the app_name string resource, and
         // create() applies the assembled text to tv_content.
         SpanUtils.with(findViewById<TextView>(R.id.tv_content)).let {
             it.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
             it.append(context.getString(R.string.app_name))
             it.append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
             it.append(context.getString(R.string.app_name))
             it.append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
             it.append(context.getString(R.string.app_name))
             it.append("的服务。确定撤销?")
             it.create()
         }

    }

    override fun getShowAnimator(): AnimatorSet? = null

    override fun getHideAnimator(): AnimatorSet? = null

    fun setConfirmListener(onClickListen: ConfirmListener) {
        this.confirmListener = onClickListen
    }

    fun getConfirmListener(): ConfirmListener? {
        return confirmListener
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    override fun getDimAmount(): Float = 0.8f

}
