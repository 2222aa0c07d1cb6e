package com.privario.nucleussmart.shared.domain

/**
 * A class for retrieving information about the space being used by different on-device directories
 */
public interface StorageUseInformationProvider {

    /**
     * Returns information about the directories (including the name and space being used).
     *
     * @param includedAllSubdirectories indicates whether to calculate global size of a directory or
     *                                separately for each file. [I.E. a directory containing a file
     *                                and a subdirectory, either the subdirectory is to be
     *                                separately included in the results(true) or included in totals
     *                                of parent directory(false)]
     */
    public suspend fun getStorageUseByDirectories(
        includedAllSubdirectories: Boolean,
    ): List<StorageUseInformation>
}

/**
 * Zero parts are left out and the rest joined with ", ", so 1049601 gives "1MB, 1KB, 1B" and
 * 1048576 gives "1MB".
 */
internal fun Long.toPrettyString(): String {
    val megaBytes: Long = this / (1024 * 1024)
    val megaBytesExtra = this - megaBytes * (1024 * 1024)
    val kiloBytes: Long = megaBytesExtra / 1024
    val bytes: Long = megaBytesExtra - kiloBytes * 1024
    val result = StringBuilder()
    var addComma = false

    fun prependCommaIfNeeded() {
        if (addComma) {
            result.append(", ")
        }
        addComma = true
    }

    if (megaBytes != 0L) {
        prependCommaIfNeeded()
        result.append(megaBytes)
        result.append("MB")
    }

    if (kiloBytes != 0L) {
        prependCommaIfNeeded()
        result.append(kiloBytes)
        result.append("KB")
    }
    // Bytes are still written when nothing came before, so 0 gives "0B" instead of an empty
    // string.
    if (bytes != 0L || !addComma) {
        prependCommaIfNeeded()
        result.append(bytes)
        result.append("B")
    }
    return result.toString()
}
