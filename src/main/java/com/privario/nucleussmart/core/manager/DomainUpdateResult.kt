/*
 * Classifies the outcome of one domain update; only a transient error asks for a retry.
 */
package com.privario.nucleussmart.core.manager

enum class DomainUpdateResult {
    Done,
    PermanentError,
    TransientError,
    ;

    fun shouldRetry(): Boolean = when (this) {
        Done, PermanentError -> false
        TransientError -> true
    }
}
