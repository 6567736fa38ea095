package web

// show the spin wheel
class DownLoadFileNonBlockSpinner(private val browser: MainBrowser) : () -> Unit {
    /**
     * Its () -> Unit shape fits executeAsyncTask's onPreExecute, which runs on the Main thread.
     */
    override fun invoke() {
        browser.showSpinWheel()
    }
}
