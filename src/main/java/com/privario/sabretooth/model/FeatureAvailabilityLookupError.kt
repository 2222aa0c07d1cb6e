package com.privario.sabretooth.model

/**
 * Represents an error that can occur during a feature availability lookup.
 */
sealed class FeatureAvailabilityLookupError(message: String) : Exception(message) {

    /**
     * An error retrieving the Atlas access token.
     */
    class AtlasAuthTokenRetrievalError : FeatureAvailabilityLookupError("Failed to get Atlas access token")

    /**
     * An error retrieving the privario direct service access token.
     */
    class CdsAuthTokenRetrievalError : FeatureAvailabilityLookupError("Failed to get CDS authentication token")

    /**
     * The remote lookup call returned an error.
     */
    class RemoteLookupError(message: String) : FeatureAvailabilityLookupError(message)

    /**
     * The response from the server was not the expected format.
     */
    class ResponseParseError(message: String) : FeatureAvailabilityLookupError(message)

}
