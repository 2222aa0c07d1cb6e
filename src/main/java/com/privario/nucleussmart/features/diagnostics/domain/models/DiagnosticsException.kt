package com.privario.nucleussmart.features.diagnostics.domain.models

/**
 * Represents exceptions related to diagnostics operations.
 */
public sealed class DiagnosticsException : Exception() {

    /**
     * Exception thrown when there is no network connection.
     */
    public class NoNetworkConnectionException : DiagnosticsException()

    /**
     * Exception thrown when sending fails.
     */
    public class SendFailedException : DiagnosticsException()
}
