/*
 * The submit key is debounced. An empty trimmed message stops at a toast, while the contact may be
 * empty. The request runs in lifecycleScope, so it ends with the screen. The server's msg is shown
 * either way, and the screen closes only when code is 200.
 */
package com.app.cleaner.setting

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ads.util.setOnClick
import app.charging.cache.ToastUtil
import com.app.cleaner.base.BaseActivity
import com.model.bean.FeedbackRequest
import com.zs.clean.c.master.R
import common.network.api.ApiClient
import common.utils.tool.StatusBarUtil
import kotlinx.coroutines.launch

/** Feedback: what the user writes and a contact go to the config server, whose answer is shown. */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.fitTitleBar(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit).setOnClick { submit() }
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        if (content.isEmpty()) {
            ToastUtil.show("请输入反馈内容")
            return
        }
        val contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
        lifecycleScope.launch {
            try {
                // Any exception thrown here ends in the failure toast below.
                val response = ApiClient(2).getService().submitFeedback(FeedbackRequest(content, contact))
                ToastUtil.show(response.msg)
                // Other codes keep the screen open with the text, so the user can retry.
                if (response.code == 200) finish()
            } catch (e: Exception) {
                ToastUtil.show("提交失败，请稍后重试")
            }
        }
    }
}
