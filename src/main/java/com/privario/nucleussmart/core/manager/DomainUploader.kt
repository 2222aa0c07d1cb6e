package com.privario.nucleussmart.core.manager

import io.reactivex.Single

/**
 * Provides the functionality to upload all the pending data for the domain to the backend
 */
interface DomainUploader {

    /**
     * Uploads the unsynchronised data to the backend.
     */
    fun uploadPending(): Single<DomainUpdateSummary>
}
