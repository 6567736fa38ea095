/*
 * Checks that WebTools.copySKEY takes the SKEY query value from an address, stopping at & or #,
 * and that Global.masterSKEY records only the first user's key while later users' keys go into
 * Global.SKEYdictionary.
 */
package web

import org.junit.Assert.assertEquals
import org.junit.Test
import prefs.Global

class WebToolsTest {
    @Test
    fun sessionKeyFromAnAddressIsKeptAsTheMasterKeyOfTheFirstUser() {
        // Emptied so the first copySKEY call below finds no master key recorded yet.
        Global.masterSKEY.clear()
        Global.userId = "U111111"
        WebTools().copySKEY("https://ccs.example/CCS/Default.aspx?SKEY=ABC123&p=1")
        assertEquals("ABC123", Global.SKEY)
        assertEquals(listOf("U111111", "ABC123"), Global.masterSKEY)
        Global.userId = "U222222"
        WebTools().copySKEY("https://ccs.example/CCS/Default.aspx?SKEY=XYZ789#/landing")
        assertEquals("XYZ789", Global.SKEYdictionary["U222222"])
        assertEquals(listOf("U111111", "ABC123"), Global.masterSKEY)
    }
}
