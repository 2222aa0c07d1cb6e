package com.privario.sabretooth.data

import org.junit.Assert.assertNull
import org.junit.Test

/** A stored push notification's localisation arguments, as Room writes and reads them. */
class StringListConvertorTest {

    @Test
    fun aMessageWithoutArgumentsReadsBackWithoutArguments() {
        assertNull(StringListConvertor.fromString(StringListConvertor.toString(null)))
    }
}
