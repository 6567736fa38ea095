/*
 * Implements the drag-sort listener with empty callbacks, so drag start and stop events are
 * ignored.
 */
package start

class NoOpDragStateListener : DragSortRecycler.OnDragStateChangedListener {
	override fun onDragStart() {}
	override fun onDragStop() {}
}
