/*
 * Exception naming the missing permission, which is also repeated in its message.
 */
package com.privario.lego.compattooth.bluetooth

@Suppress("MemberVisibilityCanBePrivate")
class MissingPermissionException(val missingPermission: String) :
    Exception("Missing permission $missingPermission")
