package web

import kotlin.jvm.internal.Ref

// Completion callback
class DownLoadFileNonBlockComplete(
    private val browser: MainBrowser,
    private val theByteArray: Ref.ObjectRef<ByteArray>,
    private val fileName: String
) : (Unit) -> Unit   {
    /**
     * The Unit argument fits onPostExecute. The bytes arrive through the shared ObjectRef instead.
     */
    override fun invoke(p1: Unit) {
        browser.downloadCompleteNonBlock(theByteArray.element, fileName) // Pass the downloaded data to the browser
    }


}
