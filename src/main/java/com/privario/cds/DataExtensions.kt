/*
 * Helpers that deduplicate and search lists of domain upload records; both rely on matches, which
 * compares recipient id, request and error.
 */
package com.privario.cds

import android.util.SparseBooleanArray
import com.privario.atlas.model.UserDomainRequest_1_0
import com.privario.cds.account.DomainUploadData
import com.privario.cds.account.DomainUploadDataPermanentError
import java.util.UUID

/**
 * Keeps the first record of each matching group in its original order, using quadratic
 * comparisons; for example, [A, B, A2] where A2 matches A gives [A, B].
 */
fun List<DomainUploadData>.distinctDomainUploadData(): List<DomainUploadData> {

    val list: MutableList<DomainUploadData> = ArrayList()
    // handled marks indexes found to duplicate an earlier kept record, so they are neither kept
    // nor used as a new first.
    val handled = SparseBooleanArray()

    for (i in indices) {
        val first = get(i)
        if (!handled.get(i)) {
            list.add(first)
            for (j in i + 1 until size) {
                val second = get(j)
                if (!handled.get(j)) {
                    if (first.matches(second.spRecipientId, second.userDomainRequest, second.error)) {
                        handled.put(j, true)
                    }
                }
            }
        }
    }

    return list
}

fun List<DomainUploadData>.findPendingUploadRecord(
    spRecipientId: UUID,
    userDomainRequest: UserDomainRequest_1_0
): DomainUploadData? {
    // A null error means only records without a permanent error count as pending.
    return firstOrNull { it.matches(spRecipientId, userDomainRequest, null) }
}

fun DomainUploadData.matches(
    otherSpRecipientId: UUID,
    otherUserDomainRequest: UserDomainRequest_1_0,
    otherError: DomainUploadDataPermanentError?
): Boolean {
    // All three values are compared with equals, so a null error matches only a null error.
    return spRecipientId == otherSpRecipientId &&
        userDomainRequest == otherUserDomainRequest &&
        error == otherError
}
