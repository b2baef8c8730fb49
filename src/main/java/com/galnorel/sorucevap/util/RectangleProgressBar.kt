/*
 * A View that fills a bar from the left edge in proportion to progress. Assigning progress stores
 * the value and invalidates the view, so onDraw repaints the bar.
 */
package com.galnorel.sorucevap.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galnorel.sorucevap.R

class RectangleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.color_mat_blue) }

    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The progress property already compiles to a JVM setProgress(float), so this JvmName renames
     * this function to updateProgress on the JVM.
     */
    @JvmName("updateProgress")
    fun setProgress(value: Float) {
        progress = value
    }

    override fun onDraw(canvas: Canvas) {
        // With a width of 200 and a progress of 0.5, the bar covers 0 to 100 across the full
        // height.
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), paint)
    }
}
