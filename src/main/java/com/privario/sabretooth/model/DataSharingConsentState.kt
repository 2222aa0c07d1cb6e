package com.privario.sabretooth.model

/**
 * Represents the state of the user's data sharing consent request.
 */
enum class DataSharingConsentState {

    /**
     * The user has not yet responded to the data sharing consent request.
     */
    REQUESTED,

    /**
     * The user has given consent for data sharing.
     */
    GIVEN,

    /**
     * The user has denied consent for data sharing.
     */
    DENIED

}
