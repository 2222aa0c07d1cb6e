package com.privario.sabretooth.util

import com.privario.sabretooth.model.DataSharingConsentState
import com.privario.cdm.CDMAuditData
import com.privario.cdm.CDMClinicalDataSharingRelationshipRole
import com.privario.cdm.CDMConsentStatus
import com.privario.cdm.CDMDocumentState
import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMPersonOrganisationRelationship
import com.privario.cdm.asCDMEnumValue
import com.privario.cdm.asCDMValue
import com.privario.cdm.copy
import com.privario.cdm.value
import com.privario.sabretooth.model.DataSharingConsentError
import com.privario.sabretooth.model.DataSharingConsentInformation

/**
 * One clinic's data sharing consent as one relationship holds it: whether the clinic's request is
 * still open (document state requested), whether the current user made the last change, and the
 * consent status.
 */
private data class ConsentRequestInfo(
    val clinicName: String,
    val isDocStateRequested: Boolean,
    val isFromUser: Boolean,
    val status: CDMConsentStatus,
    val relationship: CDMPersonOrganisationRelationship
) {
    /**
     * A request the user has not answered yet is REQUESTED; otherwise granted consent is GIVEN
     * and declined consent DENIED.
     */
    val dataSharingConsentState: DataSharingConsentState
        get() = when {
            isDocStateRequested && !isFromUser -> DataSharingConsentState.REQUESTED
            status == CDMConsentStatus.GRANTED -> DataSharingConsentState.GIVEN
            else -> DataSharingConsentState.DENIED
        }
}

/**
 * Yields the first data sharing role whose consent status is known; a null status counts as
 * UNKNOWN and is skipped. Returns null if no role qualifies.
 */
private fun CDMPersonOrganisationRelationship.getConsentRequest(clinic: CDMOrganisation, auditData: CDMAuditData): ConsentRequestInfo? {
    return relationshipRoles.asSequence().mapNotNull {
        val role = it.value as? CDMClinicalDataSharingRelationshipRole ?: return@mapNotNull null
        val status = role.otherClinicalDataSharing.value ?: CDMConsentStatus.UNKNOWN
        if (status != CDMConsentStatus.UNKNOWN) {
            val refUser = role.lastModified?.value?.refUser
            val isRequested = documentState?.value == CDMDocumentState.REQUESTED
            // isFromUser is true only when the role was last modified by the same user as
            // auditData.
            ConsentRequestInfo(clinic.name ?: "", isRequested, refUser == auditData.refUser, status, this@getConsentRequest)
        } else {
            null
        }
    }.firstOrNull()
}

fun List<CDMPersonOrganisationRelationship>.getDataSharingConsent(clinic: CDMOrganisation, auditData: CDMAuditData): DataSharingConsentInformation? {
    val consentRequests = mapNotNull {
        // Every relationship must target the given clinic; a mismatch throws
        // IllegalStateException.
        check(it.refTarget == clinic.id) { "getDataSharingConsent() can be called only for relationships with the same clinic" }
        it.getConsentRequest(clinic, auditData)
    }

    // Null when no relationship holds a data sharing role with a known status.
    if (consentRequests.isEmpty()) return null

    val mainRequest = consentRequests.getMainRequest()

    return DataSharingConsentInformation(
        clinicName = mainRequest.clinicName,
        consentState = mainRequest.dataSharingConsentState,
        relationship = mainRequest.relationship
    )
}

/**
 * Picks the request to report: requests with the requested document state come first and the first one is kept
 * if it was last modified by the current user; otherwise the last request with granted consent replaces it.
 */
private fun List<ConsentRequestInfo>.getMainRequest(): ConsentRequestInfo {
    // True sorts before false; the sort is stable, so the original order is kept within each
    // group.
    val requests = sortedByDescending { it.isDocStateRequested }

    var mainRequest = requests.first()
    requests.forEach {
        // Replacement stops once the held request is from the current user. Example: a non-user
        // first request, then granted user request A and granted request B, leaves A.
        if (!mainRequest.isFromUser && it.status == CDMConsentStatus.GRANTED) {
            mainRequest = it
        }
    }

    return mainRequest
}

fun CDMPersonOrganisationRelationship.updateDataSharingConsent(newStatus: CDMConsentStatus, auditData: CDMAuditData): CDMPersonOrganisationRelationship {
    val dataSharingRole = relationshipRoles.asSequence()
        .mapNotNull { it.value as? CDMClinicalDataSharingRelationshipRole }
        .firstOrNull() ?: throw DataSharingConsentError("Data sharing relationship role is not found")

    val newDataSharingRole = dataSharingRole.copy(
        otherClinicalDataSharing = newStatus.asCDMEnumValue,
        lastModified = auditData.asCDMValue
    )

    // Drops every data sharing role, so the result holds exactly one, appended last.
    val newRoles = relationshipRoles
        .filterNot { it.value is CDMClinicalDataSharingRelationshipRole }
        .toMutableList()
    newRoles.add(newDataSharingRole.asCDMValue)

    // REQUESTED makes this relationship rank first in getDataSharingConsent.
    return copy(relationshipRoles = newRoles, documentState = CDMDocumentState.REQUESTED.asCDMEnumValue)
}
