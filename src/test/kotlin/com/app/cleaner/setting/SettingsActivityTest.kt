/*
 * Covers SettingsActivity: the persisted switch, the update check against StubServer, agreement
 * links into BrowserActivity, About and Feedback, and the two ways of leaving the account. signIn
 * seeds a signed-in state through SpUtil, LoginManager, SwitchManager and PrivacySettings.
 * assertLeavesAfter3s checks the delayed sign-out against that seeded state.
 */
package com.app.cleaner.setting

import android.os.Process
import android.view.View
import android.widget.EditText
import app.charging.cache.SpUtil
import app.charging.dialog.PrivacyDialog
import app.charging.privacy.PrivacySettings
import app.ui.dialog.AccountCancelDialog
import app.ui.dialog.DeleteAccountDialog
import com.zs.clean.c.master.R
import com.zs.clean.master.ui.splash.SplashActivity
import common.data.manager.LoginManager
import common.data.manager.SwitchManager
import common.ui.dialog.UpdateDialog
import common.web.browser.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import testsupport.RoboTest
import testsupport.click
import testsupport.idle
import testsupport.latestDialog
import testsupport.latestToast
import testsupport.launch
import testsupport.nextStarted
import testsupport.textOf
import testsupport.waitFor

class SettingsActivityTest : RoboTest() {

    /**
     * The switch's on state is the selected flag of iv_check.
     */
    private fun SettingsActivity.checked() = findViewById<View>(R.id.iv_check)!!.isSelected

    /**
     * Tapping the row must start BrowserActivity with the given URL and title extras; nextStarted
     * fails through !! if nothing was started.
     */
    private fun SettingsActivity.opens(id: Int, url: String, title: String) {
        click(id)
        val intent = nextStarted()!!
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        assertEquals(url, intent.getStringExtra(BrowserActivity.EXTRA_URL))
        assertEquals(title, intent.getStringExtra(BrowserActivity.EXTRA_TITLE))
    }

    /** Signed in with the switch on. */
    private fun signIn() {
        SpUtil.put("login_token", "token")
        SpUtil.put("is_login", true)
        SpUtil.put("login_phone", "13800000000")
        LoginManager.setLoginState(true)
        SwitchManager.getInstance().isChecked = true
        PrivacySettings.setAgreed(true)
    }

    /** After the toast [toast], 3 s later: signed out, switch off, the app left. */
    private fun assertLeavesAfter3s(toast: String) {
        assertEquals(toast, latestToast())
        // Nothing is cleared at 2900 ms and everything is cleared by 3000 ms, which places the
        // delay within the last 100 ms before 3 s.
        idle(2900)
        assertTrue(SpUtil.getBoolean("is_login"))
        idle(100)
        assertEquals("", SpUtil.getString("login_token"))
        assertEquals("", SpUtil.getString("login_phone"))
        assertFalse(SpUtil.getBoolean("is_login"))
        assertFalse(SpUtil.getBoolean("login_state"))
        assertFalse(SwitchManager.getInstance().isChecked)
        // ShadowProcess records the kill instead of ending the JVM, so the checks can continue.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // signIn had agreed to privacy, so the splash showing PrivacyDialog again proves the
        // agreement was reset.
        launch<SplashActivity>()
        assertTrue(latestDialog() is PrivacyDialog)
    }

    @Test
    fun switchStateSurvivesReopening() {
        // Each launch creates a new activity, so the switch state has to come from storage.
        launch<SettingsActivity>().run { click(R.id.iv_check); assertTrue(checked()) }
        launch<SettingsActivity>().run { assertTrue(checked()); click(R.id.iv_check); assertFalse(checked()) }
        assertFalse(launch<SettingsActivity>().checked())
    }

    @Test
    fun updateCheckOffersANewerVersionOnly() {
        val server = startServer()
        val activity = launch<SettingsActivity>()
        activity.click(R.id.rl_update1)
        // The check runs asynchronously, so the test waits for the dialog rather than idling for a
        // fixed time.
        waitFor { latestDialog() is UpdateDialog }
        latestDialog()!!.run {
            assertEquals("发现新版本 V9.0.0", textOf(R.id.tv_title))
            assertEquals("1. 清理更快\n2. 修复已知问题", textOf(R.id.tv_content))
            dismiss()
        }
        // Lowering the served versionId to 1.0.0, the version About shows, makes the check find
        // nothing newer.
        server.config.getAsJsonObject("configs").getAsJsonObject("version_message_info").addProperty("versionId", "1.0.0")
        // A base URL the server does not serve makes the request fail.
        for ((host, toast) in listOf(server.baseUrl("config") to "您已是最新版本", server.baseUrl("none") to "检查更新失败，请稍后重试")) {
            SpUtil.put("api_host_2", host)
            // Clearing old toasts stops waitFor from matching the previous round's message.
            ShadowToast.reset()
            idle(600)
            activity.click(R.id.rl_update1)
            waitFor { latestToast() != null }
            assertEquals(toast, latestToast())
            // The last dialog created, such as the dismissed update dialog, must not be showing,
            // so no new offer appears.
            assertFalse(latestDialog()!!.isShowing)
        }
    }

    @Test
    fun agreementsOpenTheirStoredUrl() {
        // Each row holds a view id, the SpUtil key that stores its URL, and the expected page
        // title.
        val rows = listOf(
            Triple(R.id.rl_invite1, "user_agreement", "用户协议"),
            Triple(R.id.rl_ys, "privacy_agreement", "隐私政策"),
            Triple(R.id.rl_sdk, "sdk_list_agreement", "第三方SDK列表"),
            Triple(R.id.rl_detailed, "detailed_list_agreement", "收集个人信息明示清单")
        )
        // URLs are stored before launch, and each row must open exactly the URL its key holds.
        rows.forEach { (_, key, _) -> SpUtil.put(key, "https://h5.example/$key.html") }
        val activity = launch<SettingsActivity>()
        rows.forEach { (id, key, title) -> activity.opens(id, "https://h5.example/$key.html", title) }
    }

    @Test
    fun icpLinkOpensTheRecordSite() {
        launch<SettingsActivity>().opens(R.id.tv_protect_bah, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "ICP/IP地址/域名信息备案管理系统")
    }

    @Test
    fun aboutShowsTheVersionName() {
        val settings = launch<SettingsActivity>()
        settings.click(R.id.rl_gywm)
        // The intent the settings screen started is passed to launch, so About opens the way it
        // would in the app.
        assertEquals("V1.0.0", launch<AboutActivity>(settings.nextStarted()).textOf(R.id.tv_version))
    }

    @Test
    fun feedbackReachesTheServer() {
        val server = startServer()
        val settings = launch<SettingsActivity>()
        settings.click(R.id.rl_yjfk)
        val feedback = launch<FeedbackActivity>(settings.nextStarted())
        feedback.findViewById<EditText>(R.id.et_content)!!.setText("清理后仍然卡顿")
        feedback.findViewById<EditText>(R.id.et_contact)!!.setText("13800000000")
        feedback.click(R.id.tv_submit)
        waitFor { latestToast() != null }
        assertEquals("感谢您的反馈，我们会尽快处理", latestToast())
        // The server keeps each feedback body it receives, and exactly one is expected.
        assertEquals("清理后仍然卡顿", server.feedbacks.single()["content"].asString)
        assertEquals("13800000000", server.feedbacks.single()["contact"].asString)
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun accountCancelAsksTwiceThenLeaves() {
        signIn()
        val activity = launch<SettingsActivity>()
        assertTrue(activity.checked())
        activity.click(R.id.rl_account_unregist)
        (latestDialog() as AccountCancelDialog).run { assertEquals(0, type); click(R.id.tv_sure) }
        (latestDialog() as AccountCancelDialog).run { assertEquals(1, type); click(R.id.tv_sure) }
        assertLeavesAfter3s("已注销，3s后将自动退出应用")
    }

    @Test
    fun revokeAgreementLeaves() {
        signIn()
        launch<SettingsActivity>().click(R.id.rl_delete_user)
        (latestDialog() as DeleteAccountDialog).click(R.id.tv_sure)
        assertLeavesAfter3s("已撤销协议，3s后将自动退出应用")
    }
}
