/*
 * Maps a Couchbase Database to its default Collection through the ensureDefaultCollection
 * extension from the sabretooth utilities.
 */
package com.privario.clientremote.di

import com.privario.sabretooth.util.ensureDefaultCollection
import com.couchbase.lite.Collection
import com.couchbase.lite.Database

internal object FirmwareUpdateCollectionFactory : (Database) -> Collection {
  override fun invoke(it: Database) = it.ensureDefaultCollection()
}
