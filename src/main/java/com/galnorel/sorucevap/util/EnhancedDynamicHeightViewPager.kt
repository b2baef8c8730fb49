/*
 * A ViewPager that sizes its height to its content. It measures every child currently attached to
 * it, not every page of the adapter, and then hands the result to ViewPager's own measuring as an
 * exact height.
 */
package com.galnorel.sorucevap.util

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class EnhancedDynamicHeightViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    // Takes the height of the tallest page, so the pager wraps its content.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // An UNSPECIFIED height lets each child report the full height of its content instead
            // of being clipped to the pager's size.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight)
        }
        // If the pages measure 300 and 450, the pager gets exactly 450. With no children, or only
        // zero-height children, the parent's spec is passed through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            if (height > 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
        )
    }
}
