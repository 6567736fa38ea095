/*
 * A drag starts in onInterceptTouchEvent, which copies the row into a bitmap and hides the real
 * row. It continues in onTouchEvent, which moves the copy and starts the autoScroller runnable,
 * and it ends in endDrag, which clears all drag state. A non-null floatingItem is the shared sign
 * that a drag is on: getItemOffsets and onDrawOver read it to hide the picked-up row and draw its
 * copy on top. Nothing here changes the adapter, so the moved listener has to move the data
 * itself.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag to reorder for a RecyclerView. A touch that goes down on a row's handle view (setViewHandleId) picks the
 * row up; it floats under the finger, the list scrolls when the finger nears its top or bottom edge, and on
 * release the row is reported moved through onItemMoved(from, to), where to is the row it was dropped on. The same
 * object is added as the list's item decoration (draws the floating row), item touch listener and, through
 * scrollListener, scroll listener.
 */
class DragSortRecycler : RecyclerView.ItemDecoration(), RecyclerView.OnItemTouchListener {

	interface OnItemMovedListener {
		fun onItemMoved(from: Int, to: Int)
	}

	interface OnDragStateChangedListener {
		fun onDragStart()
		fun onDragStop()
	}

	private var viewHandleId = View.NO_ID
	/**
	 * Opacity of the floating copy, from 0 to 1; onDrawOver scales it to 0–255.
	 */
	private var floatingAlpha = 0.5f
	/**
	 * Colour painted behind the floating copy; the default of 0 is fully transparent.
	 */
	private var floatingBgColor = 0
	// Fraction of the list's height scrolled per second with the finger at the very edge
	private var autoScrollSpeed = 0.3f
	// Fraction of the list's height, at the top and at the bottom, in which the list scrolls
	private var autoScrollWindow = 0.1f
	private var moveListener: OnItemMovedListener? = null
	private var dragStateListener: OnDragStateChangedListener? = null

	private var recyclerView: RecyclerView? = null
	/**
	 * Adapter position of the row being dragged, or NO_POSITION when no drag is on.
	 */
	private var selectedPosition = RecyclerView.NO_POSITION
	private var floatingItem: Bitmap? = null
	private val floatingBounds = Rect()
	/**
	 * Distance from the row's top to the finger at pick-up. Keeping it stops the copy jumping to
	 * put its top edge under the finger.
	 */
	private var touchOffsetY = 0f
	private var lastY = 0f
	/**
	 * Stops autoScroller from being posted twice. It is cleared when the runnable stops or when
	 * the drag ends.
	 */
	private var autoScrolling = false
	private val paint = Paint()

	fun setViewHandleId(id: Int) { viewHandleId = id }
	fun setFloatingAlpha(alpha: Float) { floatingAlpha = alpha }
	fun setFloatingBgColor(color: Int) { floatingBgColor = color }
	fun setAutoScrollSpeed(speed: Float) { autoScrollSpeed = speed }
	fun setAutoScrollWindow(window: Float) { autoScrollWindow = window }
	fun setOnItemMovedListener(listener: OnItemMovedListener) { moveListener = listener }
	fun setOnDragStateChangedListener(listener: OnDragStateChangedListener) { dragStateListener = listener }

	/** Redraws the floating row while the list scrolls under it. */
	val scrollListener = object : RecyclerView.OnScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			// During a drag the rows move under the copy, which holds its place, so the list is
			// redrawn to keep the hidden row and the copy in step.
			if (floatingItem != null) recyclerView.invalidate()
		}
	}

	override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
		// Once a drag is on, every event is claimed for onTouchEvent, including moves that leave
		// the handle.
		if (floatingItem != null) return true
		if (e.actionMasked != MotionEvent.ACTION_DOWN) return false
		val itemView = rv.findChildViewUnder(e.x, e.y) ?: return false
		val handle = itemView.findViewById<View>(viewHandleId) ?: return false
		// A hidden handle (outside rearrange mode) starts no drag
		if (!handle.isShown) return false
		val handleBounds = Rect()
		handle.getDrawingRect(handleBounds)
		// getDrawingRect gives the handle's own coordinates. Offsetting them into the list's
		// coordinates lets them be compared with e.x and e.y.
		rv.offsetDescendantRectToMyCoords(handle, handleBounds)
		if (!handleBounds.contains(e.x.toInt(), e.y.toInt())) return false
		val position = rv.getChildAdapterPosition(itemView)
		// A row that is being laid out or removed has no adapter position, so it cannot be picked
		// up.
		if (position == RecyclerView.NO_POSITION) return false

		recyclerView = rv
		selectedPosition = position
		// The row is drawn into the bitmap only once, at pick-up, so later changes to its views do
		// not appear on the floating copy.
		val bitmap = Bitmap.createBitmap(itemView.width, itemView.height, Bitmap.Config.ARGB_8888)
		itemView.draw(Canvas(bitmap))
		floatingItem = bitmap
		floatingBounds.set(itemView.left, itemView.top, itemView.right, itemView.bottom)
		touchOffsetY = e.y - itemView.top
		lastY = e.y
		// The real row is made invisible rather than removed, so it keeps its slot while the copy
		// floats.
		itemView.alpha = 0f
		// A scrolling parent must not take the drag over
		rv.parent?.requestDisallowInterceptTouchEvent(true)
		dragStateListener?.onDragStart()
		rv.invalidate()
		return true
	}

	override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
		if (floatingItem == null) return
		when (e.actionMasked) {
			MotionEvent.ACTION_MOVE -> {
				lastY = e.y
				moveFloating(rv)
				if (!autoScrolling && autoScrollStep(rv) != 0) {
					autoScrolling = true
					rv.postOnAnimation(autoScroller)
				}
			}
			MotionEvent.ACTION_UP -> {
				lastY = e.y
				moveFloating(rv)
				val to = dropPosition(rv)
				val from = selectedPosition
				endDrag(rv)
				if (to != RecyclerView.NO_POSITION && to != from) moveListener?.onItemMoved(from, to)
			}
			MotionEvent.ACTION_CANCEL -> endDrag(rv)
		}
	}

	override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
	}

	/**
	 * Used only because it is called for each child during layout. No offsets are set, so outRect
	 * stays as it was passed in.
	 */
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// A row bound while a drag is on stays hidden only if it is the picked-up one
		view.alpha = if (floatingItem != null && parent.getChildAdapterPosition(view) == selectedPosition) 0f else 1f
	}

	override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		val bitmap = floatingItem ?: return
		// Setting color also sets the paint's alpha from that colour, so the background uses
		// floatingBgColor's own alpha. The bitmap is then drawn at floatingAlpha; for example, 0.5
		// gives 127.
		paint.alpha = 255
		paint.color = floatingBgColor
		c.drawRect(floatingBounds, paint)
		paint.alpha = (255 * floatingAlpha).toInt()
		c.drawBitmap(bitmap, null, floatingBounds, paint)
	}

	private fun moveFloating(rv: RecyclerView) {
		val height = floatingBounds.height()
		// The top is clamped inside the list: with a list 1000 px high and a row 100 px high, it
		// stays within 0..900. maxOf keeps the range valid when a row is taller than the list.
		val top = (lastY - touchOffsetY).toInt().coerceIn(0, maxOf(0, rv.height - height))
		floatingBounds.offsetTo(floatingBounds.left, top)
		rv.invalidate()
	}

	/** Pixels to scroll in one frame: negative near the top edge, positive near the bottom, 0 between. */
	private fun autoScrollStep(rv: RecyclerView): Int {
		val window = rv.height * autoScrollWindow
		if (window <= 0f) return 0
		val depth = when {
			// For example, a 1000 px list with a window of 0.1 has a 100 px window. A finger at
			// y=25 gives a depth of -0.75, and a finger at y=950 gives 0.5.
			lastY < window -> -(window - lastY) / window
			lastY > rv.height - window -> (lastY - (rv.height - window)) / window
			else -> 0f
		}.coerceIn(-1f, 1f)
		if (depth == 0f) return 0
		// The speed is per second, so it is divided by 60 to get one frame. A speed of 0.3, a 1000
		// px list and a depth of 0.5 give 2 px per frame.
		val step = (autoScrollSpeed * rv.height * depth / 60).toInt()
		// A shallow depth that truncates to 0 still scrolls 1 px, so the list keeps moving
		// anywhere inside the window.
		return if (step == 0) (if (depth < 0) -1 else 1) else step
	}

	/**
	 * Reposts itself every frame until the finger leaves both windows or the drag ends. It reads
	 * lastY on each run, so it follows the latest move.
	 */
	private val autoScroller = object : Runnable {
		override fun run() {
			val rv = recyclerView
			val step = if (rv != null && floatingItem != null) autoScrollStep(rv) else 0
			if (rv == null || step == 0) {
				autoScrolling = false
				return
			}
			rv.scrollBy(0, step)
			rv.postOnAnimation(this)
		}
	}

	/** The adapter position of the row under the floating row's middle; past either end, the first or last row. */
	private fun dropPosition(rv: RecyclerView): Int {
		// The drop row is chosen by the centre of the floating copy, not by the finger.
		val middle = floatingBounds.exactCenterY()
		val under = rv.findChildViewUnder(rv.width / 2f, middle)
		if (under != null) return rv.getChildAdapterPosition(under)
		// When no row is under the centre, a centre above the first child gives that child, and
		// any other place gives the last child.
		if (rv.childCount == 0) return RecyclerView.NO_POSITION
		val first = rv.getChildAt(0)
		if (middle < first.top) return rv.getChildAdapterPosition(first)
		return rv.getChildAdapterPosition(rv.getChildAt(rv.childCount - 1))
	}

	private fun endDrag(rv: RecyclerView) {
		// Clearing floatingItem first ends the drag for getItemOffsets, onDrawOver and
		// autoScroller. The loop below makes every row visible again, including a row that was
		// recycled while hidden.
		floatingItem = null
		selectedPosition = RecyclerView.NO_POSITION
		autoScrolling = false
		rv.removeCallbacks(autoScroller)
		for (i in 0 until rv.childCount) rv.getChildAt(i).alpha = 1f
		rv.parent?.requestDisallowInterceptTouchEvent(false)
		dragStateListener?.onDragStop()
		rv.invalidate()
	}
}
