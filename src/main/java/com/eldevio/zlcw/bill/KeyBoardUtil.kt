package com.eldevio.zlcw.bill

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.zs.clean.c.master.R

/**
 * The amount keypad: the keys in cl_keyboard ("0"-"9", ".", "删除", "完成") edit an amount of at
 * most two decimals, each change handed to the listener with the key that made it.
 */
class KeyBoardUtil {
    private var keypad: ViewGroup? = null
    private var activity: Activity? = null
    private var listener: ((String, String) -> Unit)? = null
    private var result = "0"

    /** Between showKeyboard and onInputFinish. */
    var isInput = false
        private set

    fun obtainView(window: Window, activity: Activity, listener: (result: String, src: String) -> Unit) {
        this.activity = activity
        this.listener = listener
        keypad = window.findViewById(R.id.cl_keyboard)
        for (i in 0 until keypad!!.childCount) {
            val key = keypad!!.getChildAt(i) as TextView
            key.setOnClickListener { press(key.text.toString()) }
        }
    }

    /** Opens the keypad in place of the system keyboard. */
    fun showKeyboard() {
        isInput = true
        keypad?.visibility = View.VISIBLE
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(keypad?.windowToken, 0)
    }

    /** The amount the next keys edit. */
    fun setResult(text: String) {
        result = text
    }

    fun onInputFinish() {
        isInput = false
        keypad?.visibility = View.GONE
    }

    fun input(code: Int): String? = when (code) {
        in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> press((code - KeyEvent.KEYCODE_0).toString())
        KeyEvent.KEYCODE_PERIOD -> press(".")
        KeyEvent.KEYCODE_DEL -> press("删除")
        else -> null
    }

    private fun press(key: String): String? {
        result = when {
            key == "完成" -> return null.also { onInputFinish() }
            key == "删除" -> result.dropLast(1).ifEmpty { "0" }
            key == "." -> if ('.' in result) return null else "$result."
            Regex("\\.\\d\\d$").containsMatchIn(result) -> return null
            result == "0" -> key
            else -> result + key
        }
        listener?.invoke(result, key)
        return result
    }
}
