/*
 * A composable that only renders Compose1scrollerAttempt, passing no arguments.
 */
package misc

import androidx.compose.runtime.Composable

@Composable
fun VcMainSubMenusLambda1() {
    Compose1scrollerAttempt()
}
