package com.privario.nsapi.datalogs

import com.google.gson.stream.JsonWriter
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.Writer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.text.Charsets

/**
 * Implementation of [DataLogWriter] that writes no more than one data log per zip file. The zip
 * file contains several files:
 * - datalog.bin: Raw Data Log.
 * - context.json: Context metadata of the [DataLog].
 * - schema.bin: Raw Schema.
 * - manifest.json: A manifest describing each file contained in the zip archive.
 */
class DataLogZipPackager : DataLogWriter {

    override fun write(dataLogs: List<DataLog>, outputStream: OutputStream) {

        // Each data log becomes a nested zip entry, so the output is a zip of zips. keepOpen()
        // stops use {} from closing the caller's stream.
        ZipOutputStream(outputStream.keepOpen().buffered(), Charsets.UTF_8).use { zipOutputStream ->

            dataLogs.forEach { dataLog ->
                zipOutputStream.putNextEntry(ZipEntry(dataLog.generateDataLogPackageName()))
                // The inner write wraps this stream in keepOpen() too, so closing the inner zip
                // leaves this entry open for closeEntry().
                write(dataLog, zipOutputStream)
                zipOutputStream.flush()
                zipOutputStream.closeEntry()
            }

            // finish() writes the central directory. Closing only reaches NonClosingOutputStream,
            // which flushes the stream it wraps instead of closing it.
            zipOutputStream.finish()
            zipOutputStream.flush()
        }
    }

    /**
     * Writes the specified [DataLog] to the specified [outputStream] in a Zip file format.
     *
     * @param dataLog the data log to be written.
     */
    fun write(dataLog: DataLog, outputStream: OutputStream) {

        ZipOutputStream(outputStream.keepOpen().buffered()).use { zipOutputStream ->

            // context.json
            zipOutputStream.putNextEntry(ZipEntry(ManifestFileEntry.Context.fileName))
            // This writer is never closed, because closing it would also close zipOutputStream.
            DataLogContextWriter.writeContext(dataLog, zipOutputStream.writer(Charsets.UTF_8).buffered())
            zipOutputStream.flush()
            zipOutputStream.closeEntry()

            // datalog.bin
            zipOutputStream.putNextEntry(ZipEntry(ManifestFileEntry.DataLog.fileName))
            zipOutputStream.write(dataLog.rawDataLog)
            zipOutputStream.flush()
            zipOutputStream.closeEntry()

            // schema.bin
            zipOutputStream.putNextEntry(ZipEntry(ManifestFileEntry.Schema.fileName))
            zipOutputStream.write(dataLog.rawSchema)
            zipOutputStream.flush()
            zipOutputStream.closeEntry()

            // manifest.json
            zipOutputStream.putNextEntry(ZipEntry(ManifestFileEntry.Manifest.fileName))
            // writeManifest flushes its JsonWriter, which pushes the buffered text into this entry
            // before closeEntry().
            writeManifest(zipOutputStream.writer(Charsets.UTF_8).buffered())
            zipOutputStream.flush()
            zipOutputStream.closeEntry()

            zipOutputStream.finish()
            zipOutputStream.flush()
        }
    }

    private fun DataLog.generateDataLogPackageName() : String {
        // There is no else branch, so every metadata subtype needs its own suffix here.
        val suffix = when (logTypeMetaData) {
            is ImplantDataLogMetaData -> "implant"
            is SoundProcessorDataLogMetaData -> "sound-processor"
        }

        // For example, id "abc" with sound processor metadata gives
        // "abc.sound-processor-datalog.zip".
        return "$id.$suffix-datalog.zip"
    }

    /**
     * [OutputStream] that can be closed, preventing the underlying output stream to also be closed.
     * Used to prevent closing the original output stream when closing a [ZipOutputStream].
     */
    private class NonClosingOutputStream(private val stream: OutputStream) : OutputStream() {

        /**
         * Flushes the wrapped stream but never closes it. super.close() does nothing.
         */
        override fun close() {
            stream.flush()
            super.close()
        }

        override fun flush() {
            stream.flush()
        }

        /**
         * This is the only write override, so array writes fall back to OutputStream's
         * byte-by-byte loop. The buffered() wrapper in front reduces those calls.
         */
        override fun write(b: Int) {
            stream.write(b)
        }
    }

    /**
     * Creates a [NonClosingOutputStream] backed by the given [OutputStream].
     */
    private fun OutputStream.keepOpen() : OutputStream =
        NonClosingOutputStream(this)

    /**
     * Writes the JSON representation of a [ManifestFileEntry] for the specified file entry.
     */
    private fun JsonWriter.writeFileEntry(fileEntry: ManifestFileEntry): JsonWriter =
        beginObject()
            .name("filename").value(fileEntry.fileName)
            .name("type").value(fileEntry.type)
            .name("mime").value(fileEntry.mime)
        .endObject()

    /**
     * Writes the manifest to [output], representing all of the files in the zip file.
     */
    private fun writeManifest(output: Writer) =
        JsonWriter(output.buffered()).beginObject()
            // schema
            .name("schema").beginObject()
                .name("version").value("1.0.0")
                .name("class").value("Datalog Upload Manifest")
            .endObject()
            // files
            .name("files").beginArray()
                // context
                .writeFileEntry(ManifestFileEntry.Context)
                // manifest
                .writeFileEntry(ManifestFileEntry.Manifest)
                // datalog.bin
                .writeFileEntry(ManifestFileEntry.DataLog)
                // schema.bin
                .writeFileEntry(ManifestFileEntry.Schema)
            .endArray()
        .endObject()
            .flush()

    /**
     * Represents a single file included in the zip file.
     */
    enum class ManifestFileEntry(val fileName: String, val type: String, val mime: String) {
        DataLog("datalog.bin", "datalog", "application/octet-stream"),
        Schema("schema.bin", "schema", "application/octet-stream"),
        Context("context.json", "context", "application/json"),
        Manifest("manifest.json", "manifest", "application/json")
    }
}

/**
 * Serialise [DataLog] based on the configuration of the writer.
 * @param dataLogs the Data Logs to convert to a byte array.
 * @return byte array representation of the data logs and schemas.
 */
fun DataLogWriter.serialise(dataLogs: List<DataLog>): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    return byteArrayOutputStream.use {
        // The buffered wrapper is never closed. Its bytes reach the array because write() flushes
        // it when its zip is closed.
        write(dataLogs, it.buffered())
        it.flush()
        it.toByteArray()
    }
}
