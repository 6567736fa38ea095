package web

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.jvm.internal.Ref

class DownLoadFileNonBlockDownloadTest {
    @Test
    fun downloadHoldsTheWholeBodyBeforeReportingDone() {
        val body = ByteArray(70000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/ilog1.pdf") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val bytes = Ref.ObjectRef<ByteArray>()
            var sizeAtDone = -1
            runBlocking {
                downLoadFileNonBlockDownload(bytes, "http://127.0.0.1:${server.address.port}/ilog1.pdf") { sizeAtDone = bytes.element.size }
            }
            assertEquals(body.toList(), bytes.element.toList())
            assertEquals(body.size, sizeAtDone)
        } finally {
            server.stop(0)
        }
    }
}
