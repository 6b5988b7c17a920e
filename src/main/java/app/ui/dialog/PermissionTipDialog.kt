/*
 * Explains why a storage or camera permission is needed, choosing the message by type, and offers
 * quit and settings buttons plus an ad frame. Callers pass type to the constructor and may
 * register a SettingListener. The settings button calls onSetting when a listener is set and then
 * dismisses, while quit only dismisses. The dialog keeps its own context reference because
 * initView casts it to Activity to load the ad.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zs.clean.c.master.R
import app.ads.util.showAd as loadAd

class PermissionTipDialog : BaseDialog {

    private val layoutId = R.layout.dialog_permission_before

    private var context: Context

    /**
     * Defaults to 1, but the only constructor overwrites it.
     */
    var type = 1
    private var settingListener: SettingListener? = null

    //type 1 存储权限
    // 2 相机权限
    constructor(context: Context, type: Int) : super(context) {
        this.context = context
        this.type = type
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        // Types 1 and 3 both ask for storage permission, 1 for reading and writing album content
        // and 3 for file management, and type 2 asks for the camera. Any other value keeps the
        // layout's default texts.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.permission_before_title).text = "温馨提示"
                findViewById<TextView>(R.id.permission_before_content).text = "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
            }
            2 -> {
                findViewById<TextView>(R.id.permission_before_title).text = "温馨提示"
                findViewById<TextView>(R.id.permission_before_content).text = "该功能需要获取相机权限才可正常使用"
            }
            3 -> {
                findViewById<TextView>(R.id.permission_before_title).text = "温馨提示"
                findViewById<TextView>(R.id.permission_before_content).text = "需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限"
            }
        }


        findViewById<TextView>(R.id.permission_before_quit)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dismiss()
                    }

                })
        findViewById<TextView>(R.id.permission_before_setting)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The listener is optional; with none set, the button just closes the
                        // dialog.
                        if (settingListener != null) {
                            settingListener!!.onSetting()
                        }
                        dismiss()
                    }

                })
        (context as Activity?)?.let { activity->
            activity.loadAd(findViewById<FrameLayout>(R.id.fl_permission_before_container),1)
        }
    }



    fun getSettingListener(): SettingListener? {
        return settingListener
    }


    fun setSettingListener(settingListener: SettingListener?) {
        this.settingListener = settingListener
    }

    interface SettingListener {
        fun onSetting()
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): Nothing? {
        return null
    }

    override fun getHideAnimator(): Nothing? {
        return null
    }
}
