package testsupport

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.charging.cache.SpUtil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** Each test gets a new MainApplication, which starts Koin: stop it again. */
@RunWith(RobolectricTestRunner::class)
abstract class RoboTest {
    private var server: StubServer? = null

    /** Starts the stand-in servers and points ApiClient's host settings at them. */
    fun startServer(): StubServer = StubServer().start().also {
        server = it
        SpUtil.put("api_host_2", it.baseUrl("config"))
        SpUtil.put("api_host_5", it.baseUrl("pet"))
    }

    @After
    fun stopApp() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        server?.stop()
        stopKoin()
    }
}

/** Runs the main looper's tasks due within [ms]. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main looper until [done] holds (work on other threads: HTTP, Lottie), at most 10 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        idle()
    }
    assertTrue("waited 10 s", done())
}

/** Activities that [launch] started, destroyed after each test (so none stays registered on EventBus). */
val launched = mutableListOf<ActivityController<*>>()

inline fun <reified T : Activity> launch(intent: Intent? = null): T =
    Robolectric.buildActivity(T::class.java, intent).also { launched.add(it) }.setup().get()

fun View.click(id: Int) {
    findViewById<View>(id)!!.performClick()
    idle()
}

fun Activity.click(id: Int) = window.decorView.click(id)

fun Dialog.click(id: Int) = window!!.decorView.click(id)

fun View.textOf(id: Int) = findViewById<TextView>(id)!!.text.toString()

fun Activity.textOf(id: Int) = window.decorView.textOf(id)

fun Dialog.textOf(id: Int) = window!!.decorView.textOf(id)

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

/** All-files access (Android 11 on) held or not; the sandbox's storage needs its volume for the check. */
fun holdStorage(held: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    ShadowEnvironment.addExternalDir("sdcard")
    app.getSystemService(AppOpsManager::class.java).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
        if (held) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED
    )
}
