/*
 * Shows a dimmed file-detail dialog, with no enter or exit animator sets, for an AudioBean:
 * initView places an ad and wires the close icon, and setAudioInfo writes prefixed name, time,
 * size and path labels.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.util.showAd
import app.audio.data.AudioBean
import core.util.common.SizeFormatter
import app.common.util.TimeUtil
import com.zs.clean.c.master.R

class AudioInfoDialog(val mContext: Context) : BaseDialog(mContext) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_file_detail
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
     * Each call overwrites all four labels, so one dialog can show another AudioBean. Time and
     * size are formatted by TimeUtil and SizeFormatter.
     */
    fun setAudioInfo(audioBean: AudioBean) {
        // These lookups return null until the dialog's layout is set, and assigning text to null
        // then throws NullPointerException.
        findViewById<TextView>(R.id.tv_name).text = "名称：${audioBean.name}"
        findViewById<TextView>(R.id.tv_time).text = "时间：${TimeUtil.format(audioBean.time)}"
        findViewById<TextView>(R.id.tv_info).text =
            "信息：" + SizeFormatter.formatSize(audioBean.size)
        findViewById<TextView>(R.id.tv_adree).text = "路径：${audioBean.path}"
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException.
     */
    override fun initView() {
        (mContext as Activity).showAd(
            findViewById<FrameLayout>(
                R.id.fy_fifle_detail
            ), 1
        )
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { v: View? ->
            dismiss()
        }
    }
}
