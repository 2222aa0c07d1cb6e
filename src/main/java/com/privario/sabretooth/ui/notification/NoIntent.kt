/*
 * Stateless NotificationIntent carrying no Intent, usable wherever notify requires a
 * NotificationIntent.
 */
package com.privario.sabretooth.ui.notification

object NoIntent : NotificationIntent
