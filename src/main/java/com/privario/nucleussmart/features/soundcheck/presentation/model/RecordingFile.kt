/*
 * Bundles a recording's metadata record with its two files and makes the three of them parcelable,
 * writing each file as a URI and turning it back into a File on read. The creator reads values in
 * exactly the order writeToParcel writes them: record, record file, then audio file.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.net.toFile
import androidx.core.net.toUri
import java.io.File

data class RecordingFile(
    val record: RecordingRecord,
    val recordFile: File,
    val audioFile: File
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(record, 0)
        // Files are not Parcelable, so each goes over as a file-scheme URI, which toFile on the
        // reading side accepts.
        dest.writeParcelable(recordFile.toUri(), 0)
        dest.writeParcelable(audioFile.toUri(), 0)
    }

    companion object CREATOR : Parcelable.Creator<RecordingFile> {

        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel) =
            RecordingFile(
                parcel.readParcelable(RecordingRecord::class.java.classLoader)!!,
                parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!.toFile(),
                parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!.toFile()
            )

        override fun newArray(size: Int) = arrayOfNulls<RecordingFile>(size)
    }
}
