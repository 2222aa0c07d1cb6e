package com.privario.atlas;

import com.privario.atlas.model.DeviceNumber_1_0;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;

/**
 * Key/value storage used by {@link Atlas} for tokens and per sound processor values. Plain keys
 * hold account wide values (e.g. the access token); the "ForSp" variants key a value to one
 * sound processor serial number. Every change is reported on {@link #getChangeObservable()}.
 */
public interface AtlasDao {

    /**
     * Clears every value of the given sound processor whose key matches the predicate.
     */
    Completable clearAllMatchingKeysForSp(DeviceNumber_1_0 spSerialNumber, Function1<? super String, Boolean> predicate);

    /**
     * Clears every stored value, with or without a serial number.
     */
    Completable clearAllValues();

    /**
     * Clears every value stored for any sound processor.
     */
    Completable clearAllValuesForAllSps();

    /**
     * Clears every value whose key contains the given key.
     */
    Completable clearAllValuesForKey(String key);

    Completable clearAllValuesForSp(DeviceNumber_1_0 spSerialNumber);

    Completable clearValue(String key);

    Completable clearValueForSp(DeviceNumber_1_0 spSerialNumber, String key);

    /**
     * Returns the stored key/value pairs whose full key matches the predicate.
     */
    Maybe<Map<String, byte[]>> getAllMatchingKeyValuePairs(Function1<? super String, Boolean> predicate);

    Observable<AtlasDaoChange> getChangeObservable();

    /**
     * Completes empty when nothing is stored under the key.
     */
    Maybe<byte[]> getValue(String key);

    Maybe<byte[]> getValueForSp(DeviceNumber_1_0 spSerialNumber, String key);

    Completable setValue(String key, byte[] value);

    Completable setValueForSp(DeviceNumber_1_0 spSerialNumber, String key, byte[] value);
}
