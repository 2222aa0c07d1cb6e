/*
 * Describes one SPAPI entity as an immutable set of values: numeric id, UUID, class name, display
 * name, security mask, encryption flag, implementing class, and up to three value types. Interface
 * classes such as AudiometryIface create one as a static constant and gather the descriptions of
 * their members into lists. All fields are final and set once in the constructor, so a description
 * never changes after it is built. Equality and hashing depend only on id, UUID and name.
 */
package com.privario.spapi.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import java.util.UUID;

import static com.privario.common.util.Checks.checkNotNull;

/**
 * Static description of one SPAPI entity (attribute, operation, interface or class): its identity,
 * its access requirements, the Java class that implements it and the value types it carries.
 */
public class EntityDescription {

    /**
     * The numeric entity id, which the interface classes also pass to Spapi.createUuid to derive
     * mUuid.
     */
    private final int mId;

    @NonNull
    private final UUID mUuid;

    @NonNull
    private final String mName;

    @NonNull
    private final String mSpapiName;

    @NonNull
    private final SecurityMaskVal mSecurityMask;

    private final boolean mRequiresEncryption;

    @NonNull
    private final Class<?> mEntityClass;

    /**
     * Value, parameter and return types may each be null; the interface descriptions pass null for
     * all three.
     */
    @Nullable
    private final Class<? extends SpapiValue<?>> mValueType;

    @Nullable
    private final Class<? extends SpapiValue<?>> mParamType;

    @Nullable
    private final Class<? extends SpapiValue<?>> mReturnType;

    public EntityDescription(int id,
                             @NonNull UUID uuid,
                             @NonNull String name,
                             @NonNull String spapiName,
                             @NonNull SecurityMaskVal securityMask,
                             boolean requiresEncryption,
                             @NonNull Class<?> entityClass,
                             @Nullable Class<? extends SpapiValue<?>> valueType,
                             @Nullable Class<? extends SpapiValue<?>> paramType,
                             @Nullable Class<? extends SpapiValue<?>> returnType) {
        mId = id;
        // The required references go through checkNotNull, while the three type classes are stored
        // as given.
        mUuid = checkNotNull(uuid);
        mName = checkNotNull(name);
        mSpapiName = checkNotNull(spapiName);
        mSecurityMask = checkNotNull(securityMask);
        mRequiresEncryption = requiresEncryption;
        mEntityClass = checkNotNull(entityClass);
        mValueType = valueType;
        mParamType = paramType;
        mReturnType = returnType;
    }

    public int getId() {
        return mId;
    }

    @NonNull
    public UUID getUuid() {
        return mUuid;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    @NonNull
    public String getSpapiName() {
        return mSpapiName;
    }

    @NonNull
    public SecurityMaskVal getSecurityMask() {
        return mSecurityMask;
    }

    public boolean isRequiresEncryption() {
        return mRequiresEncryption;
    }

    @NonNull
    public Class<?> getEntityClass() {
        return mEntityClass;
    }

    @Nullable
    public Class<? extends SpapiValue<?>> getValueType() {
        return mValueType;
    }

    @Nullable
    public Class<? extends SpapiValue<?>> getParamType() {
        return mParamType;
    }

    @Nullable
    public Class<? extends SpapiValue<?>> getReturnType() {
        return mReturnType;
    }

    /**
     * Two descriptions with the same id, UUID and name are equal even if their masks, encryption
     * flags or types differ. Because of the getClass comparison, an instance of a subclass is
     * never equal to a plain EntityDescription.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityDescription that = (EntityDescription) o;
        return mId == that.mId && mUuid.equals(that.mUuid) && mName.equals(that.mName);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal descriptions always get
        // equal hash codes. For id 2 the sum starts at 2, becomes 62 plus the UUID hash, and is
        // then multiplied by 31 again before the name hash is added.
        int result = mId;
        result = 31 * result + mUuid.hashCode();
        result = 31 * result + mName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints only the id, UUID and both names. The mask, encryption flag and types do not
        // appear.
        return "EntityDescription{" +
                "mId=" + mId +
                ", mUuid=" + mUuid +
                ", mName='" + mName + '\'' +
                ", mSpapiName='" + mSpapiName + '\'' +
                '}';
    }
}
