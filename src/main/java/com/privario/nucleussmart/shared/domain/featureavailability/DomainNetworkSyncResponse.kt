/*
 * Outcomes a feature availability sync can report: retry, failure or success.
 */
package com.privario.nucleussmart.shared.domain.featureavailability

enum class DomainNetworkSyncResponse {
    RETRY, FAILED, SUCCESS
}
