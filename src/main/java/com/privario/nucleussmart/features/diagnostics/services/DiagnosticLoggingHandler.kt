/*
 * Writes java.util.logging records to a rotating set of timestamp-named files in logDir and hands
 * the smaller ones out through LogFileProvider. The constructor opens the first file. publish then
 * opens a new one whenever the current file's byte count reaches individualLogFileSizeLimit, and
 * every opening also prunes the directory. provideLogFiles pins each file it returns, and
 * pinForDateByFile is the state shared between these two paths, guarded by its own lock.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.ByteCountingOutputStream
import com.privario.nucleussmart.shared.domain.file.LogFileProvider
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.LogRecord
import java.util.logging.StreamHandler

const val ONE_MEGABYTE = 1024L * 1024L

/**
 * Defaults are 2 MB per file, the 8 newest files kept, and pins held for 5 minutes; clock and
 * shouldUnpin decide when each pin expires.
 */
class DiagnosticLoggingHandler(
        private val logDir: File,
        private val legacyLogFileSizeLimit: Long = 10 * ONE_MEGABYTE,
        private val individualLogFileSizeLimit: Long = 2 * ONE_MEGABYTE,
        private val numberOfLogFiles: Int = 8,
        private val pinFileFor: Long = TimeUnit.MINUTES.toMillis(5),
        private val clock: Clock = Clock { System.currentTimeMillis() },
        private val shouldUnpin: ShouldUnpinPredicate = ShouldUnpinPredicate { _, clearLogsAfter ->
            clearLogsAfter < clock.currentTimeMillis()
        },
        private val fileNamePrefix: String? = null,
        private val logPrefix: String? = null
) : StreamHandler(), LogFileProvider {

    // Replaced on every rotation, so the byte count always refers to the file that is open now.
    private lateinit var byteCountingOutputStream: ByteCountingOutputStream

    // Millisecond precision means two files opened in the same millisecond share one name, and
    // with shouldAppend the second opening appends to the first.
    private val logFileNameFormat = SimpleDateFormat("yyyyMMddHHmmssSSS'.log'", Locale.US)

    /** Maps log file to the time after which it may be unpinned (and deleted again like any other old file) */
    private val pinForDateByFile = mutableMapOf<File, Long>()

    init {
        // Runs after the fields above are initialised, which openNextLogFile needs because it uses
        // logFileNameFormat and pinForDateByFile.
        openNextLogFile()
    }

    private fun isLogFileLimitReached(): Boolean {
        // The check happens before a record is written, so a file can exceed the limit by one
        // record.
        return byteCountingOutputStream.bytesWritten >= individualLogFileSizeLimit
    }

    private fun openNextLogFile(shouldAppend: Boolean = true, closeOtherFiles: Boolean = false) {
        logDir.mkdirs()
        val nextLogFileName = logFileNameFormat.format(clock.currentTimeMillis())

        val prefix = fileNamePrefix
        val fileName = if (prefix != null) {
            "$prefix $nextLogFileName"
        } else {
            nextLogFileName
        }

        val file = File(logDir, fileName)
        val fos = FileOutputStream(file, shouldAppend)
        // The chain is file, then Sentry file-I/O instrumentation, then the buffer, then the byte
        // counter; setOutputStream flushes and closes the previous stream first.
        val instrumentedFos = SentryFileOutputStream.Factory.create(fos, file, shouldAppend)
        val bos = BufferedOutputStream(instrumentedFos)
        byteCountingOutputStream = ByteCountingOutputStream(bos)
        this.setOutputStream(byteCountingOutputStream)
        byteCountingOutputStream.flush()

        if (closeOtherFiles) {
            logDir.listFiles()?.filterNot { it.name == file.name }?.forEach { it.delete() }
            SLog.i("Deleted other log files...")
        }

        // Files over legacyLogFileSizeLimit are deleted whatever their age or pin; for example,
        // one 12 MB file is reported as 1 file, 12.000MB.
        val filesBiggerThanOneMb = logDir.listFiles()?.filter { it.length() > legacyLogFileSizeLimit }

        if (filesBiggerThanOneMb != null) {
            val biggerFileTotalSize = mutableListOf<Long>()
            filesBiggerThanOneMb.forEach { bigFile ->
                val fileSize = bigFile.length()
                bigFile.delete()
                biggerFileTotalSize.add(fileSize)
            }

            if (biggerFileTotalSize.isNotEmpty()) {
                SLog.issue("LOGGING", "Deleted Large Log File/s",
                        "no of files: %d total size: %.3fMB",
                        biggerFileTotalSize.size, biggerFileTotalSize.sumOf { it / ONE_MEGABYTE.toDouble() })
            }
        }

        // unpin the ones after timeout expired
        val pinnedFiles = synchronized(this.pinForDateByFile) {
            // Expired pins are dropped, and the rest are copied into a set so the deletion below
            // works on a snapshot outside the lock.
            if (pinForDateByFile.isEmpty()) {
                emptySet()
            } else {
                val iterator = pinForDateByFile.iterator()
                while (iterator.hasNext()) {
                    val (file, clearLogsAfter) = iterator.next()
                    if (shouldUnpin.predicate(file, clearLogsAfter)) {
                        iterator.remove()
                    }
                }
                pinForDateByFile.keys.toSet()
            }
        }

        // Files are sorted newest first, with ties broken by name; the first numberOfLogFiles are
        // kept and the rest are deleted unless pinned. For example, with 10 files where the 9th is
        // pinned, only the 10th is removed.
        logDir.listFiles()
                ?.map { it to it.lastModified() }
                ?.sortedWith(Comparator { (fileLeft, mtimeLeft), (fileRight, mtimeRight) ->
                    // NOTE: checking both file names and modified times makes sure we have consistent ordering
                    // when more than one file has the the same modified time.
                    mtimeRight.compareTo(mtimeLeft).takeIf { it != 0 }
                            ?: fileRight.name.compareTo(fileLeft.name)
                })
                ?.filterIndexed { i, pair ->
                    // Files after the numberOfLogFiles element unless some needs to be pinned
                    i >= numberOfLogFiles && pinnedFiles.contains(pair.first) == false
                }
                ?.forEach { it.first.delete() }
    }

    fun clearLogFiles() {
        // Deletes every other file in logDir, pinned ones included; their pin entries remain until
        // shouldUnpin expires them.
        openNextLogFile(closeOtherFiles = true)
    }

    override fun provideLogFiles(): List<File> {
        // Each returned file gets a deadline of now + pinFileFor, and a repeated call pushes that
        // deadline further out.
        return synchronized(pinForDateByFile) {
            // don't provide anything at or above the legacy size limit, that is "big" file anyway
            logDir.listFiles()
                    ?.filter { it.length() < legacyLogFileSizeLimit }
                    ?.also { list ->
                        list.forEach { pinForDateByFile[it] = clock.currentTimeMillis() + pinFileFor }
                    } ?: listOf()
        }
    }

    override fun publish(logRecord: LogRecord?) {
        val logPrefix = logPrefix

        // When a prefix is set, a record with no message is dropped as well.
        if (logPrefix != null) {
            // Only publish log records which contain the given log prefix
            if (logRecord?.message?.contains(logPrefix) != true) {
                return
            }
        }

        // This runs before isLoggable, so even a record that is then rejected can cause a
        // rotation.
        if (isLogFileLimitReached()) {
            openNextLogFile()
        }

        if (this.isLoggable(logRecord)) {
            super.publish(logRecord)
            // Flushing after each record keeps file lengths on disk current for provideLogFiles
            // and the size checks.
            flush()
        }
    }
}
