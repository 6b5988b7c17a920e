/*
 * Asks the user to confirm a delete. Cancel only closes the dialog; confirm calls the registered
 * listener's delete and then closes it. initView also passes a layout container to AdHelper.
 */
package app.ledger.bill.home

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zs.clean.c.master.R
import app.ui.dialog.BaseDialog
import app.ads.core.AdHelper

class DeleteBillDialog(val activity: Activity) : BaseDialog(activity) {

    /**
     * Set only through setOnDeleteListener. While it is null, confirm just closes the dialog.
     */
    var onDeleteClickListener: OnDeleteClickListener? = null
        private set

    fun setOnDeleteListener(listener: OnDeleteClickListener) {
        onDeleteClickListener = listener
    }

    override fun getLayoutId(): Int {
        return 2131492923
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Runs before dismiss, so the listener acts while the dialog is still open.
                onDeleteClickListener?.delete()
                dismiss()
            }
        })
        AdHelper.showAd(activity, findViewById<FrameLayout>(R.id.fl_g_a), 1)
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getCustomTitle(): Void? {
        return null
    }

    override fun getCustomFooter(): Void? {
        return null
    }

    interface OnDeleteClickListener {
        fun delete()
    }

}
