// Stand-in for PageIndicatorView (com.rd, not served by Maven Central): the called members only,
// a row of dots with the selected one filled.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var count: Int = 0
        set(value) { field = value; invalidate() }

    var selection: Int = 0
        private set

    var selectedColor: Int = Color.DKGRAY
        set(value) { field = value; invalidate() }

    var unselectedColor: Int = Color.LTGRAY
        set(value) { field = value; invalidate() }

    fun setSelection(position: Int) {
        selection = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == selection) selectedColor else unselectedColor
            canvas.drawCircle(radius + i * radius * 3, radius, radius, paint)
        }
    }
}
