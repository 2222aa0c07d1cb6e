/*
 * Maps a Couchbase Database to the SingleSource returned by CouchbaseDeviceTokenDao.create, and
 * callers obtain the DAO through that source.
 */
package com.privario.clientremote.di

import com.privario.sabretooth.data.disk.CouchbaseDeviceTokenDao
import com.couchbase.lite.Database

import io.reactivex.SingleSource

internal object DeviceTokenDaoFactory : (Database) -> SingleSource<out CouchbaseDeviceTokenDao> {
  override fun invoke(db: Database) = CouchbaseDeviceTokenDao.create(db)
}
