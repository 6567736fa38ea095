// Stand-in: part of a small working replacement for the package swipemenulistview, which no served
// library holds. Written from the app's own calls (misc/Snapshots, VcFriends, VcCrewLookUp,
// VcPeopleAirportNote, travel/VcTravel); see the README's "Stand-ins".
package swipemenulistview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ListView

import prefs.Global

/**
 * A ListView whose rows open a menu on a horizontal swipe to the left. The row slides left by the
 * menu's width and the list draws the menu's items in the space it leaves; a tap on an item goes
 * to the OnMenuItemClickListener, a tap elsewhere closes the menu. Plain taps, long taps and
 * vertical scrolls go on to the ListView. A swipe begun on a row's clickable view is taken from
 * it once it moves sideways past the touch slop. Every touch-up stores its x (px) in
 * Global.swipeListMouseupX.
 */
class SwipeMenuListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    fun interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        fun onMenuItemClick(position: Int, menu: SwipeMenu, index: Int): Boolean
    }

    interface OnSwipeListener {
        fun onSwipeStart(position: Int)
        fun onSwipeEnd(position: Int)
    }

    interface OnMenuStateChangeListener {
        fun onMenuOpen(position: Int)
        fun onMenuClose(position: Int)
    }

    private var creator: SwipeMenuCreator? = null
    private var menuItemClickListener: OnMenuItemClickListener? = null
    private var swipeListener: OnSwipeListener? = null
    private var menuStateListener: OnMenuStateChangeListener? = null

    // the row being swiped or open, its menu, and how far it is slid left (<= 0)
    private var menuPosition = INVALID_POSITION
    private var menu: SwipeMenu? = null
    private var offset = 0f
    private var open = false

    // the current gesture
    private var downX = 0f
    private var downY = 0f
    private var downOffset = 0f
    private var downPosition = INVALID_POSITION
    private var swiping = false
    private var onOpenRow = false   // began on the open row: a tap there goes to the menu
    private var closing = false     // began elsewhere while a menu was open: it only closes it

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setMenuCreator(creator: SwipeMenuCreator) {
        this.creator = creator
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener) {
        menuItemClickListener = listener
    }

    fun setOnSwipeListener(listener: OnSwipeListener) {
        swipeListener = listener
    }

    fun setOnMenuStateChangeListener(listener: OnMenuStateChangeListener) {
        menuStateListener = listener
    }

    /**
     * The library also offers smoothOpenMenu(position) to open a row's menu from code; this stub
     * can open one only by a swipe.
     */
    fun smoothCloseMenu() {
        slideTo(0f)
        if (open) {
            open = false
            menuStateListener?.onMenuClose(menuPosition)
        }
    }

    private fun menuWidth(): Float = menu?.menuItems?.sumOf { it.width }?.toFloat() ?: 0f

    private fun rowView(): View? = getChildAt(menuPosition - firstVisiblePosition)

    private fun slideTo(target: Float) {
        offset = target
        // A fixed 150 ms animation of the row itself; the library's list takes open and close
        // interpolators through setOpenInterpolator and setCloseInterpolator.
        rowView()?.animate()?.translationX(target)?.setDuration(150)?.setUpdateListener { invalidate() }
    }

    // by height alone: the hit rect of a slid row no longer covers its menu
    private fun rowAt(y: Float): Int {
        for (i in 0 until childCount) {
            if (y >= getChildAt(i).top && y < getChildAt(i).bottom) return firstVisiblePosition + i
        }
        return INVALID_POSITION
    }

    private fun menuIndexAt(x: Float): Int {
        val row = rowView() ?: return -1
        var left = row.right + offset
        menu?.menuItems?.forEachIndexed { index, item ->
            if (x >= left && x < left + item.width) return index
            left += item.width
        }
        return -1
    }

    private fun swipeBegins(ev: MotionEvent): Boolean {
        val dx = ev.x - downX
        // Only leftward slides ever show a menu here, as the offset is held between minus the menu
        // width and zero; the library can also swipe right through setSwipeDirection.
        return !swiping && creator != null && downPosition != INVALID_POSITION
            && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.y - downY)
    }

    // Sees every gesture's down, also one that a row's clickable view takes, and takes the
    // gesture over once it turns into a swipe, as a ListView does a vertical scroll.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                downPosition = rowAt(ev.y)
                downOffset = if (downPosition == menuPosition) offset else 0f
                swiping = false
                onOpenRow = open && downPosition == menuPosition
                closing = open && !onOpenRow
            }

            MotionEvent.ACTION_MOVE -> if (swipeBegins(ev)) {
                onTouchEvent(ev)
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (closing) smoothCloseMenu()
                if (open) return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (closing) return true
                val dx = ev.x - downX
                if (swipeBegins(ev)) {
                    swiping = true
                    if (!onOpenRow) {
                        // a new row: drop what the ListView began (press, long press) and build its menu
                        val cancel = MotionEvent.obtain(ev)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        super.onTouchEvent(cancel)
                        cancel.recycle()
                        menuPosition = downPosition
                        menu = SwipeMenu().also { creator!!.create(it) }
                    }
                    parent?.requestDisallowInterceptTouchEvent(true)
                    swipeListener?.onSwipeStart(menuPosition)
                }
                if (swiping) {
                    offset = (downOffset + dx).coerceIn(-menuWidth(), 0f)
                    rowView()?.let { it.animate().cancel(); it.translationX = offset }
                    invalidate()
                    return true
                }
                if (onOpenRow) return true
            }

            MotionEvent.ACTION_UP -> {
                Global.swipeListMouseupX = ev.x
                if (closing) return true
                if (swiping) {
                    swiping = false
                    val position = menuPosition
                    // Opens only when slid past half the menu width; the library's row layout also
                    // opens its menu on a quick fling.
                    if (offset < -menuWidth() / 2) {
                        slideTo(-menuWidth())
                        if (!open) {
                            open = true
                            menuStateListener?.onMenuOpen(position)
                        }
                    } else {
                        smoothCloseMenu()
                    }
                    swipeListener?.onSwipeEnd(position)
                    return true
                }
                if (onOpenRow) {
                    val index = menuIndexAt(ev.x)
                    val keepOpen = index >= 0 &&
                        menuItemClickListener?.onMenuItemClick(menuPosition, menu!!, index) == true
                    if (!keepOpen) smoothCloseMenu()
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (swiping) {
                    swiping = false
                    if (open) slideTo(-menuWidth()) else smoothCloseMenu()
                }
                if (open) return true
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Rows stay the adapter's own views, shifted by translationX; the library instead wraps each
     * row with its menu in a layout through an adapter it puts in setAdapter.
     */
    override fun layoutChildren() {
        super.layoutChildren()
        for (i in 0 until childCount) {
            getChildAt(i).translationX = if (firstVisiblePosition + i == menuPosition) offset else 0f
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val row = rowView() ?: return
        val items = menu?.menuItems ?: return
        var left = row.right + row.translationX
        if (left >= row.right) return
        canvas.save()
        canvas.clipRect(left, row.top.toFloat(), row.right.toFloat(), row.bottom.toFloat())
        // Draws each item's background and title only; the library's menu also shows an item icon,
        // which this SwipeMenuItem lacks.
        for (item in items) {
            val right = left + item.width
            item.background?.let {
                it.setBounds(left.toInt(), row.top, right.toInt(), row.bottom)
                it.draw(canvas)
            }
            item.title?.let {
                paint.color = item.titleColor
                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, item.titleSize.toFloat(), resources.displayMetrics)
                val baseline = (row.top + row.bottom) / 2f - (paint.ascent() + paint.descent()) / 2
                canvas.drawText(it, (left + right) / 2, baseline, paint)
            }
            left = right
        }
        canvas.restore()
    }
}
