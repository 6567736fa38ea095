/*
 * Shows a domicile wheel and a month wheel side by side, each driven by a LazyListState and an int
 * state that holds the selected index. The top-level composable creates both pairs of state and
 * one coroutine scope, then passes them into the private pickers. It picks the layout from the
 * device orientation: portrait shows both pickers in a fixed 500dp row, and other orientations
 * replace the domicile picker with a ten-item wheel labelled "Text n". In every wheel,
 * indexOfElement writes the reported index into the int state, and each item draws its text black
 * only when its index equals that state.
 */
package misc

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import com.galrivex.ezccsa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun Compose1scrollerAttempt() {

 val basePickerState =   rememberLazyListState(initialFirstVisibleItemIndex = 2)// needs a state to manage the order
 val monthPickerState =   rememberLazyListState(initialFirstVisibleItemIndex = 2)// needs a state to manage the order
 val coroutineScope = rememberCoroutineScope() // gets the coroutineScope of the surrounding context
 // Starting at 2 matches the initialFirstVisibleItemIndex given to both list states, so the
 // highlighted index and the scroll position agree before any index is reported.
 val basePickerIndex = remember{mutableIntStateOf(2)}// starts at index 2
 val monthPickerIndex = remember{mutableIntStateOf(2)}// starts at index 2


 // Reading LocalConfiguration makes this composable recompose when the configuration changes. The
 // states are remembered outside the when, so both branches share the same month state.
 val orientation = LocalConfiguration.current.orientation
 when (orientation) {

  Configuration.ORIENTATION_PORTRAIT ->

   Row(modifier = Modifier.width(500.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {


    Spacer(modifier = Modifier.width(50.dp))

    // then the Base Picker
    BasePicker(basePickerState, basePickerIndex, coroutineScope)

    Spacer(modifier = Modifier.width(50.dp))

    // then finally the month picker
    MonthPicker(monthPickerState, monthPickerIndex, coroutineScope)


   }


  // any other orientation (landscape)
  else -> Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

   // start with the base
   VerticalWheelPicker(visibleItems = 10,
    listState = basePickerState,
    itemHeight = 44.dp,
    visibleItemsCount = 3,
    indexOfElement = {basePickerIndex.intValue = it},
    content = {index ->

     Box(
      modifier =
      Modifier.fillMaxHeight()
       .clickable {


        // animateScrollToItem suspends, so each tap launches it in the remembered scope. Item
        // index is scrolled to the start of the viewport; tapping item 5, for example, makes it
        // the first visible item.
        coroutineScope.launch {
         basePickerState.animateScrollToItem(index)
        }

       }
      ,
      contentAlignment = Alignment.Center) {

      // Reading the int state here ties each label's colour to the index that indexOfElement last
      // wrote. If the state holds 4, only "Text 4" is black and all other labels are gray.
      val color = if (index == basePickerIndex.intValue) Color.Black else Color.Gray
      Text("Text $index",  color = color)

     }
    }
    )


    Spacer( modifier = Modifier.width(16.dp))

    // then finally the month picker
    MonthPicker(monthPickerState, monthPickerIndex, coroutineScope)

   }

  }






}



/* ===========================================
PRIVATE COMPOSABLES
=========================================== */
@Composable
private fun BasePicker(listState: LazyListState, selectedIndex: MutableIntState, coroutineScope: CoroutineScope) {
 // The array size is passed as visibleItems, so the wheel asks for indices 0 until size. This
 // keeps the domiciles[index] lookup below in range.
 val domiciles =  stringArrayResource(id = R.array.domicile_array)
 val domicileListSize = domiciles.size

 VerticalWheelPicker(visibleItems = domicileListSize,
  listState = listState,
  itemHeight = 44.dp,
  visibleItemsCount = 3,
  indexOfElement = {selectedIndex.intValue = it},
  content = {index ->

   Box(
    modifier = Modifier.width(50.dp)
     .fillMaxHeight()
     .background(Color.Red)
     .clickable(onClick = {
      coroutineScope.launch {
       listState.animateScrollToItem(index)
      }
     })
    ,
    contentAlignment = Alignment.Center) {
    val color = if (index == selectedIndex.intValue) Color.Black else Color.Gray
    Text(domiciles[index],  color = color)
   }
  }
 )

}
/**
 * Works like BasePicker but shows the month array on yellow cells. Its state and scope come from
 * the caller, so both layouts scroll the same month list state.
 */
@Composable
private fun MonthPicker(listState: LazyListState, selectedIndex: MutableIntState, coroutineScope: CoroutineScope) {

 val months: Array<String> = stringArrayResource(id = R.array.month_array)
 val monthListSize = months.size

 VerticalWheelPicker(visibleItems = monthListSize,
  listState = listState,
  itemHeight = 44.dp,
  visibleItemsCount = 3,
  indexOfElement = {selectedIndex.intValue = it},
  content = {index ->
   Box(
    modifier = Modifier.fillMaxHeight()
     .width(50.dp)
     .background(Color.Yellow)
     .clickable(onClick = {
      coroutineScope.launch {
       // Uses the scope passed in by the caller rather than one of its own, so tapping a month
       // animates the shared list state.
       listState.animateScrollToItem(index)
      }
     }) ,
    contentAlignment = Alignment.Center) {
    val color = if (index == selectedIndex.intValue) Color.Black else Color.Gray
    Text(months[index],   color = color )
   }
  }
 )


}

@Composable // preview of Compose1scrollerAttempt
fun Compose1Preview(){
  Compose1scrollerAttempt()
}
