/*
 * Shows a "Contact" dialog offering a text message or an email for one contact. The contact comes
 * from theString, or, only when theString is empty, from theData decoded as UTF-8 and passed to
 * St.readContactString. The text is then split around "&" into an email part and a cell part.
 * Tapping the first item opens an SMS compose intent, the second opens an email chooser, and
 * Cancel does nothing.
 */
package prefs

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AlertDialog

object Comm {

    /**
     * A nonempty theString always wins, and theData is then ignored. Both paths refuse anything
     * under 7 characters with the same toast; for example, "a@b&12" has 6 characters and is
     * rejected.
     */
    fun sendTextOrEmail(theString: String, theData: ByteArray?, theActivity: Activity) {
        var theString = theString
        // first check if there is enough data to work with
        if (theString.length == 0) {
            if (theData == null) {
                St.centerToast("Not Available", Color.WHITE, Color.RED, theActivity)

                return
            }
            theString = St.readContactString(String(theData, Charsets.UTF_8))
            if (theString.length < 7) {
                St.centerToast(
                    "Not Available",
                    Color.WHITE,
                    Color.RED,
                    theActivity
                )

                return
            }
        } else {
            if (theString.length < 7) {
                St.centerToast("Not Available", Color.WHITE, Color.RED, theActivity)

                return
            }
        }
        // there is enough data
        val builder = AlertDialog.Builder(theActivity)
        builder.setTitle("Contact")

        var cell = "No Cell # available"
        // Nullable only because it is filled from St.leftUpTo; the safe call at the email branch
        // handles a null result by doing nothing.
        var email: String? = "No email available"
        // Without "&" both entries keep their placeholder text, so the dialog still opens but
        // neither choice launches anything.
        if (theString.contains("&")) {
            email = St.leftUpTo(theString, "&")
            cell = St.rightFromExcluding(theString, "&")
        }
        // The order of the items is the contract with the click handler: index 0 is cell, 1 is
        // email, and 2 (Cancel) matches no branch.
        val items = arrayOf(cell, email, "Cancel")
        builder.setItems(items) { dialog, which ->
            if (which == 0) {
                // text message selected
                if (!cell.contains("No Cell # available")) {
                    val uri = "smsto:" + cell //add the phone number in the data
                    val i = Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
                    i.putExtra("sms_body", "Hi...") //add the message
                    theActivity.startActivity(i)
                }
            } else if (which == 1) {
                // "== false" is needed because the safe call yields a Boolean?; a null email gives
                // null, which is not false, so nothing is launched.
                if (email?.contains("No email available") == false) {
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(email))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "")

                    //need this to prompts email client only
                    emailIntent.setType("message/rfc822")

                    theActivity.startActivity(Intent.createChooser(emailIntent, "Send Email"))
                }
            }
        }

        builder.show()
    }
}
