/*
 * Shows a crew member's photo popup on a given RelativeLayout. crewImage reads notes from a stored
 * file and moves shared global offsets so that successive popups are staggered. It returns early
 * for an image key already shown; otherwise it takes the bitmap from the local image table or
 * starts a background download. It then adds a rounded, bordered thumbnail with a name label and a
 * touch listener to the screen. lclDownloadFile stores the downloaded bytes under a derived
 * filename and, on the main thread, swaps the result into the ImageView. crewImage sets lclContext
 * and anImageView, and the other helpers dereference them with !!.
 */
package web

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import java.net.URL
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import prefs.DataHelper
import prefs.Global
import prefs.Regx
import prefs.St

import com.galrivex.ezccsa.R

class EmployeePopUp : AppCompatActivity() {
    /**
     * Holds the view built by the latest crewImage call; a finished background download puts its
     * bitmap into whatever view this holds at that moment.
     */
    private var anImageView: ImageView? = null
    /**
     * Set by crewImage; the pixel helpers and the download dereference it with !!, so crewImage
     * must run first.
     */
    private var lclContext: Context? = null
    private var lclActivity: Activity? = null
    private var crewName = ""
    private var crewEmployeeID = ""
    internal var lclView: View? = null
    internal var startTime = 0L
    internal var endTime = 0L
    internal var duration = 0L
    internal var longZero = 0L
    internal var canMenu = false
    internal var isZoomed = false
    /**
     * Border width in dp used by getRoundedCornerBitmapWithBorder.
     */
    private val roundedCornerInt = 3
    /**
     * Maps a key from notes.dat to its note text; each crewImage call adds or overwrites entries
     * and nothing removes them.
     */
    private val notes: HashMap<String, String> = HashMap()

    /**
     * Fills a rounded white shape, draws the bitmap through it with SRC_IN, then strokes a border;
     * cornerDips is converted from dp again, so the caller's 125*scale at density 2 gives 250 dips
     * and a 500 px radius.
     */
    internal fun getRoundedCornerBitmapWithBorder(
        bitmap: Bitmap,
        color: Int,
        cornerDips: Int
    ): Bitmap {
        val output: Bitmap
        output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val borderSizeDpInt = roundedCornerInt
        val borderSizePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            borderSizeDpInt.toFloat(),
            lclContext!!.resources.displayMetrics
        ).toInt()
        val cornerDipsPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            cornerDips.toFloat(),
            lclContext!!.resources.displayMetrics
        ).toInt()
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // Starts from fully transparent pixels so everything outside the rounded shape stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(
            rectF,
            cornerDipsPx.toFloat(),
            cornerDipsPx.toFloat(),
            paint
        ) //draws rect
        // SRC_IN keeps source pixels only where the destination already has alpha, which is why
        // the white shape must be drawn first.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint) //draws the original bitmap clipped to the rounded rect
        paint.color = color
        // A stroke is centred on the path, and the path is the bitmap edge, so only the inner half
        // of the border width lands inside the bitmap.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderSizePx.toFloat()
        canvas.drawRoundRect(
            rectF,
            cornerDipsPx.toFloat(),
            cornerDipsPx.toFloat(),
            paint
        ) //draws rect with border
        return output
    }

    /**
     * Divides by densityDpi/160; at 320 dpi the factor is 2, so 100 px gives 50 dp.
     */
    internal fun convertPixelsToDp(px: Float): Float {

        val resources = lclContext!!.resources
        val metrics = resources.displayMetrics

        return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * Reads crewName and crewEmployeeID as crewImage left them and writes the cleaned name back,
     * e.g. "Jo Smith" becomes "Jo%20Smith".
     */
    fun makeUrlForUidPop(): String {
        crewName = crewName.replace("\u260e\ufe0f", "").trim().replace(" ", "%20")

        return "fake://not/U" + crewEmployeeID + "lookup.ezccs" + crewName
    }

    fun crewImage(
        thetext: String,
        theimage: String,
        theLeft: Int,
        theTop: Int,
        theContext: Context,
        theScreen: RelativeLayout,
        isOnline: Boolean,
        theActivity: Activity
    ) {
        var imageLink = theimage
        lclActivity = theActivity
        lclContext = theContext
        val dm = DataHelper(lclContext!!)

        val notesBlobString = dm.coreGetFileAsString("notes.dat")

        // Non-greedy, so each block from a five-'>' marker to the next five-'<' marker is matched
        // separately, even across newlines.
        val matchesWip = Regx.listMatches(">>>>>(.|\\n)*?<<<<<", notesBlobString)

        for (i in matchesWip.indices) {
            var text = St.leftFromIndex(matchesWip[i], 11)
            val key = St.mid(matchesWip[i], 5, 6)
            text = text.replace("<<<<<", "")
            notes[key] = text
        }

        // Alternates the left offset between 10 and 20 on each call; any other stored value
        // becomes 20.
        if (Global.popupImageLeftRightMover == 20)
            Global.popupImageLeftRightMover = 10
        else
            Global.popupImageLeftRightMover = 20

        // Steps the top offset by 50 and wraps: 350 goes to 400, but 400 goes to 450, which
        // exceeds 400 and resets to 50.
        Global.popupImageMover += 50
        if (Global.popupImageMover > 400)
            Global.popupImageMover = 50


        // Notes and both offsets have already been updated even when this returns.
        if (!Global.crewImageMap.isEmpty() && Global.crewImageMap[theimage] != null) {
            return
        }

        // collapse runs of whitespace into a single space
        val cleanedText = Regex("[\\s]{2,30}").replace(thetext, " ")
        // The placeholder stays in use when the table lacks the image and a download is started,
        // or when offline.
        var bitmap = BitmapFactory.decodeResource(theContext.resources, R.drawable.notfound)
        if (dm.coreItemCount(theimage, "TBLimages") > 0) {
            bitmap = dm.coreGetImage(theimage)
        } else {
            if (isOnline) {
                // A matching avatar entry sets a fixed host link and ends the loop; each
                // non-matching entry before it passes the link through crewImgSource unless it
                // contains "EBBAPI". With no avatars the link stays theimage.
                for (str: String in Global.avatars) {
                    if (theimage.contains(str)) {
                        imageLink = "https://crewpics.example/ezccs/$theimage";
                        break
                    } else {
                        if (!imageLink.contains("EBBAPI")) {
                            imageLink = Global.crewImgSource(imageLink.replace(".jpg", ""), false)
                        }
                    }
                }

                // Runs in the background; the popup is built now with the placeholder, and the
                // downloaded image replaces it later.
                lclDownloadFile(imageLink)
            }
        }

        val scale = theContext.resources.displayMetrics.density

        // ***********************************    background image
        val rr = RelativeLayout(theContext)
        anImageView = ImageView(theContext)
        anImageView!!.layoutParams = LinearLayout.LayoutParams(
            (150 * scale).toInt(),
            (150 * scale).toInt()
        )
        anImageView!!.id = R.id.crewImageID
        anImageView!!.imageAlpha = 255

        // Centre-crops to 225x288; on null the stored entry is removed and the placeholder is
        // used.
        var bitmap2 = ThumbnailUtils.extractThumbnail(bitmap, 225, 288)
        if (bitmap2 == null) {
            DataHelper(lclContext!!).coreRemoveImage(theimage)

            bitmap2 = ThumbnailUtils.extractThumbnail(
                BitmapFactory.decodeResource(
                    theContext.resources,
                    R.drawable.notfound
                ), 225, 288
            )
        }
        anImageView!!.setImageBitmap(
            getRoundedCornerBitmapWithBorder(
                bitmap2!!,
                Color.parseColor("#202020"),
                (125 * scale).toInt()
            )
        )

        // ***********************************    ToolTip overlay with image
        val tv = TextView(theContext)

        // The first six characters of the image key are the ID that notes are looked up by; a key
        // shorter than six throws here.
        crewEmployeeID = theimage.substring(0, 6)
        crewName = St.capitalCase(cleanedText)

        // Set text color.
        tv.setTextColor(Color.WHITE)

        // A note marks the name with "**" and switches to the dark background.
        val note = notes[crewEmployeeID]
        if (note != null) {
            crewName = "**$crewName"
            tv.setBackgroundResource(R.drawable.black_textbox)
        } else tv.setBackgroundResource(R.drawable.light_blue_textbox)

        // Set the text for textview.
        tv.text = crewName

        // Declare a RelativeLayout LayoutParams object.
        val params1 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // Center the textview horizontally, below the image.
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, anImageView!!.id)
        // Both rules name the image by id, so adding the text view before the image still
        // resolves.
        params1.addRule(RelativeLayout.BELOW, anImageView!!.id)

        // Now add the textview to view.
        rr.addView(tv, params1)

        anImageView!!.setPadding(0, 0, 0, (2 * scale).toInt())
        rr.addView(anImageView)

        // ***********************************    RelativeLayout - ToolTip w/image on top of RelativeLayout

        // Declare the RelativeLayout LayoutParams.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        // The caller's position plus the staggered offsets, e.g. theLeft 100 with mover 10 gives a
        // margin of 110.
        params.leftMargin = theLeft + Global.popupImageLeftRightMover
        params.topMargin = theTop + Global.popupImageMover
        // The tag and the map both record the key, so a later call for the same key returns at the
        // duplicate check above.
        rr.tag = theimage

        Global.crewImageMap[theimage] = theimage
        theScreen.addView(rr, params)
        rr.setOnTouchListener(CrewImageTouchListener(this, rr))
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3 dips at density 1.5 gives
     * 4.5+0.5, which is 5.
     */
    internal fun dipsToPixels(dips: Int): Int {
        val scale = lclContext!!.resources.displayMetrics.density
        return (dips * scale + 0.5f).toInt()
    }

    /**
     * Reads the whole response synchronously and throws on failure, so it has to run off the main
     * thread.
     */
    internal fun downloadFile(url: String): ByteArray {
        return URL(url).readBytes()
    }

    private fun lclDownloadFile(url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.d("SLG", "TRY:" + url)
                val thebytes = downloadFile(url)
                Log.d("SLG", "TRY:A")
                var filename = url
                Log.d("SLG", "TRY:1")
                // For https links not on the crewpics host, the name comes from the six digits
                // after a "U" in the uppercased URL, e.g. "/u123456" gives "123456.jpg"; if
                // nothing matches, [0] throws into the catch below.
                if (url.contains("https")) {
                    if (!url.contains("crewpics")) {
                        Log.d("SLG", "TRY:2")
                        val bigUrl = url.uppercase()
                        filename = Regx.listGroupMatches(
                            "U([\\d]{6})",
                            bigUrl
                        )[0] + ".jpg"
                        Log.d("SLG", "TRY:3")
                    }
                }
                // Only the part after the last slash, less any session key, is kept as the stored
                // name; the removal, the save and the read below all use it.
                filename = Global.stripSkeyFromImagename(filename.substringAfterLast("/"))
                val dm = DataHelper(lclContext!!)
                Log.d("SLG", "filename:$filename")

                // The old entry is removed first so the save replaces it instead of adding a
                // second row.
                dm.coreRemoveImage(filename)

                dm.coreSaveImage(filename, thebytes)
                // Reads the image back from the table rather than decoding the bytes directly, so
                // only a saved image is shown.
                if (dm.coreItemCount(filename, "TBLimages") > 0) {

                    val bitmap = dm.coreGetImage(filename)
                    val scale = lclContext!!.resources.displayMetrics.density

                    val bitmap1: Bitmap?
                    bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, 225, 288)

                    // Undecodable data is dropped from the table and the placeholder is used
                    // instead.
                    val bitmap2 = if (bitmap1 == null) {
                        dm.coreRemoveImage(filename)
                        ThumbnailUtils.extractThumbnail(
                            BitmapFactory.decodeResource(
                                lclContext!!.resources,
                                R.drawable.notfound
                            ), 225, 288
                        )

                    } else bitmap1

                    // Views are changed on the main thread only.
                    withContext(Dispatchers.Main) {
                        // Writes into whichever view anImageView holds when the download finishes.
                        anImageView!!.setImageBitmap(
                            getRoundedCornerBitmapWithBorder(
                                bitmap2!!,
                                Color.parseColor("#202020"),
                                (125 * scale).toInt()
                            )
                        )
                    }

                }
            } catch (e: Exception) {
                // Any failure, whether network, filename match or storage, is only logged, and the
                // placeholder stays visible.
                Log.d("SLX", "Exception")
                Log.d("SLX", "URL$e")
            }
        }

    }
}
