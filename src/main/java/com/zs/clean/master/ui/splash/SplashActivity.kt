/*
 * Runs the launch screen. It caches agreement page URLs, asks for privacy consent if needed, plays
 * an animation and opens the main screen three seconds later. The URLs are either fixed values or
 * fetched from the server in the background, depending on the install channel, and are written to
 * a key-value store. Agreeing to the privacy terms records consent, starts analytics and
 * continues, while declining closes the screen. One handler holds the delayed navigation and is
 * cleared in onDestroy.
 */
package com.zs.clean.master.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import app.charging.cache.SpUtil as CacheStore
import app.charging.cache.ChannelUtils
import app.charging.cache.EventTracker
import app.charging.dialog.PrivacyCallback
import app.charging.dialog.PrivacyDialog
import common.network.api.ApiClient as ProtocolApi
import app.charging.privacy.PrivacySettings
import com.airbnb.lottie.LottieAnimationView
import com.privaria.ounuids.MainApplication
import com.eldevio.cleaner.MainActivity
import com.app.cleaner.base.BaseActivity
import com.zs.clean.c.master.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    private val handler = Handler()
    private var launchIndex = 0
    /**
     * Guard so the body of navigateToMain runs at most once.
     */
    private var canNavigate = true
    private val mainRunnable = Runnable {
        EventTracker.onEvent("splash", "goMain")
        navigateToMain(launchIndex)
    }

    override fun getLayoutId() = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        // Called before the consent check, so the URL lookup starts even while consent is still
        // pending.
        getAgreementList()
        checkPrivacyAgreement()
    }

    override fun initData() {}

    private fun checkPrivacyAgreement() {
        if (PrivacySettings.isAgreed()) {
            startSplash()
        } else {
            PrivacyDialog.show(this, object : PrivacyCallback {
                override fun onAgree() {
                    PrivacySettings.setAgreed(true)
                    (MainApplication.CONTEXT as MainApplication).initAnalytics()
                    startSplash()
                }
                override fun onDisagree() {
                    finish()
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, including mainRunnable, so leaving the
        // screen early does not start MainActivity afterwards.
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("CheckResult")
    private fun startSplash() {
        startSplashAnimation()
    }

    private fun startSplashAnimation() {
        findViewById<LottieAnimationView>(R.id.iv_ani).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.iv_ani).playAnimation()

        // Defaults to 0 when the extra is absent and is forwarded unchanged to MainActivity.
        launchIndex = intent.getIntExtra("index", 0)
        handler.postDelayed(mainRunnable, 3000)
    }

    private fun navigateToMain(index: Int) {
        if (!canNavigate) return
        canNavigate = false

        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("tag", "splash")
            putExtra("index", index)
            putExtra("fromTag", 1)
            // CLEAR_TOP reuses an existing MainActivity in the task by closing the activities
            // above it.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        // Removes the splash screen from the back stack, so Back does not return here.
        finish()
    }

    // Baidu channel builds use fixed agreement URLs; other channels load them from the server.
    private fun getAgreementList() {
        val channelInfo = ChannelUtils.getChannel(this)
        val isBaidu = channelInfo.contains("baidu")
        if (isBaidu) {
            CacheStore.put("privacy_agreement", "https://h5.agreements.example/protocol-config/app/17990e48a85d487a9af4f0e9ea53d7f2.html")
            CacheStore.put("user_agreement", "https://h5.agreements.example/protocol-config/app/0358ccab462a4ae9940b85e0aee886ba.html")
            CacheStore.put("sdk_list_agreement", "https://h5.agreements.example/protocol-config/app/422d7ea39afe448898c771c2d5652ef5.html")
            CacheStore.put("detailed_list_agreement", "https://h5.agreements.example/protocol-config/app/30e43258fc7541edb9b37721a28d9364.html")
            return
        }
        // Runs in a coroutine with no scope tied to the activity, so the request can finish after
        // navigation.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val resp = ProtocolApi(2).create().getProtocols()
                val list = resp.data
                // The store is updated only when the code is 200 and the list is non-null. Any
                // other response, or an exception, leaves the cached values unchanged.
                if (resp.code == 200 && list != null) {
                    for (item in list) {
                        // Each protocolType maps to one key, and null items and unmatched types
                        // are skipped. A later item of the same type overwrites an earlier one.
                        if (item?.protocolType == 1) CacheStore.put("privacy_agreement", item.protocolUrl)
                        if (item?.protocolType == 2) CacheStore.put("user_agreement", item.protocolUrl)
                        if (item?.protocolType == 7) CacheStore.put("sdk_list_agreement", item.protocolUrl)
                        if (item?.protocolType == 8) CacheStore.put("detailed_list_agreement", item.protocolUrl)
                    }
                }
            } catch (e: Exception) {}
        }
    }
}
