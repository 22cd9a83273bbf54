/*
 * Reserves a 16dp strip under every item and draws, over the list, one line per adapter item, with
 * the row centred in the list's width at the strip's middle height. The highlighted line is the
 * first visible position of a LinearLayoutManager; with another layout manager the position is
 * NO_POSITION and no line is highlighted.
 */
package it.lanvifen.lvftv.UXClasses

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.R

/**
 * A row of short lines under a horizontal pager list, one per page, the current page's line
 * highlighted.
 */
class LinePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    private val density = Resources.getSystem().displayMetrics.density
    private val indicatorHeight = (16 * density).toInt()
    private val itemLength = 16 * density
    private val itemPadding = 4 * density
    private val paint = Paint().apply {
        strokeWidth = 2 * density
        isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = indicatorHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        // With 3 items at density 2, lines are 32px long with 8px gaps: 3*32 + 2*8 = 112px, so in
        // a 400px list the row starts at x = 144. With no items the gap count is held at 0 and
        // nothing is drawn.
        val totalLength = itemLength * count + itemPadding * (count - 1).coerceAtLeast(0)
        val startX = (parent.width - totalLength) / 2f
        val y = parent.height - indicatorHeight / 2f
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val activeColor = ContextCompat.getColor(parent.context, R.color.colorPrimary)
        val inactiveColor = ContextCompat.getColor(parent.context, R.color.colorNotChecked)
        for (i in 0 until count) {
            val x = startX + i * (itemLength + itemPadding)
            paint.color = if (i == active) activeColor else inactiveColor
            c.drawLine(x, y, x + itemLength, y, paint)
        }
    }
}
