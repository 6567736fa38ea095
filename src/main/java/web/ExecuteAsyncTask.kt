package web

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each call creates its own Main scope. The returned Job is the only handle for cancelling the
 * task.
 */
fun <P, R> executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: suspend (suspend (P) -> Unit) -> R,
    onPostExecute: (R) -> Unit,
    onProgressUpdate: (P) -> Unit
) = CoroutineScope(Dispatchers.Main).launch {
    onPreExecute() // This runs on the Main thread.
    val result = withContext(Dispatchers.IO) { // IO thread for background work.
        doInBackground { // Runs in background thread.
            // Each progress report suspends the background work until the Main thread has run it.
            withContext(Dispatchers.Main) { onProgressUpdate(it) } // progress is reported on the Main thread
        }
    }
    onPostExecute(result) // This runs back on the Main thread.
}
