/*
 * Opens the url and returns every byte of its response as one array, blocking until the read has
 * finished.
 */
package web

import java.net.URL

/**
 * Reads the whole response of url into memory on the calling thread and throws on network
 * errors. downLoadFileNonBlockDownload calls it on an IO thread.
 */
fun downloadData(url: String): ByteArray {
    return URL(url).readBytes()
}
