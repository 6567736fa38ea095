/*
 * run holds an exclusive lock on a file in the temp directory for the whole test. It empties
 * folder so each test starts with no stored files, and destroys and waits for the server process
 * even when the block throws. idleUntil polls rather than blocking, giving up after ms even if
 * done() never holds.
 */
package standin

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.channels.FileChannel
import java.nio.file.Paths
import java.nio.file.StandardOpenOption.CREATE
import java.nio.file.StandardOpenOption.WRITE

// Runs a test with the stand-in server (stubs/standin) up on 127.0.0.1:443, in a process of its own
// as an outside server would be, or with it down. A lock file keeps test runs of other checkouts on
// this machine off the port meanwhile.
object StandIn {
    val folder = File("target/standin/files")

    fun <T> run(up: Boolean, block: () -> T): T =
        FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "standin-443.lock"), CREATE, WRITE).use { ch ->
            ch.lock().use {
                folder.deleteRecursively()
                folder.mkdirs()
                // Start-up blocks on the server's first output line, so block never runs before
                // the port is open.
                val server = if (!up) null else ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                    "standin.StandInServer", folder.path, "443", "target/standin/server.p12", "standin").start()
                    .also { it.inputStream.bufferedReader().readLine() } // its first line says it is listening
                try { block() } finally { server?.destroy(); server?.waitFor() }
            }
        }

    // Runs the main looper until done() holds or ms have passed, while the app's IO work goes on.
    fun idleUntil(ms: Long = 10_000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The 20 ms sleep gives other threads time between looper passes.
            Thread.sleep(20)
        }
    }
}
