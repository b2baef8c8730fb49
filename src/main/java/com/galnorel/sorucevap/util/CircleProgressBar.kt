/*
 * A View that draws progress as a ring arc. Assigning progress, directly or through setProgress,
 * stores the value and invalidates the view, and onDraw then sweeps clockwise from the top by 360
 * degrees times progress.
 */
package com.galnorel.sorucevap.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galnorel.sorucevap.R

class CircleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        color = ContextCompat.getColor(context, R.color.color_green)
    }

    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The progress property already compiles to a JVM setProgress(float). This JvmName avoids that
     * clash, so Java callers see this function as updateProgress.
     */
    @JvmName("updateProgress")
    fun setProgress(value: Float) {
        progress = value
    }

    override fun onDraw(canvas: Canvas) {
        // The arc box is inset by half the stroke so the stroke stays inside the view. For
        // example, with a width of 100 and a stroke of 8, the box runs from 4 to 96.
        val inset = paint.strokeWidth / 2
        // A progress of 0.25 sweeps 90 degrees, from 12 o'clock (-90) to 3 o'clock. A progress of
        // 1 draws the full ring.
        canvas.drawArc(inset, inset, width - inset, height - inset, -90f, 360f * progress, false, paint)
    }
}
