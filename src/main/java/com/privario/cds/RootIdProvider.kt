package com.privario.cds

import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier

/**
 * Interface for a class that knows how to provide the [CDMRootIdentifier] for the current running
 * instance of the app.
 */
interface RootIdProvider {

    /**
     * Returns the [CDMRootIdentifier] for the current running instance of the app.
     */
    suspend fun getRootId(): CDMRootIdentifier<out CDMPerson>?

}
