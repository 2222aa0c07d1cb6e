/*
 * Appends the service job id in parentheses to the job type's description.
 */
package com.privario.cds.job

internal fun JobType.getDescription(serviceJob: Int): String {
    return "$description ($serviceJob)"
}
