/*
 * Builds the settings screen. initView looks up each row through the cached findView and gives it
 * a click handler. Most handlers run their work inside runClickAction, then log an analytics
 * event, open an agreement page or start another screen. The update row builds a ConfigRequest for
 * checkVersion, which fetches the config in a main-thread coroutine held in job and shows either
 * the update dialog or a toast. Both account rows lead through dialogs to logoutTask, which is
 * posted on handler three seconds later and resets the login, switch and privacy state.
 */
package com.app.cleaner.setting

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.app.cleaner.base.BaseActivity
import com.google.gson.Gson
import com.model.bean.ConfigRequest
import com.model.bean.VersionInfo
import com.umeng.analytics.MobclickAgent
import com.zs.clean.c.master.R
import app.ads.util.setOnClick as onSingleClick
import app.ads.core.AdHelper.runWithAd as runClickAction
import app.ads.util.showAd as showBanner
import app.charging.cache.SpUtil as AppCache
import app.charging.privacy.PrivacySettings
import common.core.util.AppInfo
import app.charging.cache.ChannelUtils as ChannelUtil
import app.charging.cache.ClickUtil as ClickHelper
import common.utils.tool.StatusBarUtil
import common.core.util.ThreadUtil
import app.charging.cache.ToastUtil
import common.core.util.VersionUtil
import common.data.manager.LoginManager
import common.data.manager.SwitchManager
import common.network.api.ApiClient
import app.ui.dialog.AccountCancelDialog
import app.ui.dialog.DeleteAccountDialog
import common.ui.dialog.UpdateDialog
import common.web.browser.BrowserHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import java.util.HashMap

class SettingsActivity : BaseActivity() {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created on the first tap of the delete row and reused afterwards; its confirm listener is
     * set again on every tap.
     */
    private var logoutDialog: DeleteAccountDialog? = null
    /**
     * Holds the latest version-check coroutine so onDestroy can cancel it.
     */
    private var job: Job? = null
    /**
     * First account-cancel dialog, built with argument 0 on first use; confirming it opens
     * protocolDialog.
     */
    private var cancelDialog: AccountCancelDialog? = null
    /**
     * Second account-cancel dialog, built with argument 1 in showUnregisterDialog; confirming it
     * schedules logoutTask.
     */
    private var protocolDialog: AccountCancelDialog? = null
    private var updateDialog: UpdateDialog? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so logoutTask runs on the UI thread after its delay.
     */
    private var handler: Handler = Handler()

    // Clears the stored login state once the account has been cancelled
    private val logoutTask = Runnable {
        // Drops any other pending copy of this task. If the user confirms twice within the 3 s
        // window, two posts are queued, and the first run removes the second, so the logout
        // happens once.
        handler.removeCallbacksAndMessages(null)
        SwitchManager.getInstance().isChecked = false
        LoginManager.setLoginState(false)
        // Token and phone are overwritten with empty strings, and is_login is stored as false to
        // match the LoginManager state set just above.
        AppCache.put("login_token", "")
        AppCache.put("is_login", false)
        AppCache.put("login_phone", "")
        // The next launch asks for the privacy agreement again.
        PrivacySettings.setAgreed(false)
        // Called only after every stored value above has been reset, so anything it starts sees
        // the logged-out values.
        ThreadUtil.get().dispatchLogout()
    }

    override fun getLayoutId() = R.layout.activity_wt_setting

    /**
     * Every view here is fetched through findView, so repeated lookups of the same id, as in the
     * switch handler, reuse the cached view instead of searching the layout again.
     */
    override fun initView(savedInstanceState: Bundle?) {
        AppCache.put("isFirst", true)
        AppCache.put("isFirst1", true)

        findView<LinearLayout>(R.id.rl_mine_top).let {
            StatusBarUtil.fitTitleBar(this, it)
        }
        StatusBarUtil.setDarkFont(this, true)
        // The rl_pro row is always hidden on this screen.
        findView<RelativeLayout>(R.id.rl_pro).visibility = View.GONE

        findView<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findView<TextView>(R.id.tv_version).text = "V " + AppInfo.getVersionName()

        // The button's selected state mirrors the stored switch value; the click handler flips
        // both together so they stay in step.
        findView<ImageButton>(R.id.iv_check).isSelected = SwitchManager.getInstance().isChecked

        findView<ImageButton>(R.id.iv_check).onSingleClick {
            runClickAction(this) {
                // Flips the state, e.g. selected false becomes true, and the next line writes that
                // new value to SwitchManager.
                findView<ImageButton>(R.id.iv_check).isSelected = !findView<ImageButton>(R.id.iv_check).isSelected

                SwitchManager.getInstance().isChecked = findView<ImageButton>(R.id.iv_check).isSelected
            }
        }

        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_update1), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    MobclickAgent.onEvent(this@SettingsActivity, "jcgx")
                    // The request carries the app source, the install channel and the config key
                    // whose value holds the version JSON.
                    val requestParams = ConfigRequest()
                    requestParams.appSource = "cqlds"
                    requestParams.channelName = ChannelUtil.getChannel(this@SettingsActivity)
                    requestParams.configKey = "version_message_info"
                    checkVersion(requestParams)
                }
            }
        })

        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_invite1), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    MobclickAgent.onEvent(this@SettingsActivity, "xhys")
                    BrowserHelper.openAgreement(this@SettingsActivity, "user_agreement", "用户协议")
                }
            }
        })

        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_gywm), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    MobclickAgent.onEvent(this@SettingsActivity, "gywm")
                    this@SettingsActivity.startActivity<AboutActivity>()
                }
            }
        })

        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_yjfk), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    MobclickAgent.onEvent(this@SettingsActivity, "yjfk")
                    this@SettingsActivity.startActivity<FeedbackActivity>()
                }
            }
        })

        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_ys), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    MobclickAgent.onEvent(this@SettingsActivity, "ysxy")
                    BrowserHelper.openAgreement(this@SettingsActivity, "privacy_agreement", "隐私政策")
                }
            }
        })

        // Account cancellation needs two confirmations: this dialog, then the one from
        // showUnregisterDialog, before logoutTask is scheduled.
        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_account_unregist), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    if (cancelDialog == null) {
                        cancelDialog = AccountCancelDialog(this@SettingsActivity, 0)
                    }
                    // The listener is set again on every tap, so a reused dialog still calls back
                    // into this activity.
                    cancelDialog!!.onClickListen = object : AccountCancelDialog.OnClickListen {
                        override fun onSure() {
                            showUnregisterDialog()
                        }
                    }
                    cancelDialog!!.show()
                }
            }
        })

        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_sdk), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    BrowserHelper.openAgreement(this@SettingsActivity, "sdk_list_agreement", "第三方SDK列表")
                }
            }
        })

        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_detailed), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    BrowserHelper.openAgreement(this@SettingsActivity, "detailed_list_agreement", "收集个人信息明示清单")
                }
            }
        })

        // Unlike the cancellation path, one confirmation here is enough to schedule logoutTask.
        ClickHelper.setOnEventClick(findView<RelativeLayout>(R.id.rl_delete_user), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                runClickAction(this@SettingsActivity) {
                    if (logoutDialog == null) {
                        logoutDialog = DeleteAccountDialog(this@SettingsActivity)
                    }
                    logoutDialog!!.setConfirmListener(object : DeleteAccountDialog.ConfirmListener {
                        override fun onConfirm() {
                            Toast.makeText(this@SettingsActivity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            // Runs logoutTask after 3000 ms, the delay the toast announces; the
                            // screen stays usable until then.
                            handler.postDelayed(logoutTask, 3000)
                        }
                    })
                    logoutDialog!!.show()
                }
            }
        })

        // Assigning flags replaces the paint's whole flag set with the underline flag alone.
        findView<TextView>(R.id.tv_protect_bah).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // This link opens directly, without runClickAction or an analytics event.
        ClickHelper.setOnEventClick(findView<TextView>(R.id.tv_protect_bah), object : ClickHelper.OnEventClick {
            override fun onEventClick() {
                BrowserHelper.open(
                    this@SettingsActivity,
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    "ICP/IP地址/域名信息备案管理系统"
                )
            }
        })
    }

    // Loads the version config and offers the update dialog when a newer version is published
    private fun checkVersion(requestParams: ConfigRequest) {
        // Runs on the main dispatcher, so the toasts and the dialog below are shown on the UI
        // thread.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClient(2).getService().getConfig(requestParams)
                // Only a 200 code with a non-empty configValue is parsed; any other response shows
                // the up-to-date toast.
                if (response.code == 200 && response.data != null &&
                    !response.data.configValue.isNullOrEmpty()
                ) {
                    val data = response.data
                    val versionInfo = Gson().fromJson(data.configValue, VersionInfo::class.java)
                    // Only status 1 goes on to compare versions; any other status shows the
                    // up-to-date toast.
                    if (data.status == 1) {
                        if (versionInfo != null && versionInfo.versionId != null) {
                            // hasNewVersion compares the installed version name with the published
                            // versionId; when it returns false, the up-to-date toast is shown
                            // instead of the dialog.
                            if (VersionUtil.hasNewVersion(AppInfo.getVersionName(), versionInfo.versionId!!)) {
                                // A null versionBody, downloadUrl or mustUpdate throws at its !!.
                                // The catch below reports that as a failed check.
                                updateDialog = UpdateDialog(
                                    this@SettingsActivity,
                                    versionInfo.versionId!!,
                                    versionInfo.versionBody!!,
                                    versionInfo.downloadUrl!!,
                                    versionInfo.mustUpdate!!
                                )
                                updateDialog!!.show()
                            } else {
                                ToastUtil.show("您已是最新版本")
                            }
                        }
                    } else {
                        ToastUtil.show("您已是最新版本")
                    }
                } else {
                    ToastUtil.show("您已是最新版本")
                }
            } catch (e: Exception) {
                // A failure, such as a network error or JSON that does not parse, is reported as a
                // failed check; a check cancelled with the screen shows nothing.
                if (e !is CancellationException) ToastUtil.show("检查更新失败，请稍后重试")
            }
        }
    }

    /**
     * Puts a banner into the fy_mine container through showBanner; the annotation limits callers
     * to API 23 and above.
     */
    @RequiresApi(23)
    override fun initStatusBar() {
        findView<FrameLayout>(R.id.fy_mine).let {
            showBanner(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Created on the first findView call; maps each layout id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Checks viewCache first and calls findViewById only on a miss, storing the result for later
     * calls. The cast to T is unchecked, so asking for the wrong view type fails with a
     * ClassCastException where the caller uses the result, not inside this method.
     */
    fun <T : View> findView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    /**
     * Cancels a version check that is still running, so its coroutine does not go on to touch this
     * activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        job?.cancel()
    }

    /**
     * Called from cancelDialog's onSure. The dialog is built once and reused, and its listener is
     * set again on each call.
     */
    fun showUnregisterDialog() {
        if (protocolDialog == null) {
            protocolDialog = AccountCancelDialog(this, 1)
        }
        protocolDialog!!.onClickListen = object : AccountCancelDialog.OnClickListen {
            override fun onSure() {
                Toast.makeText(this@SettingsActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Uses the same delayed logoutTask as the delete-account path, so both routes end
                // in the same state reset.
                handler.postDelayed(logoutTask, 3000)
            }
        }
        protocolDialog!!.show()
    }
}
