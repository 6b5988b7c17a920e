package core.feature.main.wish

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.charging.cache.ToastUtil
import app.ui.dialog.BaseDialog
import com.zs.clean.c.master.R

/** Asks for the text of a new tag; an empty one is refused. */
class AddTagDialog(activity: Activity) : BaseDialog(activity) {

    private var onTagAddedListener: OnTagAddedListener? = null

    fun setOnTagAddedListener(listener: OnTagAddedListener) {
        onTagAddedListener = listener
    }

    override fun getLayoutId() = R.layout.dialog_add_tag

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_tag).text.toString().trim()
            if (content.isEmpty()) {
                ToastUtil.show("标签不能为空~")
            } else {
                onTagAddedListener?.onTagAdded(content)
                dismiss()
            }
        }
    }

    interface OnTagAddedListener {
        fun onTagAdded(content: String)
    }
}
