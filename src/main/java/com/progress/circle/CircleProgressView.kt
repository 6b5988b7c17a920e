/*
 * Draws a translucent full track with a white arc over it, redrawn whenever either setter calls
 * invalidate.
 */
package com.progress.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filled clockwise from the top by [progress] of [maxProgress]. */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var maxProgress = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        // The stroke is 8% of the smaller side, and the arc's bounds are inset by it: a 200 px
        // view gets a 16 px stroke drawn on 16..184.
        val stroke = minOf(width, height) * 0.08f
        paint.strokeWidth = stroke
        rect.set(stroke, stroke, width - stroke, height - stroke)
        paint.color = 0x55FFFFFF
        canvas.drawArc(rect, 0f, 360f, false, paint)
        // Skipping the arc when maxProgress is not positive avoids dividing by zero; progress 25
        // of 100 sweeps 90 degrees from the top.
        if (maxProgress > 0) {
            paint.color = Color.WHITE
            canvas.drawArc(rect, -90f, 360f * progress.coerceIn(0, maxProgress) / maxProgress, false, paint)
        }
    }
}
