/*
 * Shows a swipeable list of crew entries, where each row has a photo and a name, and lets the user
 * edit or delete an entry by swiping it. setUpSwipeList seeds mAppList, attaches AppAdapter, and
 * installs a menu creator whose "Edit" and "Delete" items the click listener tells apart by their
 * title. Both actions remove the entry from mAppList and from Global.friendsList. Edit also opens
 * AddFriendActivity and sets editingCrew, so that onResume can re-add the returned entry from
 * Global.friendPackage and sort the list. AppAdapter reads mAppList on every bind. It either loads
 * a stored image through DataHelper or queues a photo source in Global.newCrewPhotosList and shows
 * a placeholder.
 */
package misc

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.galrivex.ezccsa.R
import com.galrivex.ezccsa.databinding.ActivityViewContactListBinding

import passwords.AddFriendActivity

import prefs.DataHelper
import prefs.Global
import prefs.St

import swipemenulistview.SwipeMenu
import swipemenulistview.SwipeMenuCreator
import swipemenulistview.SwipeMenuItem
import swipemenulistview.SwipeMenuListView

class VcPeopleAirportNote : AppCompatActivity() {
    private lateinit var binding: ActivityViewContactListBinding
    /**
     * When true, onResume clears it and refreshes the adapter once.
     */
    private var wasOfflineViewing = false
    /**
     * The swipe Edit branch sets this before the editor opens; onResume reads and clears it to
     * merge the edited entry back into mAppList.
     */
    internal var editingCrew = false
    /**
     * When true, onResume adds the returned entry to Global.friendsList rather than to mAppList.
     */
    private var addingCrew = false

    /**
     * Backs AppAdapter, and list callback positions index straight into it, so every change needs
     * notifyDataSetChanged before the view matches.
     */
    internal var mAppList = ArrayList<String>()
    internal var mAdapter: AppAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewContactListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        setUpSwipeList()
        Global.setBackGround(binding.swipeViewContactList)
    }

    private fun setUpSwipeList() {
        // Clearing first means a later call from onResume replaces the entries instead of adding a
        // second copy of the seeds.
        mAppList.clear()
        mAppList.add("U051606")
        mAppList.add("SFO")
        mAppList.add("DANA")
        mAppList.add("KELLER")

        mAdapter = AppAdapter()
        binding.swipeViewContactList.setAdapter(mAdapter!!)

        // step 1. create a MenuCreator
        val creator = SwipeMenuCreator { menu ->
            // create "edit" item
            var editItem = SwipeMenuItem(
                applicationContext)
            // set item background
            editItem.background = ColorDrawable(Color.GREEN)
            // set item width
            editItem.width = dp2px(90)
            // set item title
            editItem.title = "Edit"
            // set item title fontsize
            editItem.titleSize = 18
            // set item title font color
            editItem.setTitleColor(Color.WHITE)
            // add to menu
            menu.addMenuItem(editItem)

            // create "delete" item
            val deleteItem = SwipeMenuItem(
                applicationContext)
            // set item background
            deleteItem.background = ColorDrawable(Color.RED)
            // set item width
            deleteItem.width = dp2px(90)
            deleteItem.title = "Delete"
            deleteItem.titleSize = 18
            deleteItem.setTitleColor(Color.WHITE)
            // add to menu
            menu.addMenuItem(deleteItem)
        }
        // set creator
        binding.swipeViewContactList.setMenuCreator(creator)

// step 2. listener item click event
        binding.swipeViewContactList.setOnMenuItemClickListener(object : SwipeMenuListView.OnMenuItemClickListener{
            // position indexes mAppList, and index follows the order in which the creator added
            // items: 0 is Edit and 1 is Delete.
            override fun onMenuItemClick(position: Int, menu: SwipeMenu, index: Int): Boolean {
                val item: String = mAppList.get(position)
                val title = menu.getMenuItems().get(index).title
                // Items are matched by title text, so the titles set in the creator must stay
                // identical to these labels or the click does nothing.
                when (title) {
                    "Edit" -> {
                        // Set before the editor starts so that onResume, which runs on return,
                        // knows to merge friendPackage into mAppList.
                        editingCrew = true
                        editCrew(item)
                        // item was captured before the removal, so editCrew and the friendsList
                        // removal both see the original text; no refresh happens here because the
                        // editingCrew path in onResume calls notifyDataSetChanged.
                        mAppList.removeAt(position)
                        Global.friendsList.remove(item)
                    }
                    "Delete" -> {
                        mAppList.removeAt(position)
                        Global.friendsList.remove(item)
                        mAdapter!!.notifyDataSetChanged()
                    }
                }
                // false : close the menu; true : not close the menu
                return false
            }
        })

        binding.swipeViewContactList.setOnSwipeListener(object : SwipeMenuListView.OnSwipeListener {
            override fun onSwipeEnd(position: Int) {
            }

            override fun onSwipeStart(position: Int) {
            }
        })

        // set MenuStateChangeListener
        binding.swipeViewContactList.setOnMenuStateChangeListener(object : SwipeMenuListView.OnMenuStateChangeListener {
            override fun onMenuOpen(position: Int) {
            }

            override fun onMenuClose(position: Int) {
            }
        })

        binding.swipeViewContactList.setOnItemClickListener { parent, view, position, id ->
        }
    }

    /**
     * Scales by display density: for example, 90 dp at density 2.0 gives 180 px, and toInt
     * truncates any fraction.
     */
    private fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    override fun onPause() {
        super.onPause()
    }

    internal fun editCrew(s: String) {
        val intent = Intent(applicationContext, AddFriendActivity::class.java)
        val employeeNumber = St.right(s, 7)

        intent.putExtra("emplyeeNumber", employeeNumber)
        // The count passed to St.left is s.length - 10, the same offset getView uses to build the
        // row's display name; a 17-character entry passes 7.
        intent.putExtra("emplyeeName", St.left(s, (s.length - 10)))
        // The edit screen reads both; an entry here has no stored passwords.
        intent.putExtra("emplyeeGlobalPassword", "")
        intent.putExtra("emplyeeCCSPassword", "")
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_friends, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After finish the call still falls through to super, which returns the default result.
        if (item.itemId == android.R.id.home){
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (addingCrew){
            addingCrew = false
            // Index 1 is read, so a non-empty package is expected to hold at least two items,
            // combined as "[1] - [0]".
            if (Global.friendPackage.size > 0){
                Global.friendsList.add(Global.friendPackage[1].toString() + " - " + Global.friendPackage[0])
                mAdapter!!.notifyDataSetChanged()
            }
            Global.friendPackage.clear()
        }

        if (editingCrew){
            editingCrew = false
            if (Global.friendPackage.size > 0){
                mAppList.add(Global.friendPackage[1].toString() + " - " + Global.friendPackage[0])
                Global.friendPackage.clear()
                // Sorting uses natural String order, so the re-added entry moves from the end into
                // place and uppercase letters sort before lowercase.
                mAppList.sort()
            }
            // Runs even when the package was empty, because the Edit branch already removed the
            // row from mAppList.
            mAdapter!!.notifyDataSetChanged()
        }

        if (wasOfflineViewing) {
            wasOfflineViewing = false
            mAdapter!!.notifyDataSetChanged()
        }

        if (Global.addToContacts){
            // Cleared before the rebuild so each time the flag is raised triggers only one reset.
            Global.addToContacts = false
            // Each call starts mAppList afresh from the four seed entries and installs a new
            // adapter, menu creator and listeners.
            setUpSwipeList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Reads mAppList live, so the count and rows always follow the outer list without any copy.
     */
    inner class AppAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return mAppList.size
        }

        override fun getItem(position: Int): String {
            return mAppList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            // The first bind inflates a row and a ViewHolder; recycled rows reuse the holder
            // stored in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(applicationContext,
                    R.layout.cell_people_airport_row, null)
                holder = ViewHolder(convertView)
            } else {
                holder = convertView.tag as ViewHolder
            }
            // Empty entries skip both the icon and the name, so a recycled row keeps whatever the
            // previous entry showed.
            if (getItem(position) != ""){
                val imageFileName = mAppList[position]
                // Of the seeds, "U051606" (7 characters) and "KELLER" (6) reach the image lookup,
                // while "SFO" and "DANA" skip it and leave the icon unchanged.
                if (imageFileName.length > 5){
                    val stringConverted = St.right(imageFileName, 6) + ".jpg"

                    val myEmbeddedDb = applicationContext?.let { DataHelper(it) }
                    // A count above zero in TBLimages for this key means a stored image exists,
                    // and a second DataHelper loads it.
                    if (myEmbeddedDb!!.coreItemCount(stringConverted, "TBLimages") > 0) {
                        holder.ivIcon.setImageBitmap(DataHelper(applicationContext).coreGetImage(stringConverted))
                    } else {
                        // The listed keys take their source from a fixed photo host; any other key
                        // uses Global.crewImgSource. Nothing checks for an existing entry, so each
                        // bind of a missing image appends again.
                        when (stringConverted) {
                            "037456.jpg" -> {
                                Global.newCrewPhotosList.add("https://crew-photos.example/photos/"+stringConverted)
                                holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.notfound))
                            }
                            "171078.jpg" -> {
                                Global.newCrewPhotosList.add("https://crew-photos.example/photos/"+stringConverted)
                                holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.notfound))
                            }
                            "163913.jpg" -> {
                                Global.newCrewPhotosList.add("https://crew-photos.example/photos/"+stringConverted)
                                holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.notfound))
                            }
                            "051606.jpg" -> {
                                Global.newCrewPhotosList.add("https://crew-photos.example/photos/"+stringConverted)
                                holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.notfound))
                            }
                            "166484.jpg" -> {
                                Global.newCrewPhotosList.add("https://crew-photos.example/photos/"+stringConverted)
                                holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.notfound))
                            }
                            "426738.jpg" -> {
                                Global.newCrewPhotosList.add("https://crew-photos.example/photos/"+stringConverted)
                                holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.notfound))
                            }
                            else -> {
                                Global.newCrewPhotosList.add(Global.crewImgSource(stringConverted, false))
                                holder.ivIcon.setImageBitmap(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.notfound))
                            }
                        }
                    }
                }

                // Shown for any entry of 10 characters or fewer, which covers all four seeds.
                var displayName = "No Name"
                val stringConverted = mAppList[position]
                // An entry of 17 characters keeps a count of 7 for St.left, the same offset
                // editCrew uses for the employee name.
                if (stringConverted.length > 10){
                    displayName = St.left(stringConverted, (stringConverted.length - 10))
                }
                holder.tvName.text = St.capitalCase(displayName)
            }
            // Not null here, because it was either passed in or inflated above.
            return convertView!!
        }

        inner class ViewHolder(view: View) {
            val ivIcon: ImageView
            val tvName: TextView

            init {
                ivIcon = view.findViewById(R.id.iv_icon)
                tvName = view.findViewById(R.id.tv_name)
                // Storing the holder in the view's tag is what lets the reuse path cast it back
                // from convertView.tag.
                view.tag = this
            }
        }
    }
}
