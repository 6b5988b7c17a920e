/*
 * Shows the done layout; its tv_sure button closes the dialog through BaseDialog's dismiss, so any
 * out animator runs first.
 */
package app.dialog.common

import android.content.Context
import android.widget.TextView
import app.ui.dialog.BaseDialog
import com.zs.clean.c.master.R

/** The notice that the chosen files were deleted. */
class ConfirmDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_clean_done

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
