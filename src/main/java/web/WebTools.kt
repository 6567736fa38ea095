package web

import android.util.Log
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.St

class WebTools
{
    companion object {

        // get contact strings for the given employee and hand them to the callback
        fun commonGetContact(empID: String, callback: (String) -> Unit)
        {
            CoroutineScope(Dispatchers.IO).launch {
                // Locale.US keeps the case mapping of the ID independent of the device locale, so
                // the same ID always yields the same file name.
                val emToUse = empID.uppercase(Locale.US)
                val whole = "https://contacts.example/msg/$emToUse.txt"
                Log.d("CNT", "TRY URL: $whole")
                var stream = ""
                try
                {

                    val url = URL(whole)
                    val connection = withContext(Dispatchers.IO) {
                        url.openConnection()
                    } as HttpURLConnection
                    // Any other status leaves stream empty.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) // check if response is OK
                    {
                                try
                                {
                                    stream = (connection.inputStream.bufferedReader().readText()).toString()
                                    Log.d("CNT try stream", stream)
                                } finally
                                {
                                    Log.d("FAIL", stream)
                                    connection.disconnect()
                                }
                    }
                } catch (e: UnknownHostException)
                {
                    Log.d("CNT", "UnknownHostException")
                } catch (e: FileNotFoundException)
                {
                    Log.d("CNT", "FileNotFoundException")
                } catch (e: Exception)
                {
                    // other failures leave the result empty
                }
                // Every path, including each caught failure, reaches here, so the callback always
                // runs exactly once on the main thread; a failure arrives as "".
                withContext(Dispatchers.Main)
                {
                    // Covers the empty result of a failed or non-200 request as well as any body
                    // under 5 characters.
                    if (stream.length<5) // too short to be a valid result
                        callback("")
                    else if (stream.contains("<html>")) // an html page instead of the contact file
                        callback ("")
                    else
                    {
                        val newString = St.readContactString(stream)
                        callback(newString)
                    }
                }
            }
        }
    }
}
