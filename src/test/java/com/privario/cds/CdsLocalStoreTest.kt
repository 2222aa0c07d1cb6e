/*
 * Runs `CdsLocal` on a real Couchbase Lite database under Robolectric. One test writes the reset
 * checkpoint in two steps, closes the store and reopens the same database to see that the values
 * persist. The other round-trips document names through `CdsIdentifier` and checks that malformed
 * names give null.
 */
package com.privario.cds

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.couchbase.lite.CouchbaseLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class CdsLocalStoreTest {

    private val appContext: Context = ApplicationProvider.getApplicationContext()

    /**
     * The same context and mode give the same database name, which is what lets the reopened store
     * see the earlier writes.
     */
    private val cdsContext = CdsContext.create(
        userId = "00000000-0000-8000-8000-000000000001",
        usernamePersonId = "00000000-0000-8000-8000-000000000002",
        privarioId = "00000000-0000-8000-8000-000000000003",
        isRecipient = true,
        isClinician = false,
        recipientIdFromSp = UUID.fromString("00000000-0000-8000-8000-000000000004"),
        atlasUrl = "https://atlas-api-cn.service-domain.example"
    )

    @Test
    fun resetCheckpointDocumentIsSavedAndReadBackAfterReopening() {
        val factory = DatabaseFactory { CouchbaseLite.init(appContext, false) }
        val databaseName = cdsContext.databaseName(CdsMode.DEMO)

        val local = CdsLocal.create(cdsContext, "5.0", factory.create(databaseName).blockingGet()).blockingGet()
        // A store without the checkpoint document reads as "no checkpoint".
        assertEquals(CdsResetCheckpoint.empty, local.resetCheckpoint.blockingFirst())

        // Setting a sequence alone leaves the complete flag false, giving (42, false). Marking 42
        // complete then sets the flag, so the reopened store reads (42, true).
        local.setResetCheckpointSequence(42).blockingAwait()
        assertEquals(CdsResetCheckpoint(42, false), local.getResetCheckpoint().blockingGet())
        local.setResetCheckpointComplete(42).blockingAwait()
        // The store is closed before the same database name is opened again.
        local.close()

        val reopened = CdsLocal.create(cdsContext, "5.0", factory.create(databaseName).blockingGet()).blockingGet()
        assertEquals(CdsResetCheckpoint(42, true), reopened.resetCheckpoint.blockingFirst())
        reopened.close()
    }

    @Test
    fun documentNamesRoundTripWithTheirStateAndMalformedNamesAreRejected() {
        val owner = "00000000-0000-8000-8000-00000000000a"
        val owned = "00000000-0000-8000-8000-00000000000b"
        for (name in listOf("$owner.$owned", "$owner.$owned.requested", "$owner.$owner", "${owner}_$owned")) {
            assertEquals(name, CdsIdentifier.fromDocumentName(name).toDocumentName())
        }
        // `tryFromDocumentName` gives null, rather than throwing, for a third id segment, a part
        // that is not a UUID, and a lone id.
        assertNull(CdsIdentifier.tryFromDocumentName("$owner.$owned.$owner"))
        assertNull(CdsIdentifier.tryFromDocumentName("not-an-id.$owned"))
        assertNull(CdsIdentifier.tryFromDocumentName(owner))
    }
}
