/*
 * Maps each store call onto a Room annotation, so Room's generated code runs the SQL shown and
 * returns its result through RxJava types.
 */
package com.privario.sabretooth.data.disk

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.privario.sabretooth.data.Notification
import com.privario.sabretooth.data.PushNotificationDao
import com.privario.sabretooth.data.TokenInformation
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The Room form of [PushNotificationDao], over the `token` and `notification` tables of the app
 * database (implemented by RoomPushNotificationDao_Impl).
 */
@Dao
interface RoomPushNotificationDao : PushNotificationDao {

    /**
     * With Room's default conflict strategy, inserting a notification whose primary key already
     * exists fails the Completable.
     */
    @Insert
    override fun insertNotification(notification: Notification): Completable

    @Insert
    override fun insertToken(token: TokenInformation): Completable

    /**
     * No filter is applied, so obsolete tokens are emitted too.
     */
    @Query("SELECT * FROM token")
    override fun observeTokens(): Observable<List<TokenInformation>>

    /**
     * A token that matches no row changes nothing and yields 0, not an error.
     */
    @Query("UPDATE token SET deregistrationToken = :deregistrationToken WHERE token = :token")
    override fun registerToken(token: String, deregistrationToken: String?): Single<Int>

    @Query("UPDATE token SET isObsolete = :isObsolete WHERE token = :token")
    override fun obsoleteToken(token: String, isObsolete: Boolean): Single<Int>

    /**
     * The row is matched by the entity's primary key; yields 0 when none matched.
     */
    @Delete
    override fun deleteToken(token: TokenInformation): Single<Int>

    @Query("SELECT * FROM notification WHERE token == :token")
    override fun observeNotifications(token: String): Observable<List<Notification>>

    @Delete
    override fun deleteNotification(notification: Notification): Completable
}
