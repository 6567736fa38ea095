/*
 * Shows a fixed-height window onto a lazy list and reports which row sits in its middle. The
 * caller owns listState and may scroll it. The padding and the snapping fling keep a whole row
 * centred, and a snapshot flow watches the scroll position and passes the centred index to
 * indexOfElement.
 */
package misc

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * A snapping wheel of visibleItems rows, each itemHeight high, visibleItemsCount of them on
 * screen. The list is padded by the rows above the middle one, so the first visible item of
 * listState is the one in the middle of the wheel, and a fling comes to rest with a row there.
 * indexOfElement is told the middle row's index whenever it changes.
 */
@Composable
fun VerticalWheelPicker(
    visibleItems: Int,
    listState: LazyListState,
    itemHeight: Dp,
    visibleItemsCount: Int,
    indexOfElement: (Int) -> Unit,
    content: @Composable (index: Int) -> Unit
) {
    // The height is converted to pixels once, so that the half-row test below compares like with
    // like, since the scroll offset is in pixels.
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }

    // With visibleItemsCount 5 and itemHeight 40.dp, the list is 200.dp high and padded by 80.dp
    // at the top and bottom, so both row 0 and the last row can reach the middle slot.
    LazyColumn(
        modifier = Modifier.height(itemHeight * visibleItemsCount),
        state = listState,
        contentPadding = PaddingValues(vertical = itemHeight * (visibleItemsCount / 2)),
        flingBehavior = rememberSnapFlingBehavior(listState)
    ) {
        items(visibleItems) { index ->
            Box(modifier = Modifier.height(itemHeight)) {
                content(index)
            }
        }
    }

    // Past half a row of scroll the next row is the one in the middle.
    LaunchedEffect(listState) {
        snapshotFlow {
            // For example, with rows 120 px high and the first visible row scrolled 70 px off, 70
            // is more than 60, so the next index is reported. snapshotFlow emits only when the
            // index changes, not on every pixel of scroll.
            if (listState.firstVisibleItemScrollOffset > itemHeightPx / 2) listState.firstVisibleItemIndex + 1
            else listState.firstVisibleItemIndex
        }.collect { indexOfElement(it) }
    }
}
