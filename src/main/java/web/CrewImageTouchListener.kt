/*
 * Tells a tap, a drag and a long press apart on one card, using times and a flag kept on the
 * EmployeePopUp. ACTION_DOWN records the start time and allows the menu. Any move of more than 5
 * dp clears canMenu, and from then on every move shifts the card. ACTION_UP acts only if canMenu
 * is still set, and chooses what to do by how long the touch lasted.
 */
package web

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import prefs.Global

import kotlin.math.abs

/**
 * Touch handling of a crew photo card that EmployeePopUp.crewImage puts on the screen: a drag
 * moves the card, a tap opens the crew member's menu (LinkMenus.uIDPopUp) and a long press
 * removes the card.
 */
class CrewImageTouchListener(private val epop: EmployeePopUp, private val card: RelativeLayout) : View.OnTouchListener {
    /**
     * Last position on the screen. Raw coordinates are used because the card moves under the
     * finger, which would shift coordinates taken relative to the view.
     */
    private var lastX = 0f
    private var lastY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                epop.startTime = event.eventTime
                epop.canMenu = true
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                // A move of a few pixels is still a tap.
                if (!epop.canMenu || abs(dx) > epop.dipsToPixels(5) || abs(dy) > epop.dipsToPixels(5)) {
                    epop.canMenu = false
                    val params = card.layoutParams as RelativeLayout.LayoutParams
                    // The margins place the card inside its RelativeLayout, so adding the step to
                    // them moves it. Reassigning layoutParams asks for a new layout.
                    params.leftMargin += dx.toInt()
                    params.topMargin += dy.toInt()
                    card.layoutParams = params
                    lastX = event.rawX
                    lastY = event.rawY
                }
            }
            MotionEvent.ACTION_UP -> {
                epop.endTime = event.eventTime
                epop.duration = epop.endTime - epop.startTime
                if (epop.canMenu) {
                    // A touch held for more than 800 ms without moving counts as a long press. For
                    // example, 900 ms removes the card, while 300 ms opens the menu.
                    if (epop.duration > 800) {
                        // The image can be shown again once its card is gone.
                        (card.parent as ViewGroup).removeView(card)
                        Global.crewImageMap.remove(card.tag)
                    } else {
                        LinkMenus().uIDPopUp(epop.makeUrlForUidPop(), Global.isLCA(), card.context as Activity)
                    }
                }
            }
        }
        // Always returns true, so the card receives every event of a gesture that began with
        // ACTION_DOWN.
        return true
    }
}
