/*
 * Keeps each user's hearing-tracker metrics in a plain-text cache file and serves them back as an
 * NsApiMetricsProvider. writeCache turns the left and right items into comma-separated lines,
 * starting a new file with a timestamp line. readCache parses the item lines back into one list
 * per side, and usageMetrics narrows those lists to a date range. lastCacheUpdate reads only the
 * timestamp line, and clearCache deletes every file carrying the cache prefix. All file work runs
 * on Dispatchers.IO, and cacheDirectory is called again on each access, so the directory is never
 * fixed at construction.
 */
package com.privario.nucleussmart.hearingtracker.data

import com.privario.cdm.JsonExtensions
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.Locus
import com.privario.nsapi.NsApiError
import com.privario.nsapi.NsApiMetricsProvider
import com.privario.nsapi.NsCloudApi
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nsapi.cloud.model.RetrieveMetricsDataValuesItems
import com.privario.nsapi.cloud.model.RetrieveMetricsResults

import java.io.File
import java.nio.file.Paths
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.internal.toImmutableList

/**
 * A [NsApiMetricsProvider] that retrieves the results from a per-user cache file.
 */
class FileCacheMetricsProvider(
    private val cacheDirectory: () -> File
) : NsApiMetricsProvider {

    companion object {
        private const val CACHE_FILE_PREFIX = "hearing_tracker_cache_"
        private const val INSTANT_RECORD_PREFIX = "instant="
        private const val LEFT_STRING = "left"
        private const val RIGHT_STRING = "right"
        private const val TRUE_STRING = "true"
        private const val FALSE_STRING = "false"
        private val localDateFormat = DateTimeFormatter.ISO_LOCAL_DATE

        /**
         * Each item line has five fields in a fixed order: side, ISO date, time in speech seconds,
         * coil offs, ambiguity flag, for example "right,<date>,3600,2,false". deserialiseLineItem
         * reads them back by index 0 to 4, so both must change together.
         */
        fun serialiseItemAsLine(locus: Locus, value: RetrieveMetricsDataValuesItems): String =
            "${serialise(locus)},${value.date.format(localDateFormat)},${value.timeInSpeechSeconds},${value.coilOffs},${serialise(value.isAmbiguous)}\n"

        private fun serialise(value: Boolean): String = if (value) TRUE_STRING else FALSE_STRING
        private fun serialise(value: Locus): String = when (value) {
            Locus.Left -> LEFT_STRING
            Locus.Right -> RIGHT_STRING
        }

        /**
         * The timestamp line is "instant=" followed by epoch milliseconds. deserialiseResults
         * skips it, and lastCacheUpdate reads it.
         */
        private fun serialiseAsLine(instant: Instant) =
            "$INSTANT_RECORD_PREFIX${instant.toEpochMilli()}\n"

        /**
         * Any line that does not start with the instant prefix must parse as an item, otherwise
         * the exception leaves this method. A file holding only the timestamp line gives two empty
         * lists.
         */
        private fun deserialiseResults(lines: Sequence<String>): RetrieveMetricsResults {
            val left: MutableList<RetrieveMetricsDataValuesItems> = mutableListOf()
            val right: MutableList<RetrieveMetricsDataValuesItems> = mutableListOf()

            lines.forEach { line ->
                if (!line.startsWith(INSTANT_RECORD_PREFIX)) {
                    deserialiseLineItem(line).let { (locus, item) ->
                        when (locus) {
                            Locus.Left -> left
                            Locus.Right -> right
                        }.add(item)
                    }
                }
            }

            SLog.d("Finished deserialising")

            return RetrieveMetricsResults(left.toImmutableList(), right.toImmutableList())
        }

        private fun deserialiseLineItem(value: String): Pair<Locus, RetrieveMetricsDataValuesItems> {
            // The split has no quoting or escaping. Only indices 0 to 4 are read, so extra
            // trailing fields are ignored. Note that the constructor takes date, isAmbiguous, tis,
            // coilOffs, which differs from the order on the line.
            val items = value.split(",")
            val locus = tryGetField(items, 0, "locus", ::deserialiseLocus)
            val date = tryGetField(items, 1, "date") { LocalDate.parse(it, localDateFormat) }
            val tis = tryGetField(items, 2, "tis") { it.toInt() }
            val coilOffs = tryGetField(items, 3, "coilOffs") { it.toInt() }
            val isAmbiguous = tryGetField(items, 4, "isAmbiguous", ::deserialiseBoolean)
            return locus to RetrieveMetricsDataValuesItems(date, isAmbiguous, tis, coilOffs)
        }

        private fun <T> tryGetField(
            items: List<String>,
            index: Int,
            name: String,
            transform: (String) -> T
        ) = try {
            transform(
                items.getOrNull(
                    index
                ) ?: throw IllegalArgumentException("Could not find $name [$index] field. (Fields size = ${items.size})")
            )
        } catch (cause: Throwable) {
            throw IllegalArgumentException("Could not parse $name [$index] field")
        }

        /**
         * Returns null for any line without the prefix. A prefixed line with non-numeric digits
         * throws NumberFormatException from toLong.
         */
        private fun tryDeserialiseInstant(value: String): Instant? {
            return if (value.startsWith(INSTANT_RECORD_PREFIX)) {
                Instant.ofEpochMilli(value.removePrefix(INSTANT_RECORD_PREFIX).toLong())
            } else {
                null
            }
        }

        /**
         * Matching is exact and case-sensitive, so "Left" or " left" throws.
         */
        fun deserialiseLocus(value: String): Locus {
            return when (value) {
                LEFT_STRING -> Locus.Left
                RIGHT_STRING -> Locus.Right
                else -> throw IllegalArgumentException("Locus must be '$LEFT_STRING' or '$RIGHT_STRING'")
            }
        }

        fun deserialiseBoolean(value: String): Boolean {
            return when (value) {
                TRUE_STRING -> true
                FALSE_STRING -> false
                else -> throw IllegalArgumentException("Boolean must be '$TRUE_STRING' or '$FALSE_STRING'")
            }
        }
    }

    /**
     * The file name comes from the serialised UUID with hyphens changed to underscores, passed
     * through FileNameKey and given the cache prefix. This gives one file per user inside
     * cacheDirectory().
     */
    private fun getCacheFile(userId: UUID): File {
        val referenceName = JsonExtensions
            .serialiseToString(userId)
            .replace('-', '_')
            .let { FileNameKey.createFrom(it) }
            .addPrefix(CACHE_FILE_PREFIX)

        return Paths.get(cacheDirectory().path, referenceName.toString()).toFile()
    }

    suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            val files =
                cacheDirectory().listFiles { _, name -> name.startsWith(CACHE_FILE_PREFIX) }

            if (files != null) {
                SLog.d("Clearing hearing tracker metrics cache (files: %s)", files.size)

                files.forEach { file ->
                    file.delete()
                }
            }
        }
    }

    suspend fun lastCacheUpdate(userId: UUID): Instant? {
        return withContext(Dispatchers.IO) {
            val file = getCacheFile(userId)

            if (file.exists()) {
                // Returns the first instant line found, which writeCache puts at the top of a new
                // file. Gives null when the file exists but has no such line.
                file.inputStream().bufferedReader().use { reader ->
                    reader.lineSequence()
                        .mapNotNull { tryDeserialiseInstant(it) }
                        .firstOrNull()
                }
            } else {
                null
            }
        }
    }

    /** Reads cache, producing [NsApiError.NotFound] if the cache file does not exist */
    suspend fun readCache(userId: UUID): Result<RetrieveMetricsResults, NsApiError> {
        return withContext(Dispatchers.IO) {
            val cache = getCacheFile(userId)
            if (cache.exists()) {
                // Parse errors from deserialiseResults are thrown to the caller, not returned as a
                // failure. usageMetrics is the caller that turns them into a result.
                cache.inputStream().bufferedReader().use { reader ->
                    deserialiseResults(reader.lineSequence())
                }.let {
                    Result.success(it)
                }
            } else {
                Result.failure(
                    NsApiError.NotFound(
                        NsCloudApi.Operation.RetrieveMetrics,
                        message = "Cache file does not exist for user"
                    )
                )
            }
        }
    }

    /**
     * Retrieves the cached data, keeping only the items dated within [start]..[end].
     */
    override suspend fun usageMetrics(
        start: LocalDate,
        end: LocalDate,
        rootId: UUID
    ): Result<RetrieveMetricsResults, NsApiError> {
        try {
            // The range is closed, so items dated exactly start or end are kept. If start is after
            // end, every item is filtered out.
            val requestedRange = start..end
            return when (val cache = readCache(rootId)) {
                is Success -> {
                    val value = cache.value
                    Success(
                        value.copy(
                            left = value.left.filter { it.date in requestedRange },
                            right = value.right.filter { it.date in requestedRange }
                        )
                    )
                }
                is Fail -> {
                    Fail(cache.error)
                }
            }
        } catch (cause: Throwable) {
            return Result.failure(
                NsApiError.UnexpectedError(
                    NsCloudApi.Operation.RetrieveMetrics,
                    message = "Cache lookup failed: $cause"
                )
            )
        }
    }

    suspend fun writeCache(
        userId: UUID,
        results: RetrieveMetricsResults,
        append: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            getCacheFile(userId).let { file ->
                if (!append || !file.exists()) {
                    file.writeText(serialiseAsLine(Instant.now()))
                }
                // Lines are appended with no check for duplicates, so appending the same results
                // twice stores each item twice.
                file.appendText(serialiseResults(results).joinToString(""))
            }
        }
    }

    private fun serialiseResults(metricsResults: RetrieveMetricsResults): Sequence<String> {
        // Writes all left lines before all right lines, keeping each list's own order. The reader
        // sorts lines by side, so this grouping is not needed to read them back.
        return metricsResults.left.asSequence().let { left ->
            val right = metricsResults.right.asSequence()
            left.map { serialiseItemAsLine(Locus.Left, it) } +
                    right.map { serialiseItemAsLine(Locus.Right, it) }
        }
    }

}
