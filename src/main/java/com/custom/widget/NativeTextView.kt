package com.custom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text view that counts a number up from one value to another. */
class NativeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private var duration = 1000L
    private var animator: ValueAnimator? = null

    fun setDuration(ms: Long) {
        duration = ms
    }

    /** Shows [from] counting to [to] over the duration; a new count replaces a running one. */
    fun animateTo(from: String, to: String) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(from.toInt(), to.toInt()).apply {
            duration = this@NativeTextView.duration
            addUpdateListener { text = it.animatedValue.toString() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
