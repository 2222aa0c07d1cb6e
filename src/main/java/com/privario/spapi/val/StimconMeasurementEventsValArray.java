/*
 * A list of measurement event values limited to MAX_LENGTH entries. Each element is decoded by
 * StimconMeasurementEventsVal.fromByteArray through a factory that ArrayValue.readArray calls for
 * each entry.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI Stim Control Measurement Events Value Array.
 */
@SuppressWarnings({"WeakerAccess"})
public class StimconMeasurementEventsValArray extends ArrayValue<StimconMeasurementEventsVal> {

    public static final int VERSION = 0;
    public static final String BASE_NAME = "StimconMeasurementEventsValArray";

    public static final int MAX_LENGTH = 0xA;

    public StimconMeasurementEventsValArray(@Nullable List<StimconMeasurementEventsVal> value) {
        super(value);
    }

    @Override
    public boolean validate(@NonNull List<StimconMeasurementEventsVal> value) {
        // The base checks apply first. A list of 10 passes, while 11 fails.
        return super.validate(value) && (value.size() <= MAX_LENGTH);
    }

    @NonNull
    public static StimconMeasurementEventsValArray fromByteArray(@NonNull final ByteArrayInputStream bais) {
        return new StimconMeasurementEventsValArray(
                ArrayValue.readArray(bais, new ArrayValue.Factory<StimconMeasurementEventsVal>() {
                    @Override
                    public StimconMeasurementEventsVal newInstance(@NonNull ByteArrayInputStream bais) {
                        return StimconMeasurementEventsVal.fromByteArray(bais);
                    }
                }));
    }

}
