/*
 * Every read and write goes to the same private preferences file, which is fetched again on each
 * access. Primitives and strings use the typed calls and anything else goes through Gson, so
 * getObject can read back what put or putObject wrote. The top-level functions store doubles as
 * text.
 */
package app.charging.cache

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privaria.ounuids.MainApplication

/**
 * The app's key-value store (SharedPreferences of the application). Objects are kept as Gson JSON.
 */
object SpUtil {

    private val prefs: SharedPreferences
        get() = MainApplication.CONTEXT.getSharedPreferences("app_store", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            // A null value deletes the key instead of storing anything.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, Gson().toJson(value))
        }
        // apply writes to disk in the background, while the in-memory value can be read at once.
        editor.apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * Reified T lets the TypeToken keep generic types such as ArrayList<Note>; the result is null
     * when the key is absent.
     */
    inline fun <reified T> getObject(key: String): T? =
        getString(key)?.let { Gson().fromJson<T>(it, object : TypeToken<T>() {}.type) }

    fun putObject(key: String, value: Any?) = prefs.edit().putString(key, Gson().toJson(value)).apply()

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun setFlag(key: String, value: Boolean) = put(key, value)

    fun get(key: String): Boolean = getBoolean(key)
}

fun getString(key: String): String? = SpUtil.getString(key)

fun putString(key: String, value: String?) = SpUtil.put(key, value)

/**
 * Missing or non-numeric text reads as 0.0; putDouble(k, 2.5) stores "2.5".
 */
fun getDouble(key: String): Double = SpUtil.getString(key)?.toDoubleOrNull() ?: 0.0

fun putDouble(key: String, value: Double) = SpUtil.put(key, value.toString())
