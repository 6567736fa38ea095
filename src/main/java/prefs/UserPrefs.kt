/*
 * Wraps the app's default SharedPreferences and a DataHelper file table to store the signed-in
 * user's identity, passwords, crew type, menu sizes, background theme and contact lists, and
 * copies stored values into Global when loadUserInfo runs. Strings are written with putString and
 * read through objectForKey or boolForKey, while flags go through setBool and booleanForKey, so a
 * key must be read with the accessor that matches how it was written. Contact, password and
 * crew-name lists are saved as text rows in DataHelper, either tab-joined or in a Map's toString
 * form, and the load methods parse those same formats back. Dialog methods show AlertDialog
 * choices and act on the picked index.
 */
package prefs

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.galrivex.ezccsa.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.St.extensionOnly
import prefs.St.left
import prefs.St.leftFromIndex
import prefs.St.leftUpTo
import prefs.St.mid
import prefs.St.nameOnly
import prefs.St.right
import prefs.St.rightFromExcluding

class UserPrefs {

	/**
	 * Preference key names shared by each save and get pair below, so renaming one orphans values
	 * already stored under the old key.
	 */
	private val codes = "codes";
	private val ccsPassword = "ccsPassword";
	private val keyPilotMenuSize = "keyPilotMenuSize"
	private val keyFaMenuSize = "keyFaMenuSize"
	private val globalPassword = "globalPassword";
	private val uID = "uid";
	private val empty = "";
	private val usePhotoBackground = "usebackgroundbool"

	/**
	 * Reads the stored id, password and crew type into Global, so it only sees values written
	 * earlier through saveUiD, saveGlobalPassword and saveCrewType. The id comparison upper-cases
	 * first, so a lower-case stored id also sets the flag.
	 */
	fun loadUserInfo(context: Context) {
		Global.userId = ownerEmployeeNumber(context);
		Global.userSkyNetPassword = getGlobalPassword(context);
		Global.crewType = getCrewType(context)
		if (Global.userId.uppercase() == "U123456") {
			Global.u051606 = true
		}
	}

	fun spiritDataOK(context: Context): Boolean {
		// takeLast(1) yields one character for a non-empty value and nothing for an empty one, so
		// the joined string reaches length 4 only when all four jumpseat fields hold text. For
		// example, with an empty ZIP the length is 3 and the result is false.
		val error = objectForKey("KEY_JUMPSEAT_ST", context).takeLast(1) +
				objectForKey("KEY_JUMPSEAT_ZIP", context).takeLast(1) +
				objectForKey("KEY_JUMPSEAT_CITY", context).takeLast(1) +
				objectForKey("KEY_JUMPSEAT_ADDRESS", context).takeLast(1)
		return  error.length == 4
	}

	/**
	 * Any exception from the editor is swallowed, so a failed write leaves the old value in place
	 * with no signal to the caller.
	 */
	fun setValue(valueToSave:String, key:String, context: Context) {
		try {
			val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
			editor.putString(key, valueToSave)
			editor.apply()
			editor.commit()
		} catch (e: Exception) {
		}
	}

	fun backGroundDefaultChooser(theActivity: Activity, theContext: Context,
								 screenH: Int, screenW: Int, container: ViewGroup) {
		val builder = AlertDialog.Builder(theActivity)
		builder.setTitle("Choose a Theme")
		val options = arrayOf("Classic Ezccs","Dark Flower","Space")
		// Index 0 clears the stored image and resets colour preferences; indexes 1 and 2 load a
		// bundled asset, scale it to the screen size, store it as JPEG at quality 50 and redraw
		// the container.
		builder.setItems(options) { _, which ->
			when(which) {
				0 -> {
					Global.useContractColors = false
					Global.usephoto = false
					DataHelper(theContext).coreRemoveImage(APP_BACKGROUND)
					// Global.gblMenuColor is set in memory inside this block and is not written as
					// a preference.
					PreferenceManager.getDefaultSharedPreferences(theContext).edit().apply() {
						putString("appBackGroundColor", "")
						putString("backgroundImageName", "none")
						Global.gblMenuColor = "#FFFFFF"
						putBoolean("menuBlack", false)
						putString("showTimeColor", "")
						apply()//needed
					}
					Global.setBackGround(container)
					setBool("backGroundDefaultSet",true,theContext)
				}
				1 -> {
					try {
						Global.useContractColors = false
						Global.usephoto = true
						// The image name preference is written before decoding, so if the asset
						// read fails afterwards the name is saved but no new image is stored.
						val inputStream:InputStream = theActivity.assets.open("flower-min.jpg")
						val editorInfo = PreferenceManager.getDefaultSharedPreferences(theContext).edit()
						editorInfo.putString("backgroundImageName","flower-min.jpg")
						editorInfo.apply()//important
						var bitmap: Bitmap?
						val options = BitmapFactory.Options()
						bitmap = BitmapFactory.decodeStream(inputStream,null,options)
						inputStream.close()
						var image = ByteArrayOutputStream()
						// Scaling uses the passed screenW and screenH exactly, without keeping the
						// aspect ratio, because the filter flag is false and no ratio is computed.
						bitmap = Bitmap.createScaledBitmap(bitmap!!, screenW, screenH, false)
						bitmap.compress(Bitmap.CompressFormat.JPEG, 50 , image)
						val bc = image.toByteArray()
						saveusePhotoBackground(true,theContext)
						// The old APP_BACKGROUND image is removed before saving, so the table
						// holds one background row rather than two.
						DataHelper(theContext).coreRemoveImage(APP_BACKGROUND)
						DataHelper(theContext).coreSaveImage(APP_BACKGROUND,bc)
						Global.setBackGround(container)
					} catch (e:IOException) {
						e.printStackTrace()
					}
					// Runs after the catch, so the default is marked as set even when the asset
					// could not be loaded.
					setBool("backGroundDefaultSet",true,theContext)
				}
				2 -> {
					try {
						Global.usephoto = true
						val inputStream:InputStream = theActivity.assets.open("space.jpg")
						val editorInfo = PreferenceManager.getDefaultSharedPreferences(theContext).edit()
						editorInfo.putString("backgroundImageName","space.jpg")
						editorInfo.apply()//important
						var bitmap: Bitmap?
						val options = BitmapFactory.Options()
						bitmap = BitmapFactory.decodeStream(inputStream,null,options)
						inputStream.close()
						var image = ByteArrayOutputStream()
						bitmap = Bitmap.createScaledBitmap(bitmap!!, screenW, screenH, false)
						bitmap.compress(Bitmap.CompressFormat.JPEG, 50 , image)
						val bc = image.toByteArray()
						saveusePhotoBackground(true,theContext)
						DataHelper(theContext).coreRemoveImage(APP_BACKGROUND)
						DataHelper(theContext).coreSaveImage(APP_BACKGROUND,bc)
						Global.setBackGround(container)
					} catch (e:IOException) {
						e.printStackTrace()
					}
					setBool("backGroundDefaultSet",true,theContext)
				}
			}
		}
		builder.show()
	}

	/**
	 * Reads a string value, not a stored boolean; "false" is checked first, so a value containing
	 * both words gives false, and anything else gives defaultValue. A key written with putBoolean
	 * makes getString throw, which also returns defaultValue.
	 */
	fun boolForKey(key:String, defaultValue:Boolean?, context:Context):Boolean? {
		return try {
			val s = PreferenceManager.getDefaultSharedPreferences(context).getString(key, empty)!!;
			if (s.contains("false")) false else if (s.contains("true")) true else defaultValue;
		} catch (e: Exception) {
			defaultValue;
		}
	}

	/**
	 * Returns the empty string both when the key is missing and when reading it throws.
	 */
	fun objectForKey(key: String, context: Context): String {
		return try {
			PreferenceManager.getDefaultSharedPreferences(context).getString(key, empty)!!;
		} catch (e: Exception) {
			"";
		}
	}

	fun objectForKey(key: String, defaultValue: String, context: Context): String {
		return try {
			PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)!!;
		} catch (e: Exception) {
			defaultValue;
		}
	}

	/**
	 * distinct keeps the first occurrence of each string in its original order.
	 */
	fun kotlinDistinct(rawArray: ArrayList<String>): ArrayList<String> {
		return ArrayList(rawArray.distinct())
	}


	fun saveGlobalPassword(thePassword: String, context: Context) {
		val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
		editor.putString(globalPassword, thePassword);
		editor.apply()
	}

	fun saveFAMenuSize(theSize: Int, context: Context) {
		val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
		editor.putInt(keyFaMenuSize, theSize);
		editor.apply()
	}

	fun savePilotMenuSize(theSize: Int, context: Context) {
		val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
		editor.putInt(keyPilotMenuSize, theSize);
		editor.apply()
	}

	fun getSimFleetIndex(context: Context): Int {
		return try {
			// The fleet index is stored as a string; a missing key parses the "-1" default, and a
			// non-numeric value lands in the catch, so both give -1.
			PreferenceManager.getDefaultSharedPreferences(context).getString("KEY_CREW_FLEET", "-1")!!.toInt()
		} catch (e: Exception) {
			-1;
		}
	}

	private fun getGlobalPassword(context: Context): String {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(globalPassword, empty)!!
	}

	fun ownerEmployeeNumber(context: Context): String {
		return try {
			PreferenceManager.getDefaultSharedPreferences(context).getString(uID, empty)!!;
		} catch (e: Exception) {
			"";
		}
	}

	fun getCrewType(context: Context): String {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("usecrewtype", empty)!!
	}

	fun setBool(key: String, yesOrNo: Boolean, context: Context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, yesOrNo).apply()
	}

	/**
	 * Reads a real boolean written by setBool, unlike boolForKey, which parses a string.
	 */
	fun booleanForKey(key: String, defaultValue: Boolean, context: Context): Boolean {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue)
	}

	fun saveusePhotoBackground(yesOrNo: Boolean, context: Context) {
		val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
		editor.putBoolean(usePhotoBackground, yesOrNo);
		editor.apply()
	}

	fun usePhotoBackground(context: Context): Boolean {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(usePhotoBackground, false)
	}

	/**
	 * Stored credentials and crew type are cleared only when currentUser matches the loaded id,
	 * but the in-memory id and password are cleared in every case.
	 */
	fun resetPasswords(currentUser: String, context: Context) {
		if (Global.userId == currentUser) {
			saveUiD(empty, context)
			saveGlobalPassword(empty, context)
			saveCCSPassword(empty, context)
			saveCrewType(empty, context)
			Global.userId = empty
			Global.userSkyNetPassword = empty
			Global.triedCCSLoginTwice = false
		}
		Global.userSkyNetPassword = empty
		Global.userId = empty
	}

	fun saveContactList(friends: ArrayList<*>, pw:Map<String,String>, savePW:Boolean, context: Context) {
		// Runs on an IO coroutine, so this returns before the rows are written and a load right
		// after may still see the old list.
		CoroutineScope(Dispatchers.IO).launch {
			val database = DataHelper(context)
			// Entries are joined with tabs, the same separator loadFriendList splits on, and a
			// fixed character sequence is removed before saving.
			var friendsFile = TextUtils.join("\t", friends).replace("\u260e\ufe0f", "")
			database.coreRemoveSnap(nameOnly("friends.dat"))
			database.coreSaveSnap(nameOnly("friends.dat"), friendsFile.toByteArray(), friendsFile, extensionOnly("friends.dat"))
			// The password row is only replaced when savePW is set and the map is non-empty, so an
			// empty map leaves earlier passwords untouched.
			if(savePW && pw.isNotEmpty()) {
				database.coreRemoveSnap(nameOnly("pw.dat"))
				// The map is saved in its toString form, such as {1234567=secret}, which
				// loadPasswordList parses back.
				database.coreSaveSnap(nameOnly("pw.dat"), pw.toString().toByteArray(), pw.toString(), extensionOnly("pw.dat"))
			}
		}
	}

	fun saveEmployeeNamesDictionary(pw: Map<String, String>, context: Context) {
		// Existing names are loaded first and the new map is applied after, so on a duplicate id
		// the new name wins.
		var employees: HashMap<String, String> = HashMap()
		employees.putAll(loadEmployeeNamesDictionary(context))
		employees.putAll(pw)

		val database = DataHelper(context)
		database.coreRemoveSnap(nameOnly("crewnames.dat"))
		database.coreSaveSnap(
			nameOnly("crewnames.dat"),
			employees.toString().toByteArray(),
			employees.toString(),
			extensionOnly("crewnames.dat")
		)
	}

	fun loadEmployeeNamesDictionary(context: Context): HashMap<String, String> {
		var database = DataHelper(context)
		var employees: HashMap<String, String> = HashMap()

		if (database.coreItemCount(nameOnly("crewnames.dat"), "TBLFiles") > 0) {
			var crewNames = database.coreGetFileAsString(nameOnly("crewnames.dat"))
			// Strips the first and last characters, which are the braces of the Map toString form
			// written by saveEmployeeNamesDictionary.
			crewNames = mid(crewNames, 1, crewNames.length - 2)
			val crewArray: ArrayList<String> = ArrayList(crewNames.split(",".toRegex()).dropLastWhile { it.isEmpty() })
			val regex = "\\s+".toRegex()
			crewArray.forEach { friend ->
				val trimmedFriend = friend.trim { it <= ' ' }
				// Entries of 9 characters or fewer are skipped. In an entry such as
				// 123456=Name+First, the id is the first 6 characters, the name starts after the
				// equals sign at index 6, any '+' becomes a comma, and runs of whitespace collapse
				// to one space.
				if (trimmedFriend.length > 9) {
					val friendID = left(trimmedFriend, 6)
					val friendName = leftFromIndex(trimmedFriend, 7).replace("+", ",")
					employees[friendID] = friendName.replace(regex, " ")
				}
			}
		}
		return employees
	}

	fun loadPasswordList(context: Context): MutableMap<String, String> {
		var database = DataHelper(context)
		var employees: HashMap<String, String> = HashMap()
		if (database.coreItemCount(nameOnly("pw.dat"), "TBLFiles") > 0) {
			var crewNames = database.coreGetFileAsString(nameOnly("pw.dat"))
			crewNames = mid(crewNames, 1, crewNames.length - 2)
			val crewArray = crewNames.split(",".toRegex()).dropLastWhile { it.isEmpty() }
			crewArray.forEach { friend ->
				val trimmedFriend = friend.trim { it <= ' ' }
				// Ids here are 7 characters with the equals sign at index 7; for 1234567=abc this
				// gives key 1234567 and value abc. A value containing a comma is split into
				// separate broken entries by the comma split above.
				val friendID = left(trimmedFriend, 7)
				val friendName = leftFromIndex(trimmedFriend, 8)
				employees[friendID] = friendName
			}
		}
		return employees
	}

	fun loadFriendList(context: Context): ArrayList<String> {
		var database = DataHelper(context)
		var friendsArray: ArrayList<String> = ArrayList()
		if (database.coreItemCount(nameOnly("friends.dat"), "TBLFiles") > 0) {
			val friendsList = database.coreGetFileAsString(nameOnly("friends.dat"))
			if (friendsList.isNotEmpty()) {
				val theArray = friendsList.split("\t".toRegex()).dropLastWhile { it.isEmpty() }
				friendsArray = ArrayList(theArray)
				// remove drops only the first entry equal to the owner's employee number, and the
				// list is then sorted alphabetically.
				friendsArray.remove(ownerEmployeeNumber(context))
				friendsArray = ArrayList(friendsArray.sorted())
			}
		}
		return friendsArray;
	}

	fun decodeSubscriptionByPass(s: String, context: Context): String {
		var returnString = s
		// Decoding runs only for a 7-character user id and a code that is exactly 20 characters
		// once dashes are removed; every other case returns the empty string.
		if (Global.userId.length == 7) {
			returnString = returnString.replace("-", "");
			if (returnString.length == 20) {
				// The first five characters move behind the rest and then the two ten-character
				// halves swap, so original positions 15 to 19, then 0 to 4, then 5 to 14 end up in
				// order.
				var forground = mid(returnString, 5, 15)
				var background = mid(returnString, 0, 5)
				forground = forground + background
				background = mid(forground, 10, 10)
				forground = mid(forground, 0, 10)
				forground = background + forground
				background = ""
				// Each two-digit pair becomes the character with that decimal code, for example 65
				// becomes A; the step at index 20 reads nothing and is skipped.
				for (i in 0..20 step 2) {
					returnString = mid(forground, i, 2)
					if (returnString.isNotEmpty()) {
						background += returnString.toInt().toChar()
					}
				}
				// Within the first nine decoded characters, 0 to 1 are the two-digit year, 2 to 4
				// are the value returned, 5 to 6 are the month and 7 to 8 are the day, which
				// together give a date at midnight.
				val dateCode = left(background, 9)
				forground = mid(dateCode, 2, 3);
				background = "20" + left(dateCode, 2) +
						"-" +
						mid(dateCode, 5, 2) +
						"-" +
						right(dateCode, 2) + " 00:00:00"
				val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				try {
					val date = sdf.parse(background)
					Calendar.getInstance().time = date
					val now = Date().time
					val timeLeft = date!!.time - now
					// An expired or current date clears the subscription flag and returns empty,
					// while a future date stores yes and returns the three-character value.
					if (timeLeft <= 0) {
						UserPrefs().setValue("", "ezccssubscribbed", context);
						return ""
					} else {
						UserPrefs().setValue("yes", "ezccssubscribbed", context);
						return forground
					}

				} catch (e: ParseException) {
					e.printStackTrace()
				}
				// Reached only after a ParseException, and it returns the value without changing
				// the subscription flag.
				return forground
			}
		}
		return ""
	}

	fun addToContactList(theActivity: Activity,
						 context: Context,
						 crewEmployeeID:String, crewNameRaw:String,
						 crewEmail:String, crewCell:String) {
		var crewName = crewNameRaw
		// For a name with a comma, the text from rightFromExcluding goes first and the text from
		// leftUpTo goes second.
		if (crewName.contains(",")) {
			crewName = "${rightFromExcluding(crewName, ",")} ${leftUpTo(crewName, ",")}"
		}
		crewName = crewName.replace("\u260e\ufe0f","")
		Log.d("SLG", crewName)
		val builder = AlertDialog.Builder(theActivity)
		builder.setTitle("Add to Contacts")
		val options = arrayOf("ezccs& Device","ezccs only","Device Only","Cancel")
		// Index 3, Cancel, matches no branch and simply closes the dialog.
		builder.setItems(options) { _, which ->
			if (which == 0) {
				addToezccs(this,context, crewName,crewEmployeeID)
				addToDevice(context,crewEmployeeID, theActivity, crewName, crewEmail, crewCell)
			} else if (which == 1) {
				addToezccs(this,context, crewName,crewEmployeeID)
			}else if (which == 2) {
				addToDevice(context,crewEmployeeID,theActivity, crewName, crewEmail, crewCell)
			}
		}
		builder.show()
	}

	private fun addToezccs(prefs: UserPrefs, context: Context, crewNameRaw: String, crewEmployeeID: String) {
		Global.friendsList = prefs.loadFriendList(context)
		// The duplicate check compares the last 6 characters of each entry with the id, matching
		// the "name - U<id>" format saved below when the id has 6 characters, for example "Name -
		// U123456" gives 123456.
		if (!Global.friendsList.any { element -> right(element, 6) == crewEmployeeID }) {//add if no exist
			val saveName = "$crewNameRaw - U$crewEmployeeID".replace("\uD83D\uDCAC", "").trim()//U+1F4AC  &#128172;
			Global.friendsList.add(saveName)
			val blankMap: Map<String,String> = mapOf()
			// Passes savePW false, so only the friends row is rewritten and stored passwords are
			// left as they are.
			prefs.saveContactList(Global.friendsList,blankMap,false, context);
			Global.addToContacts = true
		}
	}

	private fun addToDevice(context:Context,crewEmployeeID: String, activity: Activity,
							crewName: String, crewEmail: String, crewCell: String) {
		//add to contact
		val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI).apply {
			type = ContactsContract.RawContacts.CONTENT_TYPE
			putExtra(ContactsContract.Intents.Insert.NAME, crewName)
			putExtra(ContactsContract.Intents.Insert.EMAIL, crewEmail)
			putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
			putExtra(ContactsContract.Intents.Insert.PHONE, crewCell)
			putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
			putExtra(ContactsContract.Intents.Insert.COMPANY, "United-U$crewEmployeeID")
		}
		// Uses the stored "<id>.jpg" image when one exists and otherwise the bundled notfound
		// drawable, so the photo row is always filled.
		var imagebitmap = DataHelper(context).coreGetImage("${crewEmployeeID}.jpg")
		if(imagebitmap==null)
			imagebitmap = BitmapFactory.decodeResource(context.resources, R.drawable.notfound)
		var values = ContentValues()
		val baos = ByteArrayOutputStream()
		// For PNG the quality argument is ignored by Android, so the photo bytes are lossless.
		imagebitmap!!.compress(Bitmap.CompressFormat.PNG, 90, baos)
		val imageBytes = baos.toByteArray()
		values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, imageBytes)
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		// The photo goes in as an extra data row because the Insert intent has no direct photo
		// extra.
		intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, arrayListOf(values))
		ContextCompat.startActivity(activity, intent, null)
	}

	fun saveCCSPassword(thePassword: String, context: Context) {
		val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
		editor.putString(ccsPassword, thePassword)
		editor.apply()
		editor.commit()
	}

	/**
	 * Returns the empty string when no door-code cities have been saved.
	 */
	fun getDoorCodeCities(context: Context): String  {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(codes,empty)!!
	}

	fun saveDoorCodeCities(codesToSave: String, context: Context) {
		val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
		editor.putString(codes, codesToSave)
		editor.apply()
	}

	fun saveUiD(theId: String, context: Context) {
		val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
		editor.putString(uID, theId)
		editor.apply()
	}

	/**
	 * A value of 0 means no size has been saved; the pilot getter below follows the same rule.
	 */
	fun getFAMenuSize(context: Context): Int {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(keyFaMenuSize,0)
	}

	fun getPilotMenuSize(context: Context): Int {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(keyPilotMenuSize,0)
	}

	fun saveCrewType(type: String, context: Context) {
		val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
		editor.putString("usecrewtype", type)
		editor.apply()
	}

	/** True once the asset is copied whole; false when it is missing or the cache can't be written. */
	fun copyFileDelayCodes(context: Context, fileName:String): Boolean {
		val assetManager = context.assets
		try {
			val inStream: InputStream = assetManager.open(fileName)
			val outFile:File = File(context.externalCacheDir.toString() + File.separator + fileName);
			// use closes the input stream and, in the inner block, the output stream, even when a
			// read or write throws.
			inStream.use {
				val ous: OutputStream = outFile.outputStream()
				ous.use {
					// Copies in 1024-byte chunks, writing only the count that read returned, until
					// read gives -1 at the end of the asset.
					val byteArray = ByteArray(1024);
					var read = inStream.read(byteArray);
					while(read != -1){
						ous.write(byteArray, 0, read)
						read = inStream.read(byteArray);
					}
				}
			}
			return true
		}catch (e:java.lang.Exception) {
			e.message
			return false
		}
	}

}
