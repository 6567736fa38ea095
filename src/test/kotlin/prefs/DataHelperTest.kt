/*
 * Walks one snapshot through DataHelper's save, list, read, rename and remove calls.
 */
package prefs

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataHelperTest {
    private val dh = DataHelper(RuntimeEnvironment.getApplication())

    @Test
    fun savedSnapshotIsListedReadRenamedAndRemoved() {
        dh.coreSaveSnap("Trip 1234", "<html>pairing</html>".toByteArray(), "", "html")
        // A second save under the same name is expected to leave one entry that still holds the
        // first content.
        dh.coreSaveSnap("Trip 1234", "<html>other</html>".toByteArray(), "", "html")
        assertEquals(listOf("Trip 1234"), dh.coreAllSnaps(arrayListOf("html")))
        assertEquals("<html>pairing</html>", dh.coreGetFileAsString("Trip 1234"))
        dh.coreRenameSnap("Trip 1234", "Trip 9")
        // coreItemCount counts rows of tblfiles under the new name.
        assertEquals(1, dh.coreItemCount("Trip 9", "tblfiles"))
        dh.coreRemoveSnap("Trip 9")
        assertEquals(emptyList<String>(), dh.coreAllSnaps(arrayListOf("html")))
    }
}
