/*
 * Serialises the descriptive context of one DataLog as a single JSON object through Gson's
 * JsonWriter, leaving out the raw schema and data bytes. writeContext opens the object and then
 * emits, in order, a schema sub-object, an uploadingClient sub-object, flat identifier, locus,
 * firmware and capture properties, and any log-type-specific field. Each private helper appends to
 * the same JsonWriter and returns it, so it must be called while an object is open. The caller's
 * Writer is flushed but not closed here.
 */
package com.privario.nsapi.datalogs

import com.privario.nsapi.Locus
import com.privario.nsapi.Rfc3339DateConverter
import com.google.gson.stream.JsonWriter
import org.jetbrains.annotations.Contract
import java.io.BufferedWriter
import java.io.IOException
import java.io.Writer

object DataLogContextWriter {

    /**
     * The when has no else branch, so adding a Locus case forces a change here instead of silently
     * emitting an unknown value.
     */
    @Contract(pure = true)
    private fun toJSON(locus: Locus): String {
        return when (locus) {
            Locus.Left -> "left"
            Locus.Right -> "right"
        }
    }

    @Throws(IOException::class)
    private fun writeContextProperties(writer : JsonWriter, dataLog: DataLog): JsonWriter =
            writer
                    .name("id").value(dataLog.id.toString())
                    .name("belongsTo").value(dataLog.belongsTo.toString())
                    .name("ref_User").value(dataLog.refUser.toString())
                    .name("ref_Device").value(dataLog.refDevice.toString())
                    .name("ref_Implant").value(dataLog.refImplant.toString())
                    .name("locus").value(toJSON(dataLog.locus))
                    .name("firmwareVersion").value(dataLog.firmwareVersion)
                    .name("ref_Firmware").value(dataLog.refFirmware.toString())
                    .name("capturedAt").value(Rfc3339DateConverter.toPersist(dataLog.captureDate))

    @Throws(IOException::class)
    private fun writeLogTypeSpecificProperties(writer : JsonWriter, metaData: DataLogMetaData) : JsonWriter {
        // Implant metadata adds no fields. Sound processor metadata joins the owner and owned
        // configuration ids with a dot, so owner A and owned B give "A.B".
        return when (metaData) {
            is ImplantDataLogMetaData -> writer
            is SoundProcessorDataLogMetaData ->
                writer
                        .name("ref_DeviceConfiguration").value("${metaData.deviceConfigurationIdOwner}.${metaData.deviceConfigurationIdOwned}")
        }
    }

    @Throws(IOException::class)
    private fun writeSchema(writer: JsonWriter, dataLog: DataLog): JsonWriter {
        val schemaWriter = writer.name("schema").beginObject()

        // Only the class label depends on the metadata subtype. Both subtypes share the fixed
        // version "1.0.0".
        when (dataLog.logTypeMetaData) {
            is ImplantDataLogMetaData ->
                schemaWriter.name("version").value("1.0.0").name("class").value("Implant Datalog Context")
            is SoundProcessorDataLogMetaData ->
                schemaWriter.name("version").value("1.0.0").name("class").value("Sound Processor Datalog Context")
        }

        return schemaWriter.endObject()
    }

    @Throws(IOException::class)
    private fun writeUploadingClient(writer : JsonWriter, uploadingClient: UploadingClient) : JsonWriter {
        val clientWriter = writer.name("uploadingClient").beginObject()

        clientWriter.name("ref_Client")
                .value(uploadingClient.clientId.toString())
                .name("clientVersion")
                .value(uploadingClient.clientVersion)

        return clientWriter.endObject()
    }

    @Throws(IOException::class)
    fun writeContext(dataLog: DataLog, output : Writer) {
        // Wraps the output only when it is not already buffered, which avoids stacking a second
        // buffer.
        val bufferedOutput = if (output is BufferedWriter) output else BufferedWriter(output, 8192)
        val writer = JsonWriter(bufferedOutput)

        writer.beginObject()

        // The call order fixes the key order of the emitted JSON.
        writeSchema(writer, dataLog)
        writeUploadingClient(writer, dataLog.uploadingClient)
        writeContextProperties(writer, dataLog)
        writeLogTypeSpecificProperties(writer, dataLog.logTypeMetaData)

        writer.endObject()

        // Without this flush, buffered output could stay unwritten, because nothing here closes
        // the caller's Writer.
        writer.flush()
    }
}
