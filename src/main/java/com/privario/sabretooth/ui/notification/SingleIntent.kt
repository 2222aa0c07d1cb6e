/*
 * Wraps one Intent as the NotificationIntent given to BaseNotification.notify.
 */
package com.privario.sabretooth.ui.notification

import android.content.Intent

class SingleIntent(val intent: Intent) : NotificationIntent {
}
