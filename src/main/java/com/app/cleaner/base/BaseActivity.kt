/*
 * onCreate sets the layout first, so every hook can find its views, then runs the hooks in one
 * fixed order that ends with the two banner hooks. Each hook is empty unless overridden.
 */
package com.app.cleaner.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the screen's layout, then calls the screen's hooks in order.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initStatusBar()
        initView(savedInstanceState)
        initViews()
        initData()
        // Both initData forms run, the one without arguments first.
        initData(savedInstanceState)
        initListener()
        refreshStats()
        loadBannerAd()
        showBanner()
    }

    open fun initStatusBar() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initViews() {}

    open fun initData() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun initListener() {}

    open fun refreshStats() {}

    open fun loadBannerAd() {}

    open fun showBanner() {}
}
