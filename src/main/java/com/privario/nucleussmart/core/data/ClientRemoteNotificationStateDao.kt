/*
 * Merges the sabretooth and wfu notification state DAOs into one type.
 */
package com.privario.nucleussmart.core.data

import com.privario.sabretooth.data.NotificationStateDao
import com.privario.wfu.data.WfuNotificationStateDao

interface ClientRemoteNotificationStateDao : NotificationStateDao, WfuNotificationStateDao
