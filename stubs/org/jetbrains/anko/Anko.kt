// Stand-in for Anko (org.jetbrains.anko, not served): starting an activity with extras, and a view's
// background resource. Only what the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

/** An intent for [target] with each pair as an extra. */
fun createIntent(context: Context, target: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, target)
    val extras = Bundle()
    for ((key, value) in params) {
        when (value) {
            null -> extras.putSerializable(key, null)
            is Int -> extras.putInt(key, value)
            is Long -> extras.putLong(key, value)
            is Boolean -> extras.putBoolean(key, value)
            is String -> extras.putString(key, value)
            is Double -> extras.putDouble(key, value)
            is Float -> extras.putFloat(key, value)
            is Parcelable -> extras.putParcelable(key, value)
            is Serializable -> extras.putSerializable(key, value)
            else -> throw IllegalArgumentException("extra $key: ${value.javaClass.name} cannot be put in an intent")
        }
    }
    return intent.putExtras(extras)
}

/** Set only: the view's background from a drawable resource. */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource cannot be read")
    set(value) = setBackgroundResource(value)
