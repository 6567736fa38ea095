/*
 * Lets the user choose the app background (a solid color, a photo from the device, or a default)
 * plus a show-time text color and a black or white menu color. A single color ListView serves two
 * buttons, and whatColor records which button opened it, so a tapped swatch is saved as either
 * appBackGroundColor or showTimeColor in default shared preferences. A picked photo is decoded,
 * scaled to the screen size, JPEG-compressed and stored through DataHelper under APP_BACKGROUND.
 * Each background change also updates Global.usephoto and calls Global.setBackGround on the
 * container, so the preview refreshes at once.
 */
package start

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivitySetBackgroundBinding
import prefs.APP_BACKGROUND
import prefs.DataHelper
import prefs.Global
import prefs.UserPrefs
import java.io.ByteArrayOutputStream
import java.io.InputStream

class SetBackground : AppCompatActivity() {
    private lateinit var binding: ActivitySetBackgroundBinding
    /**
     * Filled from display metrics at the end of onCreate and zero before that; click handlers read
     * them when they run, not when they are registered.
     */
    private var screenH: Int = 0
    private var screenW: Int = 0
    private val userPrefs = UserPrefs()

    // 1 = picking the app background color, 2 = picking the show-time color
    internal var whatColor = -1

    /**
     * Registered as a property initializer so it exists before the activity starts; a cancelled
     * pick gives a null uri and nothing happens.
     */
    private val pickImages =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                val options = BitmapFactory.Options()
                val imageStream: InputStream? = contentResolver.openInputStream(it)
                val bitmapImage = BitmapFactory.decodeStream(imageStream, null, options)
                imageStream?.close()

                val stream = ByteArrayOutputStream()

                val bitmap: Bitmap
                // Scales to exactly screen width and height without keeping aspect ratio, e.g. a
                // 4000x3000 photo on a 1080x2400 screen is stretched to 1080x2400.
                bitmap = Bitmap.createScaledBitmap(bitmapImage!!, screenW, screenH, false)
                // Quality 50 on the 0–100 JPEG scale keeps the stored byte array small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val bytes = stream.toByteArray()

                userPrefs.saveusePhotoBackground(true, applicationContext)
                // The old entry is removed before the new bytes are saved under the same key.
                DataHelper(applicationContext).coreRemoveImage(APP_BACKGROUND)
                DataHelper(applicationContext).coreSaveImage(APP_BACKGROUND, bytes)
                // The in-memory flag is set alongside the saved preference so setBackGround shows
                // the photo right away.
                Global.usephoto = true
                Global.setBackGround(binding.container)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetBackgroundBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)



        val lv = findViewById<ListView>(R.id.lvTest)

        var adapter = object : ArrayAdapter<String>(
            this, R.layout.standard_list_view, Global.groupColors
        ) {
            // Runs for each row as it is shown; the text is blanked so a row shows only its color,
            // and every entry must be a string Color.parseColor accepts.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)

                val textView = view.findViewById<TextView>(android.R.id.text1)

                if (Global.groupColors[position].contains("---"))
                    textView.setTextColor(Color.parseColor("#fe00fb"))
                else
                    textView.setTextColor(Color.WHITE)
                textView.setBackgroundColor(Color.parseColor(Global.groupColors[position]))
                textView.text = ""

                // Re-read on every row render, so the button tint follows the saved show-time
                // color, which falls back to black when unset.
                val sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                var myColorChosen = sp.getString("showTimeColor", "")
                if (myColorChosen == "") myColorChosen = "#000000"
                binding.btnShowTimeColor.setTextColor(Color.parseColor(myColorChosen!!))


                // The listener is set again each time the row is bound and captures that row's
                // position.
                textView.setOnClickListener {
                    if (whatColor == 1) {

                        val sp = PreferenceManager.getDefaultSharedPreferences(application)
                        val editor = sp.edit()
                        editor.putString("appBackGroundColor", Global.groupColors[position])
                        editor.apply()
                        // Choosing a solid color switches the saved and in-memory photo flags off,
                        // so the color wins over any stored photo.
                        UserPrefs().saveusePhotoBackground(false, applicationContext)
                        Global.usephoto = false
                        Global.setBackGround(binding.container)


                    } else {
                        val sp = PreferenceManager.getDefaultSharedPreferences(application)
                        val editor = sp.edit()
                        editor.putString("showTimeColor", Global.groupColors[position])
                        editor.apply()
                        binding.btnShowTimeColor.setTextColor(
                            Color.parseColor(
                                Global.groupColors[position]
                            )
                        )
                    }

                    // Hiding the list after a pick means the next button press must show it again.
                    lv.visibility = View.INVISIBLE
                }
                return view
            }
        }
        lv.adapter = adapter

        binding.btnChooseBackground.setOnClickListener {
            // The mode is set before toggling so the next swatch tap goes to the background color.
            whatColor = 1
            if (lv.visibility == View.INVISIBLE) lv.visibility = View.VISIBLE
            else lv.visibility = View.INVISIBLE
        }
        binding.btnChoosePhoto.setOnClickListener {
            pickImages.launch("image/*")
        }
        binding.btnShowTimeColor.setOnClickListener {
            whatColor = 2
            if (lv.visibility == View.INVISIBLE) lv.visibility = View.VISIBLE
            else lv.visibility = View.INVISIBLE
        }

        var sp = PreferenceManager.getDefaultSharedPreferences(application)
        var menuBlack = sp.getBoolean("menuBlack", false)

        // Restores the checkbox from the saved menuBlack flag; unset means unchecked.
        if (menuBlack) binding.chkBlackMenu.isChecked = true
        binding.chkBlackMenu.setOnClickListener {

            if (binding.chkBlackMenu.isChecked) Global.gblMenuColor = "#000000"
            else Global.gblMenuColor = "#FFFFFF"

            userPrefs.setBool("menuBlack", binding.chkBlackMenu.isChecked, this)
        }

        binding.btnDefaultBackground.setOnClickListener {
            UserPrefs().backGroundDefaultChooser(
                this, applicationContext, screenH, screenW, binding.container
            )
        }

        screenH = resources.displayMetrics.heightPixels
        screenW = resources.displayMetrics.widthPixels

        Global.usephoto = userPrefs.usePhotoBackground(this)
        Global.setBackGround(binding.container)

    }

    override fun onPause() {
        super.onPause()

        // Re-applied on pause so Global.gblMenuColor matches the checkbox whenever the screen is
        // left.
        Global.gblMenuColor = if (binding.chkBlackMenu.isChecked) "#000000" else "#FFFFFF"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes this screen.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
