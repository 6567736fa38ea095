package start

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.StartScreenCellBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DragSortRecyclerTest {
    @Test
    fun rowDraggedByItsHandleIsReportedMovedAndOtherTouchesAreNot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(StartScreenCellBinding.inflate(LayoutInflater.from(parent.context)).root) {}
            override fun getItemCount() = 5
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val moves = ArrayList<Pair<Int, Int>>()
        val drag = DragSortRecycler()
        drag.setViewHandleId(R.id.movebars)
        drag.setOnItemMovedListener(object : DragSortRecycler.OnItemMovedListener {
            override fun onItemMoved(from: Int, to: Int) { moves.add(from to to) }
        })
        rv.addItemDecoration(drag)
        rv.addOnItemTouchListener(drag)
        activity.setContentView(rv)
        ShadowLooper.idleMainLooper()

        val handle = rv.getChildAt(0).findViewById<android.view.View>(R.id.movebars)
        val x = handle.left + handle.width / 2f
        fun dragTo(fromX: Float, fromY: Float, toY: Float) {
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to fromY, MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY)) {
                rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fromX, y, 0))
            }
        }
        val target = rv.getChildAt(2)
        dragTo(rv.width - 1f, rv.getChildAt(0).height / 2f, (target.top + target.bottom) / 2f)  // off the handle
        dragTo(x, rv.getChildAt(0).height / 2f, (target.top + target.bottom) / 2f)
        assertEquals(listOf(0 to 2), moves)
    }
}
