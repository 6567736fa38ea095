/*
 * Writes a multipart/form-data POST body straight onto an open HTTP connection. The constructor
 * opens the connection and its output stream; addFilePart writes one file part, and finish writes
 * the closing delimiter, checks for status 200 and returns the reply's lines. Calls must run in
 * that order: the constructor, then any number of addFilePart calls, then finish once.
 */
package passwords

import java.io.File
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL

// A multipart/form-data POST: PasswordActivity uploads the user's contact file through it.
class MultipartUtility(requestURL: String, private val charset: String) {

    /**
     * Each instance takes its boundary marker from the current time in milliseconds, and the same
     * value is used in the header and in every delimiter.
     */
    private val boundary = "===" + System.currentTimeMillis() + "==="
    private val httpConn = URL(requestURL).openConnection() as HttpURLConnection
    /**
     * These settings must be in place before outputStream is read, because fetching the stream
     * connects and sends the request headers.
     */
    private val outputStream = httpConn.apply {
        useCaches = false
        doOutput = true
        setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
    }.outputStream
    private val writer = PrintWriter(OutputStreamWriter(outputStream, charset), true)

    fun addFilePart(fieldName: String, uploadFile: File) {
        writer.append("--$boundary\r\n")
        writer.append("Content-Disposition: form-data; name=\"$fieldName\"; filename=\"${uploadFile.name}\"\r\n")
        writer.append("Content-Type: application/octet-stream\r\n\r\n").flush()
        // The file's bytes bypass the writer and go straight to the raw stream. The writer is
        // flushed just before, so the part headers reach the stream ahead of the bytes.
        uploadFile.inputStream().use { it.copyTo(outputStream) }
        outputStream.flush()
        writer.append("\r\n").flush()
    }

    // Ends the request and returns the server's reply, line by line.
    @Throws(IOException::class)
    fun finish(): List<String> {
        // The closing delimiter is the boundary followed by two dashes. Closing the writer also
        // closes the request body before responseCode is read.
        writer.append("--$boundary--\r\n").flush()
        writer.close()
        val status = httpConn.responseCode
        if (status != HttpURLConnection.HTTP_OK) {
            throw IOException("Server returned status $status")
        }
        val response = httpConn.inputStream.bufferedReader(charset(charset)).readLines()
        httpConn.disconnect()
        return response
    }
}
