package web

import kotlin.jvm.internal.Ref

// Suspending download logic with coroutines
suspend fun downLoadFileNonBlockDownload(theByteArray: Ref.ObjectRef<ByteArray>, someURL: String,   start: suspend (Int) -> Unit ) {

    // The whole body is stored before any progress is reported.
    theByteArray.element = downloadData(someURL)


    start(100) // report the finished download as progress
}
