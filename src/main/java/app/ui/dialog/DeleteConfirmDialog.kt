/*
 * Asks the user to confirm deleting the selected files and shows the number passed in as
 * fileCount. A confirm tap goes to the ConfirmListener before the dialog dismisses, while cancel
 * only dismisses. An ad is loaded into a frame when the view is initialised.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.zs.clean.c.master.R
import app.ads.util.showAd as loadAd
import app.ads.util.setOnClick

/**
 * 确认对话框
 */
class DeleteConfirmDialog(private val mContext: Context, var fileCount: Int) : BaseDialog(mContext) {
    /**
     * Null unless set, in which case confirm only dismisses.
     */
    private var confirmListener: ConfirmListener? = null

    override fun getLayoutId(): Int =  R.layout.qn_dialog_delete_confirm

    override fun initView() {

        findViewById<TextView>(R.id.tv_sure).setOnClick {
            getConfirmListener()?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            dismiss()
        }

        (mContext as Activity).loadAd(findViewById<FrameLayout>(R.id.fl_g_a),1)
        // The text uses fileCount's value at the moment initView runs, so a count of 3 reports
        // three checked files; changing fileCount later does not update this text.
        findViewById<TextView>(R.id.tv_content).text = "您勾选了${fileCount}个文件，是否确认删除？"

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
