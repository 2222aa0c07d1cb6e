/*
 * Provides a no-op push service: deleteToken completes at once, while ensureToken and the
 * notification stream never emit, complete or fail.
 */
package com.privario.sabretooth.service.baidu.notification

import com.privario.atlas.notifications.PushNotification
import com.privario.sabretooth.service.base.notification.PushNotificationsService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

object BaiduPushNotificationsService :
    PushNotificationsService {
    override fun deleteToken(): Completable = Completable.complete()

    override fun ensureToken(): Single<String> = Single.never()

    override val notificationObservable: Observable<PushNotification> = Observable.never()
}
