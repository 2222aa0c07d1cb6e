package com.privario.sabretooth.util

import android.os.Build
import android.os.Parcel
import android.util.SparseBooleanArray
import com.privario.analytics.base.AnalyticsProperty
import com.privario.spapi.`val`.SpapiValue
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.text.StringCharacterIterator
import java.util.Locale

/**
 * Whether the Iterable of booleans contains a false element.
 */
fun Iterable<Boolean>.anyFalse(): Boolean {
    return !all { it }
}

/**
 * Whether the Iterable of booleans does not contain a true element.
 */
fun Iterable<Boolean>.noneTrue(): Boolean {
    return !any { it }
}

/**
 * Whether all Map values are true.
 */
fun <T> Map<T, Boolean>.allTrue(): Boolean {
    return values.allTrue()
}

/**
 * Whether Iterable of booleans are all true.
 */
fun Iterable<Boolean>.allTrue(): Boolean {
    return all { it }
}

/**
 * Whether any Map values are true.
 */
fun <T> Map<T, Boolean>.anyTrue(): Boolean {
    return values.anyTrue()
}

/**
 * Whether any booleans in an Iterable are true.
 */
fun Iterable<Boolean>.anyTrue(): Boolean {
    return any { it }
}

/**
 * Reads this stream as UTF-8 text, concatenating its lines without line separators.
 */
fun InputStream.asString(): String {
    val deferrer = Deferrer()
    try {
        val reader = BufferedReader(InputStreamReader(this, "UTF-8"))
        // Closing the reader also closes this stream, on both success and exception.
        deferrer.defer { reader.close() }
        val sb = StringBuilder()
        // Line separators are dropped, so "a\nb" reads as "ab". An empty stream gives "".
        var line: String? = reader.readLine()
        while (line != null) {
            sb.append(line)
            line = reader.readLine()
        }
        return sb.toString()
    } finally {
        deferrer.done()
    }
}

/**
 * Retrieve the maximum index for any List.
 */
val List<*>.maxIndex: Int
    /**
     * This is -1 for an empty list.
     */
    get () = size - 1

/**
 * Convert the size of a ByteArray into human readable format.
 */
fun ByteArray.humanReadableSize(useSi: Boolean = true): String {
    return if (useSi) {
        // The SI path takes an Int, so it only reaches the "G" prefix.
        size.humanReadableByteCountSI
    } else {
        size.toLong().humanReadableByteCountBin
    }
}

// Convert a size in bytes a human readable format (using IEC/binary)
val Long.humanReadableByteCountBin: String
    get() {
        val bytes = this
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is clamped to Long.MAX_VALUE
        // before scaling.
        val absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(bytes)
        if (absB < 1024) {
            return "$bytes B"
        }
        var value = absB
        val ci = StringCharacterIterator("KMGTPE")
        var i = 40
        // Each pass drops one unit of 1024 and moves to the next prefix letter. For example, 1536
        // leaves the loop at once and prints "1.5 KiB".
        while (i >= 0 && absB > 0xfffccccccccccccL shr i) {
            value = value shr 10
            ci.next()
            i -= 10
        }
        // The scaling worked on the absolute value, so the original sign is put back here.
        value *= java.lang.Long.signum(bytes).toLong()
        return String.format(Locale.US, "%.1f %ciB", value / 1024.0, ci.current())
    }

// Convert a size in bytes a human readable format (using SI)
val Int.humanReadableByteCountSI: String
    get() {
        val bytes = this
        if (-1000 < bytes && bytes < 1000) {
            return "$bytes B"
        }
        var value = bytes
        val ci = StringCharacterIterator("kMGTPE")
        // The limit is 999950 rather than 1000000, so a value that would round up to "1000.0"
        // moves to the next prefix instead. For example, 999950 becomes 999 and prints "1.0 MB".
        while (value <= -999950 || value >= 999950) {
            value /= 1000
            ci.next()
        }
        // This uses the default locale, so the decimal separator follows the device, unlike the
        // binary variant.
        return String.format("%.1f %cB", value / 1000.0, ci.current())
    }

/**
 * Retrieve the list of keys from the SparseBooleanArray in the order they're sorted.
 */
val SparseBooleanArray.keys: Iterable<Int> get () = object : Iterable<Int> {
    // This is a live view over the array. Keys come out in ascending order because keyAt walks the
    // sorted key storage.
    override fun iterator(): Iterator<Int> = object : Iterator<Int> {
        private var position = 0

        override fun hasNext() =
            position < size()

        override fun next() =
            keyAt(position++)
    }
}

fun <T : AnalyticsProperty<*>> propertiesOf(vararg properties: T?): Map<String, Any?> {
    // Null properties are skipped. If two properties share a key, the last one wins.
    return properties
        .filterNotNull()
        .associate { it.keyValue.key to it.keyValue.value }
}

fun <K, V> MutableMap<K, V>.put(pair: Pair<K, V>): V? {
    return put(pair.first, pair.second)
}

/**
 * Generate and return a clone of SpapiValue.
 */
fun CombinedProcessorSettingsVal.clone(): CombinedProcessorSettingsVal {
    // The copy is rebuilt from the persisted byte form rather than copied field by field.
    return CombinedProcessorSettingsVal.fromByteArray(this.toInputStream())
}

/**
 * Convert a SpapiValue to an InputStream.
 */
private fun <T> SpapiValue<T>.toInputStream(): ByteArrayInputStream {
    return ByteArrayInputStream(toPersistByteArray(ByteArrayOutputStream()).toByteArray())
}

/**
 * Given a filter and a transformation provider, iterator through the list, replacing each
 * value that matches the filter with the return value of the transformation provider.
 *
 * @param itemProvider A function that maps, the item to be replaced, to the replacement's value
 * @param max The max number of replaces to perform, default = [Int.MAX_VALUE]
 * @return The number of replacements performed
 */
fun <T> MutableList<T>.replaceIf(
    filter: (T) -> Boolean,
    itemProvider: (T) -> T,
    max: Int = Int.MAX_VALUE
): Int {
    var count = 0
    val it = listIterator()
    while (it.hasNext()) {
        val item = it.next()
        if (filter(item)) {
            // set() keeps the list size. The replacement is not checked against the filter again.
            it.set(itemProvider(item))
            count++
            if (count == max) {
                break
            }
        }
    }
    return count
}

/**
 * Given a filter and a transformation provider, iterator through the list, replacing the first
 * value that matches the filter with the return value of the transformation provider, if found.
 *
 * @param itemProvider A function that maps, the item to be replaced, to the replacement's value
 * @return True if a replacement occurred
 */
fun <T> MutableList<T>.replaceFirstIf(filter: (T) -> Boolean, itemProvider: (T) -> T): Boolean {
    // With max = 1, at most one replacement happens, so the result is 1 or 0.
    return replaceIf(filter, itemProvider, max = 1) == 1
}

/**
 * Whether this [SparseBooleanArray] is non-empty.
 */
val SparseBooleanArray.isNotEmpty: Boolean
    inline get() = size() > 0

/**
 * Whether this [SparseBooleanArray] is empty.
 */
val SparseBooleanArray.isEmpty: Boolean
    inline get() = size() == 0

/**
 * Sets the value for the given key in this [SparseBooleanArray].
 */
operator fun SparseBooleanArray.set(key: Int, value: Boolean) = put(key, value)

/**
 * Compares two lists for equality of their contained entities.
 *
 * @param otherList  The list to compare entity-to-entity
 * @param checkEquality  Custom equality expression to apply
 *
 * @return True if both lists are of equal size and entity at each index, determined equal
 */
inline fun<T> List<T>.isTheSame(
    otherList: List<T>,
    checkEquality: (T, T) -> Boolean
): Boolean {

    // Sizes are compared first so that every index is valid in both lists. Two empty lists count
    // as the same.
    var isTheSame = size == otherList.size

    if (isTheSame) {
        isTheSame = indices.all { checkEquality(this[it], otherList[it]) }
    }

    return isTheSame
}

/**
 * Filters this map to return only key-values where the value is not null.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V: Any> Map<K, V?>.filterValuesNotNull(): Map<K, V> = filterValues { it != null } as Map<K, V>

/**
 * Appends the given element if it is not null
 */
fun <T : Any> Sequence<T>.plusNotNull(element: T?): Sequence<T> =
    if (element != null)
        this + element
    else
        this

/**
 * Appends the given value for the given key if the value is not null
 */
fun <K, V : Any> Map<K, V>.plusNotNull(key: K, element: V?): Map<K, V> =
    if (element != null)
        this + (key to element)
    else
        this

/**
 * Write a boolean to a Parcel in an Android backwards-compatible manner.
 */
fun Parcel.writeBooleanCompat(value: Boolean) {
    // Parcel.writeBoolean exists only from Q, so older devices fall back to writing a byte.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        writeBoolean(value)
    } else {
        writeByte(if (value) 1 else 0)
    }
}

/**
 * Read a boolean from a Parcel in an Android backwards-compatible manner.
 */
fun Parcel.readBooleanCompat(): Boolean {
    // This must mirror writeBooleanCompat on the same branch.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        readBoolean()
    } else {
        readByte() == 1.toByte()
    }
}

/**
 * Distincts the list such that it will only contain distinct entities based on the provided [predicate]
 */
inline fun <T> List<T>.distinct(predicate: (T, T) -> Boolean): List<T> {
    val distinct = ArrayList<T>()
    val removalCandidates = SparseBooleanArray()

    // The first occurrence is kept and every later match is marked and skipped. This costs O(n²)
    // predicate calls.
    for (i in indices) {
        val item = this[i]
        if (removalCandidates[i]) {
            continue
        }

        distinct.add(item)
        ((i+1)..lastIndex).forEach { otherIndex ->
            if (!removalCandidates[otherIndex]) {
                val other = this[otherIndex]
                // The earlier item is always passed first.
                if (predicate(item, other)) {
                    removalCandidates[otherIndex] = true
                }
            }
        }
    }

    return distinct
}

fun <T> T.equalsNotNull(other: T?): Boolean {
    // A null receiver with a null argument gives false.
    return other != null && this == other
}

/**
 * A Number is converted to the requested type, and narrowing truncates: 300 read as Byte gives 44.
 * Any other value goes through a checked cast on the reified type, so a mismatch throws
 * ClassCastException. Only a missing or null value throws IllegalArgumentException.
 */
inline fun <reified T : Any> Map<String, Any?>.getAs(key: String): T = this[key].let {
    when(it) {
        null -> null
        is Number -> when (T::class) {
            Double::class -> it.toDouble()
            Float::class -> it.toFloat()
            Long::class -> it.toLong()
            Int::class -> it.toInt()
            Char::class -> it.toInt().toChar()
            Short::class -> it.toShort()
            Byte::class -> it.toByte()
            UByte::class -> it.toShort().toUByte()
            UShort::class -> it.toInt().toUShort()
            UInt::class -> it.toLong().toUInt()
            // Going through Double loses precision above 2^53.
            ULong::class -> it.toDouble().toULong()
            else -> it
        }
        else -> it
    }
} as T? ?: throw IllegalArgumentException("Cannot parse type for key '$key'")

/**
 * This returns null only for a missing or null value. A value of the wrong type still throws
 * ClassCastException.
 */
inline fun <reified T : Any> Map<String, Any?>.getAsOrNull(key: String): T? = this[key].let {
    when(it) {
        null -> null
        is Number -> when (T::class) {
            Double::class -> it.toDouble()
            Float::class -> it.toFloat()
            Long::class -> it.toLong()
            Int::class -> it.toInt()
            Char::class -> it.toInt().toChar()
            Short::class -> it.toShort()
            Byte::class -> it.toByte()
            UByte::class -> it.toShort().toUByte()
            UShort::class -> it.toInt().toUShort()
            UInt::class -> it.toLong().toUInt()
            ULong::class -> it.toDouble().toULong()
            else -> it
        }
        else -> it
    }
} as T?

inline fun <reified T : Any> Map<String, Any?>.getAs(key: String, default: () -> T): T = this[key].let {
    when(it) {
        null -> null
        is Number -> when (T::class) {
            Double::class -> it.toDouble()
            Float::class -> it.toFloat()
            Long::class -> it.toLong()
            Int::class -> it.toInt()
            Char::class -> it.toInt().toChar()
            Short::class -> it.toShort()
            Byte::class -> it.toByte()
            UByte::class -> it.toShort().toUByte()
            UShort::class -> it.toInt().toUShort()
            UInt::class -> it.toLong().toUInt()
            ULong::class -> it.toDouble().toULong()
            else -> it
        }
        else -> it
    }
} as T? ?: default()

inline fun <reified T : Any> Map<String, Any?>.getAs(key: String, defValue: T): T = this[key].let {
    when(it) {
        null -> null
        is Number -> when (T::class) {
            Double::class -> it.toDouble()
            Float::class -> it.toFloat()
            Long::class -> it.toLong()
            Int::class -> it.toInt()
            Char::class -> it.toInt().toChar()
            Short::class -> it.toShort()
            Byte::class -> it.toByte()
            UByte::class -> it.toShort().toUByte()
            UShort::class -> it.toInt().toUShort()
            UInt::class -> it.toLong().toUInt()
            ULong::class -> it.toDouble().toULong()
            else -> it
        }
        else -> it
    }
} as T? ?: defValue

/**
 * An exception-free method for retrieving a list item.
 */
fun Map<String, Any?>.getList(key: String): List<Any?>? {
    // as? gives null for a value that is not a List. Element types are not checked.
    return this[key] as? List<Any?>
}

/**
 * An exception-free method for retrieving a map item.
 */
fun Map<String, Any?>.getMap(key: String): Map<String, Any?>? {
    // as? gives null for a value that is not a Map. Key and value types are not checked.
    return this[key] as? Map<String, Any?>
}
