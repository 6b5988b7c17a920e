package common.ui.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.ads.util.setOnClick
import app.ui.dialog.BaseDialog
import com.zs.clean.c.master.R

/** Offers version [versionId] ([body]: what is new), downloaded from [url]; a [mustUpdate] cannot be put off. */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String,
    private val body: String,
    private val url: String,
    private val mustUpdate: Boolean
) : BaseDialog(activity) {

    override fun getLayoutId() = R.layout.dialog_update

    override fun initView() {
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_content).text = body
        findViewById<TextView>(R.id.tv_cancel).visibility = if (mustUpdate) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_cancel).setOnClick { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            if (!mustUpdate) dismiss()
        }
    }
}
