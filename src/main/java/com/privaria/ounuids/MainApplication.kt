/*
 * Sets up each app process: MultiDex, the global context, MMKV and, on Android 9+, a per-process
 * WebView data directory suffix. Only the process named mainProcessName goes on to start Koin,
 * plant a Timber debug tree, store the channel and, when AppDatabase.isStartAntian is set, start
 * Umeng analytics. Analytics setup also registers this class for lifecycle callbacks, so
 * AppTracker receives activities only after that.
 */
package com.privaria.ounuids

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import app.charging.cache.AppTracker
import app.charging.cache.SpUtil as CacheStore
import app.charging.cache.ChannelUtils
import timber.log.Timber
import app.data.local.AppDatabase
import app.di.module.modules
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * 应用程序入口，初始化框架配置。
 */
class MainApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Compared with the current process name in onCreate; a process with any other name stops
     * after the shared setup.
     */
    @JvmField
    val mainProcessName = "com.zs.clean.c.master"

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs here rather than in onCreate so secondary dex files are loaded before their classes
        // are needed.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)
        if (Build.VERSION.SDK_INT >= 28) {
            val currentProcessName = getProcessName(this)
            // The default process, named after the package, keeps the unsuffixed WebView
            // directory; other processes need their own suffix, set before any WebView use,
            // because Android 9 does not let processes share one.
            if (packageName != currentProcessName) {
                WebView.setDataDirectorySuffix(currentProcessName!!)
            }
        }
        if (!TextUtils.equals(mainProcessName, getProcessName(this))) {
            return
        }
        startKoin {
            //开启日志
            androidLogger(Level.INFO)
            //配置Koin框架使用Android环境
            androidContext(this@MainApplication)
            //配置Koin框架加载模块命令
            modules(modules)
        }
        //配置工具库打印控制台日志
        Timber.plant(Timber.DebugTree())
        initChannel()
        if (AppDatabase.isStartAntian) initAnalytics()
    }

    /**
     * 初始化当前渠道到缓存
     */
    fun initChannel() {
        CacheStore.put("cpt_chl", ChannelUtils.getChannel(this))
    }

    /**
     * 初始化友盟统计
     */
    fun initAnalytics() {
        //友盟统计
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this))
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)//设置支持多进程打点
        CacheStore.put("isStartAntian", false)
        // Callbacks are registered only on this path, so with analytics off AppTracker gets no
        // activities.
        registerActivityLifecycleCallbacks(this)
    }

    /**
     * 获取当前进程名称
     */
    fun getProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        var processName: String? = null
        try {
            // Before Android 9 the name is read from /proc/self/cmdline; the trim removes every
            // char up to ' ', including NUL padding. Any failure, including an empty file, is
            // caught and yields null.
            BufferedReader(FileReader(File("/proc/self/cmdline"))).use { reader ->
                processName = reader.readLine().trim { it <= ' ' }
            }
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
        return processName
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        AppTracker.getInstance().track(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        AppTracker.getInstance().remove(activity)
    }

    /**
     * CONTEXT throws IllegalStateException if read before onCreate assigns it.
     */
    companion object {

        /**
         * 全局应用上下文，在 [onCreate] 中赋值。
         */
        var CONTEXT: Context by Delegates.notNull()
    }
}
