package prefs

import org.junit.Assert.assertTrue
import org.junit.Test

class GlobalTest {
    @Test
    fun flagsSetOneWayAreReadTheOtherWay() {
        Global.LCA = true
        assertTrue(Global.isLCA())
        Global.setFakeDesktopMode(true)
        assertTrue(Global.fakeDesktopMode)
    }
}
