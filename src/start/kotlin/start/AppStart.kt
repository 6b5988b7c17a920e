/*
 * Runs the app's launch flow under Robolectric with native rendering and records each screen
 * through show. Timing comes from advancing the main looper, with real sleeps added where tab
 * content may come from other threads. The StubServer started first is stopped in the finally
 * block, whatever step fails.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.charging.cache.SpUtil
import com.zs.clean.c.master.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The README's start command (not a test): starts the stand-in servers, launches the manifest's
 * launcher activity under Robolectric, agrees to the privacy dialog, waits for the main screen,
 * opens each tab and prints what each screen shows, with a PNG of it in target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /**
     * PNG output folder, created when the instance is built and resolved against the working
     * directory.
     */
    private val out = File("target/start").apply { mkdirs() }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Collects non-blank texts depth-first; a hidden view drops its whole subtree, and views that
     * are neither text nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(name: String, root: View) {
        println("== $name: " + texts(root).joinToString(" | "))
        // A view not yet laid out has zero size, and Bitmap.createBitmap rejects zero dimensions,
        // so in that case only the text line is printed.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun run() {
        val server = StubServer().start()
        // Host keys are written before the launch so the app reads the local server's URLs from
        // its first request.
        SpUtil.put("api_host_2", server.baseUrl("config"))
        SpUtil.put("api_host_5", server.baseUrl("pet"))
        try {
            val app = RuntimeEnvironment.getApplication()
            // Fails with a null-pointer error if the manifest declares no launcher activity.
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
            show("splash", splash.window.decorView)
            // Assumes the launcher showed a dialog during setup; the agree button is looked up on
            // that dialog.
            val privacy: Dialog = ShadowDialog.getLatestDialog()
            show("privacy", privacy.window!!.decorView)
            privacy.findViewById<View>(R.id.tv_agree).performClick()
            idle(3000)
            // This is null if agreeing started nothing within the idled time, and next.component
            // then throws.
            val next = shadowOf(splash).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<FragmentActivity>, next).setup().get()
            for ((tab, name) in listOf(R.id.ll_one to "home", R.id.ll_two to "wishes", R.id.ll_three to "bills", R.id.ll_four to "pets")) {
                main.findViewById<View>(tab).performClick()
                val end = System.currentTimeMillis() + 3000
                // Sleeps in real time as well as idling the looper, so work on other threads can
                // finish and post back before the capture.
                while (System.currentTimeMillis() < end) { Thread.sleep(50); idle(50) }
                show("main-$name", main.window.decorView)
            }
        } finally {
            server.stop()
        }
    }
}
