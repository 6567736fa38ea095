/*
 * Stores a non-null download folder in Global; null keeps the previous folder.
 */
package start

import prefs.Global
import java.io.File

fun setDownloadFolder(downloadFolder: File?) {
	if(null != downloadFolder) {
		Global.gblDownloadFolder = downloadFolder
	}
}
