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
