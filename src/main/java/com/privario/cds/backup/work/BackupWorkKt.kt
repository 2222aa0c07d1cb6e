/*
 * Turns document ids into backup work made of per-owner document counts, or returns null when no
 * document qualifies.
 */
@file:JvmName("BackupWorkKt")

package com.privario.cds.backup.work

import com.privario.cds.backup.CdsDocOwner
import com.privario.sabretooth.util.semigroup.Mapped
import com.privario.sabretooth.util.semigroup.Sum
import com.privario.sabretooth.util.toNonEmpty

fun fromDocumentIds(docIds: List<String>): BackupWork<Pair<CdsDocOwner, Int>>? {
    // Example: two ids of owner A and one of B give (A, 2) and (B, 1), while ids whose owner is
    // excluded from backup add nothing.
    return docIds.map { CdsDocOwner.fromDocumentName(it) }
        .filter { it.includeInBackup() }
        .map { it to Sum.one }
        // Sums up the document count per owner
        .let { Mapped.from(it).value }
        .map { (owner, count) -> owner to count.value }
        .toNonEmpty()
        ?.let { BackupWork(it) }
}
