// Stand-in for LemonBubble (net.lemonsoft.lemonbubble), a bubble-dialog library that is not served:
// a plain message dialog for the progress and for the short success note.
package net.lemonsoft.lemonbubble

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Handler
import android.os.Looper

object LemonBubble {
    private var dialog: Dialog? = null
    private var owner: Activity? = null

    fun isShowing() = dialog?.isShowing == true

    fun showRoundProgress(activity: Activity, text: String) {
        destroy()
        owner = activity
        dialog = AlertDialog.Builder(activity).setMessage(text).setCancelable(false).show()
    }

    /** Closes itself after [ms]. */
    fun showRight(activity: Activity, text: String, ms: Int) {
        showRoundProgress(activity, text)
        val shown = dialog
        Handler(Looper.getMainLooper()).postDelayed({ if (dialog === shown) destroy() }, ms.toLong())
    }

    fun destroy() {
        if (owner?.isDestroyed != true) dialog?.dismiss()
        dialog = null
        owner = null
    }
}
