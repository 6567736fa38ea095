/*
 * Gathers stateless static one-line helpers that build or fetch JDK objects: an unchecked wrapper
 * for an IOException, a ClassValue lookup, a StringJoiner, an empty CompletableFuture, a
 * StampedLock with its read or write Lock views, and an array stream; two no-argument helpers do
 * nothing.
 */
package kotlin.streams.jdk8

import java.io.IOException
import java.io.UncheckedIOException
import java.util.Arrays
import java.util.StringJoiner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.StampedLock
import java.util.stream.Stream

object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(e: IOException): UncheckedIOException {
        return UncheckedIOException(e)
    }

    @JvmStatic
    fun m(o: ClassValue<*>, c: Class<*>): Any? {
        // ClassValue computes the value for c once, then returns the cached one.
        return o.get(c)
    }

    @JvmStatic
    fun m(sequence: CharSequence): StringJoiner {
        return StringJoiner(sequence)
    }

    @JvmStatic
    fun m(): CompletableFuture<Any?> {
        return CompletableFuture()
    }

    @JvmStatic
    fun m(lock: StampedLock): Lock {
        // The view shares the StampedLock's state and takes a read stamp on it.
        return lock.asReadLock()
    }

    @JvmStatic
    fun m_2(): StampedLock {
        return StampedLock()
    }

    @JvmStatic
    fun m_3() {
    }

    @JvmStatic
    fun `m$1`(lock: StampedLock): Lock {
        return lock.asWriteLock()
    }

    @JvmStatic
    fun `m$1`(os: Array<Any?>): Stream<Any?> {
        return Arrays.stream(os)
    }

    @JvmStatic
    fun `m$1`() {
    }
}
