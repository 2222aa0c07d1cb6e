package com.privario.common.util;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

/**
 * Static precondition helpers. The assert and check methods throw on failure; in and contains only
 * return a boolean.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Assert a condition.
     *
     * @param condition condition to assert
     * @throws AssertionError if condition does not evaluate to {@code true}
     */
    public static void assertThat(boolean condition) {
        assertThat(condition, "Assertion failed");
    }

    /**
     * Assert a condition.
     *
     * @param condition condition to assert
     * @param message message to use as assertion error on failure
     * @throws AssertionError if condition does not evaluate to {@code true}
     */
    public static void assertThat(boolean condition, @Nullable String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    /**
     * Assert a condition.
     *
     * @param condition condition to assert
     * @param message format string to use for assertion error message
     * @param args format arguments to use for assertion error message
     * @throws AssertionError if condition does not evaluate to {@code true}
     */
    public static void assertThat(boolean condition, @Nullable String message, Object... args) {
        // The message is formatted only on failure, so args cost nothing while the condition
        // holds. A call with a message but no args binds to the two-argument overload, which keeps
        // '%' literally.
        if (!condition) {
            // INTERNAL_LOCALE keeps numbers in the message independent of the device locale.
            throw new AssertionError(String.format(Sabretooth.INTERNAL_LOCALE, message, args));
        }
    }

    /**
     * Check that an object is not {@code null}.
     *
     * @param reference object that is expected to be not {@code null}
     * @return the original reference if it is not {@code null}
     * @throws NullPointerException if reference is {@code null}
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference) {
        return checkNotNull(reference, "Reference cannot be null");
    }

    /**
     * Check that an object is not {@code null}.
     *
     * @param reference object that is expected to be not {@code null}
     * @param errorMessage message to use for the exception
     *                     if {@code reference} is {@code null}.
     * @return the original reference if it is not {@code null}
     * @throws NullPointerException if reference is {@code null}
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference,
                                     @Nullable String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }

        return reference;
    }

    /**
     * Check that a {@code long} value is one of the defined values
     *
     * @param value value to check
     * @param possibleValues list of values to test value against
     * @return {@code true} if {@code value} is found in {@code possibleValues},
     * {@code false} otherwise
     */
    public static boolean in(long value, long... possibleValues) {
        // An empty possibleValues list always yields false.
        for (long possibility : possibleValues) {
            if (value == possibility) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check that an {@code int} value is one of the defined values
     *
     * @param value values to check
     * @param possibleValues list of values to test value against
     * @return {@code value} if a member of {@code possibleValues}
     * @throws AssertionError is value is not a member of {@code possibleValues}
     */
    public static int checkIn(int value, int... possibleValues) {
        // With no possibleValues every call throws.
        for (int possiblity : possibleValues) {
            if (value == possiblity) {
                return value;
            }
        }

        throw new AssertionError("Provided value must be one of: " + Arrays.toString(possibleValues));
    }

    /**
     * Check that a collection contains a value or collection of {@link UUID UUIDs}
     *
     * @param collection    collection to check
     * @param checkAll      {@code true} to check that all {@code values} are
     *                      contained within the {@code collection}, {@code false}
     *                      if only one is required.
     * @param values        values to check.
     * @return {@code true} if values are contained within the specified collection
     */
    public static boolean contains(@Nullable Collection<UUID> collection, boolean checkAll, UUID... values) {

        // A null collection holds nothing, so it only satisfies an empty values list, in either
        // mode.
        if (collection == null) {
            // Null does not contain anything
            return (values.length == 0);
        }

        for (UUID candidate : values) {
            boolean contains = collection.contains(candidate);
            if (checkAll && !contains) {
                // if we're checking for all, one not found for all checks
                // to fail
                return false;
            }

            if (!checkAll && contains) {
                // if we're only checking for one, any check that doesn't
                // include all will pass if one is found.
                return true;
            }
        }

        // Reached when no value decided the result early. With checkAll every value was present,
        // or values was empty, so the result is true. Without checkAll none was found, so it is
        // false. Example: a non-null collection, no values and checkAll false returns false.
        return checkAll;
    }

    /**
     * Null coalescing
     *
     * @param value         value to check for {@code null},
     * @param defaultValue  default value to return if {@code value} is {@code null}
     * @return {@code value} if not {@code null}, otherwise {@code defaultValue}
     */
    @NonNull
    public static  <T> T elvis(@Nullable T value, @NonNull T defaultValue) {
        // defaultValue is returned as given; no null check is applied to it.
        return (value != null) ? value : defaultValue;
    }
}
