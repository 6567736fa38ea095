/*
 * Lays out two composables top to bottom in one Column: VcMainSubMenusLambda1 comes first, and the
 * caller's content follows underneath.
 */
package misc

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * The screen that a long tap on the PBS awards row of VcMainSubMenus shows: the base and month
 * pickers of VcMainSubMenusLambda1, with content below them.
 */
@Composable
fun OldPbsMenu(content: @Composable () -> Unit) {
    Column {
        VcMainSubMenusLambda1()
        content()
    }
}
