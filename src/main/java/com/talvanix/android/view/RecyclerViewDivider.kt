/*
 * Gives each list item extra space on one side and paints a filled rectangle into that space.
 * getItemOffsets reserves height pixels after every child, and onDraw paints the same strip, both
 * choosing the side from the one orientation field.
 */
package com.talvanix.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws a line of the given height (px) and colour after each item: below it in a vertical list,
 * to its right in a horizontal one.
 */
class RecyclerViewDivider(context: Context, private val orientation: Int, private val height: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
    }

    /**
     * Any orientation other than VERTICAL is treated as horizontal, here and in onDraw.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height)
        } else {
            outRect.set(0, 0, height, 0)
        }
    }

    /**
     * Item decorations draw before the items, and only the children currently laid out are
     * visited.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts past the item's bottom margin; e.g. bottom 200, margin 8 and
                // height 2 fill y 208 to 210, spanning the list between its side paddings.
                val top = child.bottom + params.bottomMargin
                c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + height).toFloat(), paint)
            } else {
                val left = child.right + params.rightMargin
                c.drawRect(left.toFloat(), parent.paddingTop.toFloat(), (left + height).toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
