/*
 * Wraps an array of intents as the NotificationIntent given to BaseNotification.notify.
 */
package com.privario.sabretooth.ui.notification

import android.content.Intent

class MultipleIntents(val intents: Array<Intent>) : NotificationIntent {
}
