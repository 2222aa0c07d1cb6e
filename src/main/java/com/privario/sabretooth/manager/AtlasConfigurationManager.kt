package com.privario.sabretooth.manager

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import java.util.Date

interface AtlasConfigurationManager {

    val discoveryFileUrl: String
    val atlasPaymentsUrl: String

    /**
     * Returns the current [appVersion] of the installed app.
     */
    val appVersion: String

    /**
     * Fetches and returns the current [AtlasConfig] of the app's version.
     */
    val atlasConfigObservable: Observable<AtlasConfig>

    /**
     * Returns the current [AppUpdateStatus] of the app version.
     */
    val appUpdateStatus: AppUpdateStatus

    /**
     * Returns the [AppUpdateStatus] of the current app version.
     */
    val appUpdateStatusObservable: Observable<AppUpdateStatus>

    /**
     * Stores the most recent remote response data locally.
     *
     * @param appVersion the current version of the app to process the Atlas config for.
     * @param response the most recent Atlas config response data to persist.
     * @return `appVersion` if the previously style persisted Atlas config data was different to the
     * provided `response`, else the response is ignored and null is returned.
     */
    fun processRemoteResponse(appVersion: String, response: String): Maybe<String>

    /**
     * Requests a response from the remote Atlas server regarding the configuration / state of the
     * current app version.
     */
    fun configure()

    /**
     * Stores the most recent soft obsolescence message data.
     *
     * @param response the string representation of [RemoteSoftObsolescenceMessages] model.
     */
    fun processRemoteSoftObsolescenceMessagesResponse(response: String)

    /**
     * Resets the cache and state to a disabled (or non-obsolescent) state.
     */
    fun clearCachedObsolescenceState(): Completable

    /**
     * The model containing all of the messages and texts required for soft obsolescence.
     */
    val defaultRemoteSoftObsolescenceMessages: RemoteSoftObsolescenceMessages

    /**
     * Returns [AtlasConfig] to use when no remote atlas config has been loaded or known.
     */
    val defaultAtlasConfig: AtlasConfig

    /**
     * Represents the current state (and validity) of the app w.r.t. update availability and
     * obsolescence.
     */
    sealed class AppUpdateStatus {

        /** Indicates that no update to the app is needed. */
        object NoUpdateRequired : AppUpdateStatus()

        /** Indicates that the user can update the app, but it is not required. */
        data class SoftObsolescenceRequired(
            val messages: RemoteSoftObsolescenceMessages
        ) : AppUpdateStatus()

        /** Indicates that the user must update the app before further use. */
        object HardObsolescenceRequired : AppUpdateStatus()
    }

    /**
     *  The model containing the url and version state of the client
     */
    data class AtlasConfig(
        @SerializedName("atlas_url")
        val atlasUrl: String,
        @SerializedName("state")
        val state: AtlasVersionState? = null,
        @SerializedName("due_on")
        val dueOn: Date? = null,
        @SerializedName("obsolete")
        private val obsolete: Boolean? = null,
        @SerializedName("messaging_url")
        val messagingUrl: String? = null,
        @SerializedName("foreground_service_enabled")
        private val foregroundServiceEnabled: Boolean? = null
    ) {

        /**
         * Whether the app keeps its foreground service; a config without the flag keeps it.
         */
        val isForegroundServiceEnabled: Boolean
            get() = foregroundServiceEnabled != false

        /**
         * A true obsolete flag counts even when state is null or OBSOLETING, and a null flag
         * counts as false.
         */
        fun isObsolete(): Boolean {
            return obsolete == true || state == AtlasVersionState.OBSOLETED
        }

        /**
         * A config that is already obsolete never counts as obsoleting, so hard obsolescence wins
         * when both apply. Without a messaging URL or once dueOn has passed, an OBSOLETING state
         * counts as not obsoleting.
         */
        fun isObsoleting(): Boolean {
            return state == AtlasVersionState.OBSOLETING && !isObsolete() && messagingUrl != null
                && areMessagesStillValid()
        }

        /**
         * A missing date on either side accepts the new messages. Date.after is strict, so an
         * equal dueOn rejects them: cached Jan 1 and new Jan 2 accepts, while Jan 1 against Jan 1
         * rejects.
         */
        fun shouldAcceptNewMessages(cachedDueOn: Date?): Boolean {
            return dueOn == null || cachedDueOn == null || dueOn.after(cachedDueOn)
        }

        /**
         * A null dueOn never expires. A dueOn equal to the current device time already counts as
         * expired, and moving the device clock changes the result.
         */
        fun areMessagesStillValid(): Boolean {
            return dueOn == null || dueOn.after(Date())
        }
    }

    /**
     *  The possible states of the current version of the client
     */
    enum class AtlasVersionState {
        /**
         * The JSON carries the lowercase names, so these annotations must match the server strings
         * exactly.
         */
        @SerializedName("obsoleting")
        OBSOLETING,

        @SerializedName("obsoleted")
        OBSOLETED
    }

    /**
     * Map of [String] to [AtlasConfig] to represent the full atlas configuration response from Atlas.
     */
    @Suppress("KDocMissingDocumentation")
    class RemoteConfigResponse : HashMap<String, AtlasConfig>()

    data class SoftObsolescenceMessage(
        @SerializedName("title")
        val title: String,
        @SerializedName("body")
        val body: String,
    )
}
