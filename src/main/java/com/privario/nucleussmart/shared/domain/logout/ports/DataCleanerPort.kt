/*
 * Port that the logout use case calls to wipe stored data after unpairing completes.
 */
package com.privario.nucleussmart.shared.domain.logout.ports

public interface DataCleanerPort {
    public suspend fun invalidateAllData()
}
