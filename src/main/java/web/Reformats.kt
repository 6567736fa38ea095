/*
 * Downloads missing crew photos in the background: for each badge number that has no stored image
 * yet, it fetches the picture and saves it through DataHelper. A failure is logged and the loop
 * moves on to the next number.
 */
package web

import android.content.Context
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import prefs.DataHelper
import prefs.Global

class Reformats {

    /**
     * newPics holds "123456*NAME" lines. On an IO thread, each employee number whose
     * "123456.jpg" is not yet in TBLimages is downloaded from Global.crewImgSource and stored
     * under that name. A failed download is only logged.
     */
    fun getPicturesFromHR(newPics: ArrayList<String>, context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val dm = DataHelper(context)
            for (uID in dm.missingCrewPics(newPics)) {
                if (uID.isEmpty()) continue
                // The try sits inside the loop, so a failed download or save stops only that ID
                // and the remaining IDs are still fetched.
                try {
                    dm.coreSaveImage("$uID.jpg", downloadData(Global.crewImgSource(uID, true)))
                } catch (e: Exception) {
                    Log.d("SLX", "getPicturesFromHR $uID $e")
                }
            }
        }
    }
}
