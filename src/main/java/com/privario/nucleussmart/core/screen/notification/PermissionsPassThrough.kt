/*
 * A two-argument function that returns the permission set exactly as given and discards the Unit
 * argument.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.util.Permission

private object PermissionsPassThrough : (Set<Permission>, Unit) -> Set<Permission> {
    override fun invoke(hasForegroundService: Set<Permission>, unit: Unit): Set<Permission> =
            hasForegroundService
}
