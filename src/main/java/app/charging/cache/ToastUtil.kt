/*
 * Short toasts on the application context, so they work without an Activity.
 */
package app.charging.cache

import android.widget.Toast
import com.privaria.ounuids.MainApplication

object ToastUtil {

    fun show(text: String?) {
        Toast.makeText(MainApplication.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }

    fun showToast(text: String?) = show(text)
}
