package com.privario.spapi.entity;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiClient;
import com.privario.spapi.SpapiProvider;
import com.privario.spapi.SpapiSecurityMask;
import com.privario.spapi.val.SecurityMaskVal;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import static com.privario.common.util.Checks.checkNotNull;

/**
 * Handle to one remote entity, holding its identity (id, uuid, name) and its access flags. Every
 * read, write, notify and execute call is delegated to the client's SpapiProvider.
 */
public class EntityReference {

    private final SpapiClient mClient;

    private final int mId;

    private final UUID mUuid;

    private final String mName;

    private final SecurityMaskVal mSecurityMask;

    private final boolean mRequiresEncryption;

    private final boolean mIsNotifiable;

    /**
     * Defaults to a zero security mask, no encryption and not notifiable.
     */
    public EntityReference(@NonNull SpapiClient client, int id, @NonNull UUID uuid, @NonNull String name) {
        this(client, id, uuid, name, new SecurityMaskVal(0L), false);
    }

    public EntityReference(@NonNull SpapiClient client, int id, @NonNull UUID uuid, @NonNull String name, @NonNull SecurityMaskVal securityMask, boolean requiresEncryption) {
        // Defaults to not notifiable.
        this(client, id, uuid, name, securityMask, requiresEncryption, false);
    }

    public EntityReference(@NonNull SpapiClient client, int id, @NonNull UUID uuid, @NonNull String name, @NonNull SecurityMaskVal securityMask, boolean requiresEncryption, boolean isNotifiable) {
        mClient = checkNotNull(client);
        mId = id;
        mUuid = checkNotNull(uuid);
        mName = checkNotNull(name);
        mSecurityMask = checkNotNull(securityMask);
        mRequiresEncryption = requiresEncryption;
        this.mIsNotifiable = isNotifiable;
    }

    /**
     * Returns a new Key on each call. The Key leaves out the client, so it can be stored and later
     * turned back into a reference with create.
     */
    @NonNull
    public Key key() {
        return new Key(this);
    }

    /**
     * The provider is looked up on every call rather than cached, so each operation uses whatever
     * provider the client holds at that moment.
     */
    private SpapiProvider getSpapiProvider() {
        return mClient.getSpapiProvider();
    }

    /**
     * Retrieve the id of the attribute
     *
     * @return the id of the attribute
     */
    public int getId() {
        return mId;
    }

    /**
     * Retrieve the uuid identifier for the entity referenced by this attribute.
     *
     * @return the uuid identifying the entity this attribute references
     */
    @NonNull
    public UUID getUuid() {
        return mUuid;
    }

    /**
     * Retrieve the name identifier for the entity referenced by this attribute.
     *
     * @return the name identifying the entity
     */
    @NonNull
    public String getName() {
        return mName;
    }

    /**
     * Retrieve the required security mask for the entity referenced by this attribute.
     *
     * @return the required security mask for the entity
     */
    @NonNull
    public SecurityMaskVal getSecurityMask() {
        return mSecurityMask;
    }

    /**
     * Retrieve whether the entity requires encrypted data.
     *
     * @return {@code true} if so
     */
    public boolean isRequiresEncryption() {
        return mRequiresEncryption;
    }

    /**
     * Returns whether this can broadcast notifications
     *
     * @return notifiable status
     */
    public boolean isNotifiable() {
        return mIsNotifiable;
    }

    @NonNull
    public SpapiSecurityMask getAtlasSecurityMask() {
        // Builds a new SpapiSecurityMask from the long value on every call.
        return new SpapiSecurityMask(mSecurityMask.getValueAsLong());
    }

    /**	Read from entity function */
    @NonNull
    public Single<byte[]> read() {
        return getSpapiProvider().readAttribute(this);
    }

    /**	Write on entity function */
    @NonNull
    public Completable write(@NonNull byte[] value) {
        return getSpapiProvider().writeAttribute(this, value);
    }

    /**	Observe entity notifications */
    @NonNull
    public Observable<byte[]> notifications() {
        return getSpapiProvider().notifyAttribute(this);
    }

    /**	Operation execution */
    @NonNull
    public Completable execute() {
        // No payload is sent; the provider receives null as the value.
        return getSpapiProvider().executeOperation(this, null);
    }

    /**	Operation execution with value*/
    @NonNull
    public Completable execute(@NonNull byte[] value) {
        return getSpapiProvider().executeOperation(this, value);
    }

    /**	Operation execution with return value */
    @NonNull
    public Single<byte[]> executeWithReturnValue() {
        return getSpapiProvider().executeOperationWithReturnValue(this, null);
    }

    /**	Operation execution with return value and values passed in*/
    @NonNull
    public Single<byte[]> executeWithReturnValue(@NonNull byte[] value) {
        return getSpapiProvider().executeOperationWithReturnValue(this, value);
    }

    /**	Enables or disables notifications on all of the provided entities */
    @NonNull
    public Completable enableOrDisableNotifications(List<Integer> list, boolean enableNotifications) {
        return getSpapiProvider().enableOrDisableNotifications(this, list, enableNotifications);
    }

    @Override
    public String toString() {
        // Leaves out the client and the notifiable flag.
        return "EntityReference{" +
                "mId=" + mId +
                ", mUuid=" + mUuid +
                ", mName='" + mName + '\'' +
                ", mSecurityMask=" + mSecurityMask +
                ", mRequiresEncryption=" + mRequiresEncryption +
                '}';
    }

    /**
     * Utility class used to uniquely identify an {@link EntityReference}.
     */
    public static class Key implements Serializable {

        /**
         * SerializedName fixes the Gson keys, so renaming these Java fields does not change the
         * serialized form.
         */
        @SerializedName("entityId")
        private final int mEntityId;

        @SerializedName("entityUuid")
        private final UUID mEntityUuid;

        @SerializedName("entityName")
        private final String mEntityName;

        @SerializedName("securityMask")
        private final SecurityMaskVal mSecurityMask;

        @SerializedName("requiresEncryption")
        private final boolean mRequiresEncryption;

        @SerializedName("isNotifiable")
        private final boolean mIsNotifiable;

        Key(@NonNull EntityReference entityReference) {
            checkNotNull(entityReference);

            mEntityId = entityReference.getId();
            mEntityUuid = entityReference.getUuid();
            mEntityName = entityReference.getName();
            mSecurityMask = entityReference.getSecurityMask();
            mRequiresEncryption = entityReference.isRequiresEncryption();
            mIsNotifiable = entityReference.isNotifiable();
        }

        @NonNull
        public EntityReference create(@NonNull SpapiClient client) {
            return new EntityReference(client, mEntityId, mEntityUuid, mEntityName, mSecurityMask, mRequiresEncryption, mIsNotifiable);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Key key = (Key) o;

            if (mEntityId != key.mEntityId) return false;
            if (!mEntityUuid.equals(key.mEntityUuid)) return false;
            return mEntityName.equals(key.mEntityName);

        }

        @Override
        public int hashCode() {
            int result = mEntityId;
            result = 31 * result + mEntityUuid.hashCode();
            result = 31 * result + mEntityName.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Key{" +
                    "mEntityId=" + mEntityId +
                    ", mEntityUuid=" + mEntityUuid +
                    ", mEntityName='" + mEntityName + '\'' +
                    '}';
        }

    }
}
