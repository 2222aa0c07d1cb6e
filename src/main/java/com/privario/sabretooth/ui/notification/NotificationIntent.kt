/*
 * Marker type with no members, implemented by SingleIntent, MultipleIntents and NoIntent for
 * notify.
 */
package com.privario.sabretooth.ui.notification

interface NotificationIntent {
}
