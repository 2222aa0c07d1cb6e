/*
 * Holds one backup job's uploads, which can never be empty.
 */
package com.privario.cds.backup.work

import com.privario.sabretooth.util.NonEmptyList

data class BackupWork<T>(val uploads: NonEmptyList<T>)
