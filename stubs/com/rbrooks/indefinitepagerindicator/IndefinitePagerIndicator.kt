// Stand-in for IndefinitePagerIndicator (com.rbrooks), which Maven Central doesn't serve: a row of
// dots, one per page of the attached ViewPager2, the current page's in selectedDotColor. Only the
// members the app calls.
package com.rbrooks.indefinitepagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class IndefinitePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var selectedDotColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    private var pager: ViewPager2? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius = 3f * resources.displayMetrics.density

    /** Follows the pager's pages and current page. */
    fun attachTo(viewPager: ViewPager2) {
        pager = viewPager
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        viewPager.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = invalidate()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = invalidate()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = invalidate()
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val pager = pager ?: return
        val count = pager.adapter?.itemCount ?: 0
        val spacing = dotRadius * 4
        var x = (width - (count - 1) * spacing) / 2f
        for (i in 0 until count) {
            paint.color = if (i == pager.currentItem) selectedDotColor else Color.LTGRAY
            canvas.drawCircle(x, height / 2f, dotRadius, paint)
            x += spacing
        }
    }
}
