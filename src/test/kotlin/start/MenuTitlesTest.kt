package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MenuTitlesTest {
    @Test
    fun faMenuIsAShorterPartOfThePilotMenuAndLengthsCountTheirTitles() {
        val pilot = MenuTitles.pilotMenu
        val fa = MenuTitles.FAMenu
        assertTrue(fa.size < pilot.size && pilot.containsAll(fa))
        assertEquals(pilot.sumOf { it.length }, MenuTitles.pilotMenuLength)
        assertEquals(fa.sumOf { it.length }, MenuTitles.FAMenuLength)
        pilot.clear()
        assertEquals(MenuTitles.SCHEDULES, MenuTitles.pilotMenu[0])
    }
}
