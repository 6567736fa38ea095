/*
 * Checks that a crew photo swipe-deleted from VcCrewLookUp stays deleted. Two images are saved
 * through DataHelper before the activity starts, and the first row is swiped away. A new search
 * must then bring it back neither to the list nor to storage.
 */
package misc

import android.widget.EditText
import android.widget.ListView
import com.galrivex.ezccsa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.DataHelper

@RunWith(RobolectricTestRunner::class)
class VcCrewLookUpTest {
    @Test
    fun aDeletedCrewPhotoStaysGoneWhenTheSearchChanges() {
        val dh = DataHelper(RuntimeEnvironment.getApplication())
        dh.coreSaveImage("111111.jpg", byteArrayOf(1))
        dh.coreSaveImage("211111.jpg", byteArrayOf(1))
        val activity = Robolectric.buildActivity(VcCrewLookUp::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.swipeViewContactList)
        list.swipeDelete(0)
        activity.findViewById<EditText>(R.id.crewNameSearch).setText("1")
        // List items are the names without ".jpg". Both names contain "1", so only the deletion
        // keeps "111111" out.
        assertEquals(listOf("211111"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        assertEquals(listOf("211111.jpg"), dh.coreAllImages())
    }
}
