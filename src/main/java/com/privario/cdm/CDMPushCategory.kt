/*
 * Lists the data categories that can be pushed, each paired with its string value; DIRECTION_KEY
 * holds the word for the push direction, alongside ALL.
 */
package com.privario.cdm

enum class CDMPushCategory(
    val value: String
) {
    ALL("all"),
    ACCOUNT_MANAGEMENT("accountManagement"),
    REFERENCES("references"),
    RELATIONSHIPS("relationships"),
    CLINICAL_INSTRUCTION("clinicalInstruction"),
    CLINICIAN_DRIVEN_CLINICAL_ACTIVITY("clinicianDrivenClinicalActivity"),
    CLINICAL_ACTIVITY("clinicalActivity"),
    CLINICAL_ACCOUNT_MANAGEMENT("clinicalAccountManagement");

    companion object {
        const val DIRECTION_KEY = "push"
    }
}
