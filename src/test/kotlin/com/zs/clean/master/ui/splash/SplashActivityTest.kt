/*
 * Tests the splash screen under Robolectric: the privacy-agreement dialog on first start, what
 * agreeing or disagreeing does, when analytics set-up and activity tracking begin, and which
 * agreement URLs each channel stores. Each test launches through RoboTest helpers, moves the main
 * looper on with idle or waitFor, and reads the outcome from SpUtil, ShadowLog and the activity's
 * next started intent.
 */
package com.zs.clean.master.ui.splash

import android.content.Intent
import android.content.pm.PackageManager
import app.charging.cache.AppTracker
import app.charging.cache.SpUtil
import app.charging.dialog.PrivacyDialog
import app.charging.privacy.PrivacySettings
import com.eldevio.cleaner.MainActivity
import com.privaria.ounuids.MainApplication
import com.zs.clean.c.master.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testsupport.RoboTest
import testsupport.click
import testsupport.idle
import testsupport.latestDialog
import testsupport.launch
import testsupport.nextStarted
import testsupport.waitFor

class SplashActivityTest : RoboTest() {

    @Test
    fun firstStartAsksForTheAgreementThenOpensMain() {
        // The server is started before the launch so that the splash fetches its protocol list
        // from StubServer.
        val server = startServer()
        val splash = launch<SplashActivity>(Intent().putExtra("index", 2))
        val dialog = latestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        // The protocol list arrives over HTTP off the main thread, so the test idles until the
        // last key is saved.
        waitFor { SpUtil.getString("detailed_list_agreement") != null }
        val urls = server.config.getAsJsonArray("protocols").map { it.asJsonObject["protocolUrl"].asString }
        // The four saved keys must hold, in this order, the protocolUrl values of the server's
        // protocols array.
        assertEquals(urls, listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement").map { SpUtil.getString(it) })

        dialog.click(R.id.tv_agree)
        assertTrue(PrivacySettings.isAgreed())
        // Agreeing is what sets up analytics, seen as UMConfigure log lines.
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty())
        // MainActivity is not started by 1900 ms but is by 3100 ms, which pins the splash delay
        // between those two times.
        idle(1900)
        assertEquals(null, splash.nextStarted())
        idle(1200)
        val main = splash.nextStarted()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The index extra of the launch intent is passed on to MainActivity, together with a fixed
        // tag and fromTag.
        assertEquals(listOf("splash", 2, 1), listOf(main.getStringExtra("tag"), main.getIntExtra("index", 0), main.getIntExtra("fromTag", 0)))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeingClosesAndASecondStartSkipsTheDialog() {
        val first = launch<SplashActivity>()
        (latestDialog() as PrivacyDialog).click(R.id.tv_disagree)
        assertTrue(first.isFinishing)
        assertFalse(PrivacySettings.isAgreed())

        // An earlier agreement is simulated, so the second start must skip the dialog and go
        // straight on to MainActivity.
        PrivacySettings.setAgreed(true)
        val second = launch<SplashActivity>()
        assertFalse(latestDialog()!!.isShowing)
        idle(3000)
        assertEquals(MainActivity::class.java.name, second.nextStarted()!!.component!!.className)
    }

    @Test
    fun aLaterStartTracksActivitiesOnlyOnceAgreed() {
        for (agreed in listOf(false, true)) {
            PrivacySettings.setAgreed(agreed)
            // Koin is stopped because MainApplication.onCreate starts it again, and onCreate is
            // rerun so that app start-up sees the new agreed flag.
            stopKoin()
            (RuntimeEnvironment.getApplication() as MainApplication).onCreate()
            val splash = launch<SplashActivity>()
            assertEquals(agreed, ShadowLog.getLogsForTag("UMConfigure").isNotEmpty())
            // The tracker records the top activity only after agreement.
            assertEquals(if (agreed) splash else null, AppTracker.getInstance().topActivity)
        }
    }

    @Test
    fun baiduChannelUsesTheFixedAgreements() {
        val app = RuntimeEnvironment.getApplication()
        // The CHANNEL meta-data is changed through the shadow package manager, and the next line
        // checks that the app reads it back.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "baidu")
        assertEquals("baidu", app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData.getString("CHANNEL"))
        // No server is started here, so the agreement URLs must come from the channel's fixed
        // values.
        launch<SplashActivity>()
        assertEquals("https://h5.agreements.example/protocol-config/app/17990e48a85d487a9af4f0e9ea53d7f2.html", SpUtil.getString("privacy_agreement"))
        assertNotEquals(null, SpUtil.getString("detailed_list_agreement"))
    }
}
