package com.privario.spapi.util

import android.os.Looper
import com.privario.common.util.SLog
import com.privario.spapi.SpapiClientJob
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.ble.device.GattClient
import com.privario.spapi.transport.ble.operation.BleOperation
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.zip.DeflaterInputStream
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterInputStream
import java.util.zip.InflaterOutputStream

/**
 * Converts a [ByteArray] to a hexadecimal [String].
 */
fun ByteArray.asHexString(): String {
    // Each byte takes exactly two characters, so an empty array gives an empty string.
    val hexChars = CharArray(size * 2)
    for (i in indices) {
        // Masking drops the sign extension of negative bytes, so -1 becomes 255 and is written
        // "FF". Without it the table index would be negative.
        val value = this[i].toInt() and 0xFF
        // The high nibble comes first. For 0xAB, 171 / 16 = 10 gives 'A', and 171 and 0x0F = 11
        // gives 'B'.
        hexChars[i * 2] = HEX_CHARS[value / 16]
        hexChars[i * 2 + 1] = HEX_CHARS[value and 0x0F]
    }
    return String(hexChars)
}

val HEX_CHARS = "0123456789ABCDEF".toCharArray()

/**
 * Adds an [element] to the [MutableCollection], and runs the provided lambda if the collection
 * was empty before the element was added.
 *
 * @param element Element to add to the collection.
 * @param ifFirst Lambda to be executed when the element added is the first one.
 */
inline fun <E> MutableCollection<E>.addAndRunIfFirst(element: E, ifFirst: () -> Unit) {
    // Emptiness is checked before adding. A duplicate added to a non-empty set never runs ifFirst.
    val isFirst = isEmpty()
    add(element)
    if (isFirst) {
        ifFirst()
    }
}

/**
 * Removes an [element] from the [MutableCollection], and runs the provided lambda if the
 * collection is empty afterwards.
 *
 * @param element Element to remove from the collection.
 * @param onFirst Lambda to be executed when the collection is empty after the removal.
 */
inline fun <E> MutableCollection<E>.removeAndRunIfLast(element: E, onFirst: () -> Unit) {
    // onFirst runs whenever the collection ends up empty, even if element was absent and the
    // collection was already empty.
    remove(element)
    if (isEmpty()) {
        onFirst()
    }
}

/**
 * Inflates a [InputStream] with a delegate stream, i.e. a [InflaterInputStream].
 *
 * @return A [InflaterInputStream] delegating to [this].
 */
fun InputStream.inflate(): InflaterInputStream = InflaterInputStream(this);

/**
 * Deflates a [InputStream] with a delegate stream, i.e. a [DeflaterInputStream].
 *
 * @return A [DeflaterInputStream] delegating to [this].
 */
fun InputStream.deflate(): DeflaterInputStream = DeflaterInputStream(this)

/**
 * Deflates a [OutputStream] with a delegate stream, i.e. a [DeflaterOutputStream].
 *
 * @return A [DeflaterOutputStream] delegating to [this].
 */
fun OutputStream.deflate(): DeflaterOutputStream = DeflaterOutputStream(this)

/**
 * Inflates a [OutputStream] with a delegate stream, i.e. a [InflaterOutputStream].
 *
 * @return A [InflaterOutputStream] delegating to [this].
 */
fun OutputStream.inflate(): InflaterOutputStream = InflaterOutputStream(this)

/**
 * If [condition] is `true`, passes the receiver to [mutator] and returns its result.
 * Otherwise, it returns the receiver unchanged.
 *
 * @param condition `condition` [Boolean] that must be true to execute the map operation.
 * @param mutator `mutator` lambda called with the value of [T].
 *
 * @return [V] containing the result of the `mutator`, or the receiver.
 */
inline fun <T : V, V> T.mutateIf(condition: Boolean, mutator: (T) -> V) = if (condition) mutator(this) else this

/**
 * Returns `true` if the calling [Thread] is the Android `MainThread`, and `false`
 * otherwise.
 */
val Thread.isMain: Boolean
    get() = this == Looper.getMainLooper()?.thread

/**
 * Returns `true` if the calling [Thread] is not the Android `MainThread`, and `false`
 * otherwise.
 */
val Thread.isNotMain: Boolean
    get() = this != Looper.getMainLooper()?.thread

/**
 * Runs [block] if the calling [Thread] is not the Android `MainThread`, logs an error otherwise.
 */
fun Thread.ifNotMain(block: () -> Unit) {
    // If there is no main looper, the comparison is against null and every thread counts as not
    // main.
    if (this != Looper.getMainLooper()?.thread) {
        block()
    } else {
        // A new Throwable records the current stack, so the log shows the caller. block is not
        // run.
        SLog.e("ifNotMain called on main thread: ", Throwable("ifNotMain called on main thread!"))
    }
}

/**
 * Waits on the `CountDownLatch` if the semaphore was set up. The
 * `CountDownLatch` won't be waited on if the semaphore returns `false`.
 *
 * @param predicate `Semaphore` expected to complete synchronization.
 */
fun CountDownLatch.awaitIf(predicate: () -> Boolean) {
    // predicate is evaluated once. When it is true, this blocks with no timeout until the count
    // reaches zero.
    if (predicate()) await()
}

/**
 * Sleeps the calling thread if the semaphore was set up.
 * The thread won't be slept if the semaphore returns `false`.
 *
 * @param predicate Closure to be executed to determine whether the thread must be paused or not.
 * @param millis Pause time in milliseconds.
 */
fun sleepIf(predicate: () -> Boolean, millis: Long) {
    if (predicate()) Thread.sleep(millis)
}

/**
 * Executes the provided producers in order and joins their resulting byte lists
 * in a sequential order.
 *
 * If one of the producers returns `null`, the result is `null` and no more producers are then
 * executed.
 *
 * @param producers vararg containing byte list producer functions.
 *
 * @return List containing an aggregation of the produced bytes.
 */
suspend inline fun collectBytes(vararg producers: suspend () -> List<Byte>?): List<Byte>? {
    val bytes = mutableListOf<Byte>()
    for (p in producers) {
        // This return leaves collectBytes itself, since the function is inline. The remaining
        // producers are not invoked, and bytes already gathered are dropped. With no producers the
        // result is an empty list, not null.
        bytes.addAll(p() ?: return null)
    }
    return bytes
}

/**
 * Does nothing
 */
fun doNothing(message: String = "") {}

/**
 * Adds a disposable to CompositeDisposable, using [+=] operator.
 */
operator fun CompositeDisposable.plusAssign(d: Disposable) {
    add(d)
}

/**
 * Calls [onValue] with the referenced value, or [onEmpty] with the reference if it was cleared.
 */
inline fun <T : Any> WeakReference<T>.onValueOrOnEmpty(
        onValue: (T) -> Unit,
        onEmpty: (WeakReference<T>) -> Unit
) = when (val value = get()) {
    // get() is read once into value, so the referent cannot be cleared between the null check and
    // onValue.
    null -> onEmpty(this)
    else -> onValue(value)
}

/**
 * Enqueues an operation on the [GattClient], using the `+=` operator.
 */
internal inline infix operator fun GattClient.plusAssign(o: BleOperation) {
    this.enqueue(o)
}

/**
 * Runs [action] for the first emitted item only.
 */
inline fun <T> Observable<T>.doOnFirst(
        crossinline action: (T) -> Unit) =
        this.doOnNext(object : Consumer<T> {
            // This flag belongs to the single Consumer built per doOnFirst call, so every
            // subscriber of the returned Observable shares it. After any subscriber has received
            // an item, later subscribers never trigger action.
            var first = true

            override fun accept(t: T) {
                if (first) {
                    action(t)
                    // The flag is cleared only after action returns, so if action throws, first
                    // stays true.
                    first = false
                }
            }
        })

/**
 * Returns `true` if the received [UByte] has the [bit] flag set, and `false` otherwise.
 *
 * @param bit Integer containing the position of the bit flag to be verified.
 * @return `true` if set and `false` otherwise.
 */
infix fun UByte.isBitSet(bit: Int): Boolean = (toUInt() and (1 shl bit).toUInt()) != 0u.toUInt()

/**
 * Returns `true` if the received [Byte] has the [bit] flag set, and `false` otherwise.
 *
 * @param bit Integer containing the position of the bit flag to be verified (0-7).
 * @return `true` if set and `false` otherwise.
 */
infix fun Byte.isBitSet(bit: Int): Boolean = (toInt() and (1 shl bit)) != 0

/**
 * Returns `true` if the record kind is 1, 2 or 6, and false otherwise.
 */
val SpapiClientRecord.isConnectable: Boolean
    get() = kind == 1 || kind == 2 || kind == 6

/**
 * Returns `true` if the record kind is 6, and false otherwise.
 */
val SpapiClientRecord.blePrivacyEnabled: Boolean
    get() = kind == 6

/**
 * Returns `true` if the record kind is 2, and false otherwise.
 */
val SpapiClientRecord.isVirtual: Boolean
    get() = kind == 2

/**
 * The job category of the client behind the record. Neither the advertisement nor the record
 * carries a category, so every record is uncategorised (null).
 */
val SpapiClientRecord.clientCategory: SpapiClientJob.SpapiClientCategory?
    get() = null

/**
 * Return the element at the given [index] if [predicate] holds for that element.
 * returns `null` if no such element is found.
 */
inline fun <T> List<T>.getIf(index: Int, predicate: (T) -> Boolean): T? {
    // An out-of-range or negative index gives null. A null element also gives null without
    // reaching predicate.
    return getOrNull(index)?.let { value ->
        value.takeIf { predicate(it) }
    }
}

/**
 * Check if the next element of [index] matches [predicate]
 * returns false if no such next element is found or predicate is not met
 */
inline fun <T> List<T>.ifNext(index: Int, predicate: (T) -> Boolean): Boolean {
    // The last index gives false. A next element that is null also gives false without calling
    // predicate.
    return getOrNull(index + 1)?.let { value ->
        predicate(value)
    } ?: false
}
