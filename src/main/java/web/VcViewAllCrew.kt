/*
 * Shows a scrolling list of crew entries from the shared name list in Global. Each entry has a
 * stored photo, an optional position code, a mark for saved notes and a mark for a found contact.
 * onCreate reads the oval-or-square setting, asking with a dialog when none is saved. It then
 * builds the photos and starts a chain of contact lookups that marks names and refreshes the list
 * after the last answer. RvAdapter reads the activity's photos, notes and names by position, so
 * all must stay in name order.
 */
package web

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityNewcrewViewBinding

import prefs.DataHelper
import prefs.Global
import prefs.Regx
import prefs.St
import prefs.UserPrefs

class VcViewAllCrew : AppCompatActivity() {
    /**
     * Photos in the same order as Global.gblViewAllCrewNames; the adapter shows entry i in row i,
     * so a style change must rebuild it.
     */
    internal val bitmapArray = ArrayList<Bitmap>()
    private val crewName = ArrayList<String>()
    /**
     * Contact text keyed by "U" plus six digits, stored only for lookup answers longer than five
     * characters.
     */
    var crewContactInfo = HashMap<String, String>()
    private val userPrefs = UserPrefs()
    /**
     * Note text keyed by six characters; the adapter matches the key against the last six
     * characters of each name.
     */
    internal val notes = HashMap<String, String>()
    internal val webTools = WebTools()
    var adapter: RvAdapter? = null
    private var isRound = false
    /**
     * Saved setting; null means none stored yet, which sends onCreate to the chooser dialog.
     */
    private var isRoundBool: Boolean? = null
    private lateinit var binding: ActivityNewcrewViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewcrewViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.lvPayRelated.layoutManager = LinearLayoutManager(applicationContext)
        val list = Global.gblViewAllCrewNames
        // The adapter holds this same list object, so the "☎️ " marks written by the contact
        // lookups show after notifyDataSetChanged.
        adapter = RvAdapter(list, this)
        binding.lvPayRelated.adapter = adapter
        isRoundBool = userPrefs.boolForKey("isRoundImage",null,applicationContext)
        // The dialog does not block: loadImages below runs with isRound still false, and the
        // chooser reloads the photos once an option is picked.
        if (isRoundBool != null) isRound = isRoundBool!!
        else isRoundChooser()
        loadImages()
        // The contact lookups run once per screen, not again with each reload of the images.
        loadContactsRecursive(this, 0)
        Global.setBackGround(binding.lvPayRelated)
        val notesBlob = DataHelper(applicationContext).coreGetFileAsString("notes.dat")

        // Non-greedy match across newlines, so each >>>>>…<<<<< block is one record even when the
        // note spans several lines.
        val noteRecords=Regx.listMatches(">>>>>(.|\\n)*?<<<<<",notesBlob)
        for (e in noteRecords) {
            // The text starts at index 11 with the closing marker stripped; the key from St.mid
            // must equal the six characters the adapter takes from a name's end.
            val noteText = St.leftFromIndex(e,11).replace("<<<<<","")
            notes[St.mid(e,5,6)]=noteText
        }
    }
    fun makeUrlForUidPop(raw:String):String{
        val uid=Regx.listGroupMatches("([\\d]{6})",raw).getOrElse(0) { "" }
        return "fake://not/U"+ uid+"lookup.ezccs"+raw.replace(uid,"").trim().replace("☎️","").trim().replace(" ","%20")
    }

    private fun loadImages() {
        val mDataHelper = DataHelper(applicationContext)
        var currentBitmap: Bitmap?
        bitmapArray.clear()
        for (thisString in Global.gblViewAllCrewNames) {
            crewName.add(thisString)
            // The file name prefers the six digits right after a "U"; otherwise it uses any
            // six-digit run in the name.
            currentBitmap = mDataHelper.coreGetImage(
                    if (Regx.listGroupMatches("U([\\d]{6})", thisString).isEmpty()) Regx.listGroupMatches("([\\d]{6})", thisString).getOrElse(0) { "" } + ".jpg"
                    else Regx.listGroupMatches("U([\\d]{6})", thisString).get(0) + ".jpg"
            )
            // When no image comes back, the file named by the last six characters is removed and
            // the notfound drawable is used, so every name keeps a photo at its index.
            if (currentBitmap == null) {
                mDataHelper.coreRemoveImage(St.right(thisString, 6) + ".jpg")
                currentBitmap = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.notfound)
            }
            val scale = resources.displayMetrics.density
            // The corner size is scaled by density here and converted from dips again inside
            // getRoundedCornerBitmapWithBorder: at density 2, 125 becomes 250 and then 500 pixels.
            if (isRound) bitmapArray.add(getRoundedCornerBitmapWithBorder(currentBitmap!!, Color.parseColor("#202020"), (125 * scale).toInt()))
            else bitmapArray.add(currentBitmap!!)
        }
    }

    // Looks up the contact of each crew member in turn and marks those that have one
    private fun loadContactsRecursive(crew: VcViewAllCrew, i: Int) {
        // An empty name list stops here, so no lookup runs and the adapter is not notified.
        if (i > Global.gblViewAllCrewNames.size - 1) return
        val suffix = if (Regx.listGroupMatches("U([\\d]{6})", Global.gblViewAllCrewNames[i]).isEmpty()) Regx.listGroupMatches("([\\d]{6})", Global.gblViewAllCrewNames[i]).getOrElse(0) { "" }
        else Regx.listGroupMatches("U([\\d]{6})", Global.gblViewAllCrewNames[i])[0]

        // Each lookup starts only from inside the previous callback, so lookups run one at a time
        // in list order.
        WebTools.commonGetContact("u" + suffix) { result ->
        if (result.length > 5) {
            // Changes the shared name in place; makeUrlForUidPop strips this mark again, and the
            // notes match reads the name's end, which the prefix leaves as it was.
            Global.gblViewAllCrewNames[i] = "☎️ " + Global.gblViewAllCrewNames[i]
            crew.crewContactInfo["U$suffix"] = result
        }
        // Only the last answer refreshes the list, so all phone marks appear together.
        if (i < Global.gblViewAllCrewNames.size - 1) loadContactsRecursive(crew, i + 1)
        else crew.adapter!!.notifyDataSetChanged()
    }}

    /**
     * Returns a copy of the bitmap with corners cut to the given radius and transparent outside
     * them; cornerDips is converted from dips to pixels first.
     */
    private fun getRoundedCornerBitmapWithBorder(bitmap: Bitmap, borderColor: Int, cornerDips: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width,
                bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Converts to zero pixels; Android strokes a zero width as a one-pixel hairline.
        val borderWidthDips = 0
        val borderWidthPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                borderWidthDips.toFloat(),
                resources.displayMetrics).toInt()
        val cornerRadiusPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerDips.toFloat(),
                resources.displayMetrics).toInt()

        // Draw the rounded corner color background view
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // Starts from fully transparent pixels so the area outside the rounded shape stays clear.
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, cornerRadiusPixels.toFloat(), cornerRadiusPixels.toFloat(), paint)

        // Draw the image in rounded corner
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // With SRC_IN set just before, the bitmap is kept only where the white rounded shape was
        // drawn, which cuts the corners.
        canvas.drawBitmap(bitmap, rect, rect, paint)

        // draw the border of rounded corner
        paint.color = borderColor // border color
        paint.style = Paint.Style.STROKE // stroke style
        paint.strokeWidth = borderWidthPixels.toFloat()
        canvas.drawRoundRect(rectF, cornerRadiusPixels.toFloat(), cornerRadiusPixels.toFloat(), paint)
        return output
    }

    /**
     * Saves the chosen style, so the dialog is shown only while the setting is unset, then
     * rebuilds bitmapArray in that style and refreshes the list; item 0 is oval and item 1 is
     * square.
     */
    private fun isRoundChooser() {
        val alert = AlertDialog.Builder(this)
        alert.setTitle("Option")
        val crew = this
        val options = arrayOf<CharSequence>("View Oval", "View Square")
        alert.setItems(options) { dialog, item ->
            when (item) {
                0 -> {
                    userPrefs.setValue("true", "isRoundImage", crew.applicationContext)
                    crew.isRound = true
                    crew.loadImages()
                    crew.adapter!!.notifyDataSetChanged()
                }

                1 -> {
                    userPrefs.setValue("false", "isRoundImage", crew.applicationContext)
                    crew.isRound = false
                    crew.loadImages()
                    crew.adapter!!.notifyDataSetChanged()
                }
            }
        }
        alert.show()
        return
    }

    /**
     * Binds each name by position to the activity's bitmapArray and notes and to
     * Global.viewAllCrewPosition; it holds the activity to reach them and to host the pop-up.
     */
    class RvAdapter(private val names: ArrayList<String>, private val thisActivity: VcViewAllCrew) : RecyclerView.Adapter<RvAdapter.ViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_single_vac, viewGroup, false))
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            viewHolder.tvName.setOnClickListener {
                val anim1 = AlphaAnimation(1.0f, .3f)
                val anim2 = AlphaAnimation(.3f, 1.0f)

                anim1.duration = 1000
                anim2.duration = 500

                anim1.fillAfter = true
                anim2.fillAfter = true

                // Only the fade back from 0.3 to full opacity is started, and fillAfter keeps its
                // end state.
                viewHolder.tvName.startAnimation(anim2)
                LinkMenus().uIDPopUp(thisActivity.makeUrlForUidPop(names[i]), Global.isLCA(), thisActivity)
            }

            viewHolder.tvName.text = names[i]
            if (names[i] != "") {
                // The position list may be shorter than the names; a missing entry becomes empty
                // and hides the position label.
                val crewPos = if (Global.viewAllCrewPosition.size > i) Global.viewAllCrewPosition[i] else ""
                viewHolder.ivIcon.setOnClickListener {
                    val anim1 = AlphaAnimation(1.0f, .3f)
                    val anim2 = AlphaAnimation(.3f, 1.0f)

                    anim1.duration = 1000
                    anim2.duration = 500

                    anim1.fillAfter = true
                    anim2.fillAfter = true

                    viewHolder.tvName.startAnimation(anim2)
                    LinkMenus().uIDPopUp(thisActivity.makeUrlForUidPop(names[i]), Global.isLCA(), thisActivity)
                }
                // Needs a bitmapArray entry at i, which loadImages gives for every name present
                // when it ran.
                viewHolder.ivIcon.setImageBitmap(thisActivity.bitmapArray[i])
                val uid=names[i].takeLast(6)
                // A saved note for the last six characters marks the name with a leading "**".
                if (thisActivity.notes[uid]!=null) {
                    viewHolder.tvName.text = "**" + names[i]
                    viewHolder.tvCrewPos.text = crewPos
                } else {
                    viewHolder.tvName.text = names[i]
                    viewHolder.tvCrewPos.text = crewPos
                }
                if (crewPos.isEmpty())  viewHolder.tvCrewPos.visibility=View.INVISIBLE
                else {
                    viewHolder.tvCrewPos.visibility=View.VISIBLE
                    // CA01 and FM01 get a green label and every other code a white one; both
                    // branches set a colour because recycled rows keep their last one.
                    if (crewPos == "CA01" || crewPos == "FM01") viewHolder.tvCrewPos.setBackgroundColor(Color.GREEN)
                        else viewHolder.tvCrewPos.setBackgroundColor(Color.WHITE)
                }
            }
        }

        override fun getItemCount(): Int {
            return names.size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.txt)
            val tvCrewPos: TextView = view.findViewById(R.id.tvCrewPos)
            val ivIcon: ImageView = view.findViewById(R.id.img)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar up arrow closes this screen.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true with no items added, so the menu shows nothing.
        return true
    }
}
