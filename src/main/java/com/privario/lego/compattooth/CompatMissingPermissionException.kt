/*
 * Signals a missing permission, naming it in the exception message.
 */
package com.privario.lego.compattooth

class CompatMissingPermissionException(val permissionName: String) : Exception("Missing permission: $permissionName")
