/*
 * A callback contract for reporting import status text and completion.
 */
package misc

interface LogbookImportListener {
    fun updateProgress(statusText: String)
    fun importComplete()
}
