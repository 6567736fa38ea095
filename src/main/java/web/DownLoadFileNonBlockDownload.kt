package web

import kotlin.jvm.internal.Ref

// Suspending download logic with coroutines
suspend fun downLoadFileNonBlockDownload(theByteArray: Ref.ObjectRef<ByteArray>, url: String,   reportProgress: suspend (Int) -> Unit ) {

    // The whole body is stored before any progress is reported.
    theByteArray.element = downloadData(url)


    reportProgress(100) // report the finished download as progress
}
