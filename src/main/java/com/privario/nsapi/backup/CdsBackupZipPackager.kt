package com.privario.nsapi.backup

import com.google.gson.stream.JsonWriter
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [CdsBackupWriter] that writes one zip file holding:
 * - documents/<n>.json: each document's JSON, numbered in the order the flow emits them.
 * - manifest.json: the schema, the document count and, for each document, its id and file name.
 *
 * Entries are numbered rather than named by document id, since ids may hold characters that are
 * not safe in file names.
 */
class CdsBackupZipPackager : CdsBackupWriter {

    override suspend fun write(documents: Flow<CdsJsonDocument>): ByteArray {
        val output = ByteArrayOutputStream()
        val entries = mutableListOf<Pair<String, String>>()

        ZipOutputStream(output, Charsets.UTF_8).use { zip ->
            documents.collect { document ->
                val fileName = "$DOCUMENTS_FOLDER${entries.size}.json"
                zip.putNextEntry(ZipEntry(fileName))
                zip.write(document.json.toByteArray(Charsets.UTF_8))
                zip.closeEntry()
                entries += document.id to fileName
            }

            zip.putNextEntry(ZipEntry(MANIFEST_FILE_NAME))
            // Not closed: closing the JsonWriter would close the zip before its central directory
            // is written. flush() pushes the text into this entry.
            val manifest = JsonWriter(zip.writer(Charsets.UTF_8))
            manifest.beginObject()
                .name("schema").beginObject()
                    .name("version").value("1.0.0")
                    .name("class").value("CDS Backup Manifest")
                .endObject()
                .name("documentCount").value(entries.size.toLong())
                .name("documents").beginArray()
            entries.forEach { (id, fileName) ->
                manifest.beginObject()
                    .name("id").value(id)
                    .name("filename").value(fileName)
                    .name("mime").value("application/json")
                    .endObject()
            }
            manifest.endArray().endObject().flush()
            zip.closeEntry()
            zip.finish()
        }
        return output.toByteArray()
    }

    companion object {
        private const val MANIFEST_FILE_NAME: String = "manifest.json"
        private const val DOCUMENTS_FOLDER: String = "documents/"
    }
}
