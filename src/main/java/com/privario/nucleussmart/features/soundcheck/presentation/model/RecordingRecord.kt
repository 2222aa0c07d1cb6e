/*
 * Holds the metadata for one recording and flattens it into a Parcel field by field. The creator
 * rebuilds it by reading the same fields in the same order, so adding, removing or reordering a
 * field needs matching changes in both methods, or every later value is read from the wrong
 * position.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.model

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import com.privario.sabretooth.model.Locus
import com.privario.spapi.transport.simulated.model.asByteArray
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.DeviceNumberVal
import java.util.Date
import java.util.UUID

data class RecordingRecord(
    val uuid: UUID,
    val platform: String,
    val timestamp: Date,
    val deviceNumber: DeviceNumberVal,
    val audioFormat: String,
    val duration: Long,
    val locus: Locus,
    val audioInputType: AudioInputTypeVal.Enum,
    val audioInputDeviceModel: AudioInputDeviceModelVal.Enum
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // UUID is not Parcelable, so it travels wrapped in ParcelUuid and is unwrapped on read.
        dest.writeParcelable(ParcelUuid(uuid), flags)
        dest.writeString(platform)
        // Stored as epoch milliseconds; the creator sets them back onto a fresh Date.
        dest.writeLong(timestamp.time)
        dest.writeByteArray(deviceNumber.asByteArray())
        dest.writeString(audioFormat)
        dest.writeLong(duration)
        // The three enums are stored by ordinal and read back by index, so an entry written as 2
        // comes back as entries[2]. Reordering enum entries changes the value that is restored,
        // and an index past the end throws.
        dest.writeInt(locus.ordinal)
        dest.writeInt(audioInputType.ordinal)
        dest.writeInt(audioInputDeviceModel.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<RecordingRecord> {

        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel) =
            RecordingRecord(
                parcel.readParcelable<ParcelUuid>(ParcelUuid::class.java.classLoader)!!.uuid,
                parcel.readString()!!,
                Date().apply {
                    time = parcel.readLong()
                },
                DeviceNumberVal.fromByteArray(
                    ByteArray(DeviceNumberVal.BYTES).also {
                        parcel.readByteArray(it)
                    }.inputStream()
                ),
                parcel.readString()!!,
                parcel.readLong(),
                Locus.values[parcel.readInt()],
                AudioInputTypeVal.Enum.entries[parcel.readInt()],
                AudioInputDeviceModelVal.Enum.entries[parcel.readInt()]
            )

        override fun newArray(size: Int) = arrayOfNulls<RecordingRecord>(size)
    }
}
