/*
 * Provides blocking file helpers: a whole-file channel copy, and unzipping a file or stream into a
 * directory. File streams are wrapped in Sentry's instrumented streams. unzipFile opens the
 * archive and hands it to unzipStream, which clears the target directory, checks that each entry's
 * path stays inside it, and writes the entries out through copy.
 */
package com.privario.common.util

import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

object IoUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun copy(source: InputStream, dest: OutputStream) {
        source.copyTo(dest)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(sourceFile: File, destinationFile: File) {
        val source = SentryFileInputStream.Factory.create(FileInputStream(sourceFile), sourceFile).channel
        val destination =
            SentryFileOutputStream.Factory.create(FileOutputStream(destinationFile), destinationFile).channel
        // Transfers the full source length, starting at destination position 0, in one call.
        val size = source.size()
        destination.transferFrom(source, 0, size)
        source.close()
        destination.close()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun unzipFile(zipFile: File, destinationDir: File) {
        val absoluteFile = zipFile.absoluteFile
        SentryFileInputStream.Factory.create(FileInputStream(absoluteFile), absoluteFile).use { fis ->
            unzipStream(fis, destinationDir)
        }
    }

    // Unzip a zipped inputstream into the destination directory.
    // Will close zippedStream when done.
    @JvmStatic
    @Throws(IOException::class)
    fun unzipStream(zippedStream: InputStream, destinationDir: File) {
        // Remove anything previously in destinationDir.
        destinationDir.deleteRecursively()

        // Create destinationDir for the new content.
        destinationDir.mkdir()

        // Entry paths are resolved against the canonical form, so the containment check below
        // compares like with like.
        val canonicalDirPath = destinationDir.canonicalPath

        @Suppress("BlockingMethodInNonBlockingContext")
        ZipInputStream(BufferedInputStream(zippedStream)).use { zis ->
            while (true) {
                val entry = zis.nextEntry ?: break

                val destinationPath = File(canonicalDirPath, entry.name)
                // https://support.google.com/faqs/answer/9294009
                val canonicalPath = destinationPath.canonicalPath
                // The separator suffix matters: with destination /data/out, an entry resolving to
                // /data/out2/x starts with /data/out but not with /data/out/, so it is rejected.
                // An entry such as ../a fails the same way.
                if (canonicalPath != canonicalDirPath &&
                    !canonicalPath.startsWith(canonicalDirPath + File.separator)
                ) {
                    throw SecurityException(
                        "ZIP path traversal vulnerability detected (https://support.google.com/faqs/answer/9294009)." +
                            "\nZip entry: \"${entry.name}\"" +
                            "\nDestination path: \"$canonicalDirPath\"" +
                            "\nCanonical path: \"$canonicalPath\""
                    )
                }

                if (entry.isDirectory) {
                    destinationPath.mkdirs()
                } else {
                    // File entries can arrive without a preceding directory entry, so parent
                    // directories are created here.
                    destinationPath.parentFile?.mkdirs()
                    // copy reads from zis only until the end of the current entry, and the entry
                    // is then closed before the next one is read.
                    SentryFileOutputStream.Factory.create(FileOutputStream(destinationPath), destinationPath)
                        .use { out ->
                            copy(zis, out)
                        }
                    zis.closeEntry()
                }
            }
        }
    }
}
