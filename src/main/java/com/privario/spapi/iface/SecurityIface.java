/*
 * Collects the security attributes and operations reachable through one SpapiClient. Four
 * attributes (progress, physical presence test result, invalidated security slots and broadcast
 * session key) are built once in the constructor and shared through their getters. The four
 * operations work differently: each factory method returns a new operation object wrapping the
 * same client, so separate calls never share an operation instance. getEntityDescriptions lists
 * the attributes in constructor order and then the operations.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.SecurityBroadcastSessionKeyAttr;
import com.privario.spapi.attr.SecurityPhysicalPresenceTestResultAttr;
import com.privario.spapi.attr.SecurityProgressAttr;
import com.privario.spapi.attr.SecuritySecuritySlotsInvalidatedAttr;
import com.privario.spapi.op.SecurityPhysicalPresenceTestOp;
import com.privario.spapi.op.SecurityProcessVerifierOp;
import com.privario.spapi.op.SecuritySetTksPubKeyOp;
import com.privario.spapi.op.SecurityUseTokenOp;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: SecurityIface
 */
@SuppressWarnings("WeakerAccess")
public class SecurityIface extends SpapiInterface {

    public static final int ENTITY_ID = 51599;

    public static final String ENTITY_NAME = "SecurityIface";

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Security";

    /**
     * Describes the interface itself. Its mask and encryption flag are independent of those in the
     * eight entity descriptions it lists.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            SecurityIface.class,
            null,
            null,
            null
    );

    /**
     * Kept so each operation factory can hand this same client to the new operation it builds; the
     * attributes receive the client only at construction.
     */
    private final SpapiClient mClient;

    private final SecurityProgressAttr mProgress;
    private final SecurityPhysicalPresenceTestResultAttr mPhysicalPresenceTestResult;
    private final SecuritySecuritySlotsInvalidatedAttr mSecuritySlotsInvalidated;
    private final SecurityBroadcastSessionKeyAttr mBroadcastSessionKey;

    public SecurityIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
        // The creation order here matches the attribute order in getEntityDescriptions, which
        // keeps the two easy to check against each other.
        mProgress = new SecurityProgressAttr(client);
        mPhysicalPresenceTestResult = new SecurityPhysicalPresenceTestResultAttr(client);
        mSecuritySlotsInvalidated = new SecuritySecuritySlotsInvalidatedAttr(client);
        mBroadcastSessionKey = new SecurityBroadcastSessionKeyAttr(client);
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // Holds eight descriptions on every call. Indexes 0 to 3 are the attributes and indexes 4
        // to 7 the operations, so a caller that splits the list by kind can rely on that boundary.
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(SecurityProgressAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(SecurityPhysicalPresenceTestResultAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(SecuritySecuritySlotsInvalidatedAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(SecurityBroadcastSessionKeyAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(SecuritySetTksPubKeyOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(SecurityProcessVerifierOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(SecurityUseTokenOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(SecurityPhysicalPresenceTestOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    public SecurityBroadcastSessionKeyAttr getBroadcastSessionKey() {
        // Same instance on every call, unlike the operation factories below.
        return mBroadcastSessionKey;
    }

    @NonNull
    public SecurityPhysicalPresenceTestResultAttr getPhysicalPresenceTestResult() {
        return mPhysicalPresenceTestResult;
    }

    @NonNull
    public SecurityProgressAttr getProgress() {
        return mProgress;
    }

    @NonNull
    public SecuritySecuritySlotsInvalidatedAttr getSecuritySlotsInvalidated() {
        return mSecuritySlotsInvalidated;
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public SecurityPhysicalPresenceTestOp physicalPresenceTest() {
        // A new object per call, so two tests started separately each get their own operation
        // instance.
        return new SecurityPhysicalPresenceTestOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public SecurityProcessVerifierOp processVerifier() {
        return new SecurityProcessVerifierOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public SecuritySetTksPubKeyOp setTksPubKey() {
        // Like the other factories, this depends only on mClient, so it can be called any time
        // after construction.
        return new SecuritySetTksPubKeyOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public SecurityUseTokenOp useToken() {
        return new SecurityUseTokenOp(mClient);
    }
}
