/*
 * Tests DiagnosticsUtils.zippedDiagnostics directly, with fixed inputs and file-backed log
 * providers in temporary folders. The helper zip changes only the two log providers. One test
 * unpacks the returned bytes into a name-to-text map and checks which entries are present and what
 * they hold. The other test shows that a log name coming from both providers gives a ZipError
 * result.
 */
package com.privario.nucleussmart.features.diagnostics

import com.privario.nucleussmart.features.diagnostics.services.DiagnosticsAppData
import com.privario.nucleussmart.features.diagnostics.services.DiagnosticsKnownDevices
import com.privario.nucleussmart.features.diagnostics.services.DiagnosticsUtils
import com.privario.nucleussmart.shared.domain.StorageUseInformation
import com.privario.nucleussmart.shared.domain.file.LogFileProvider
import com.privario.nucleussmart.shared.domain.file.ZipResult
import com.privario.sabretooth.util.Option
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream

/**
 * The diagnostics archive holds the package file, the metadata, the app's and the SDK's logs and
 * the CDS database; a blank account response leaves its file out, and a log name given by both
 * providers makes the archive fail instead of being thrown.
 */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsZipContentsTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each call makes a new folder, so two providers can both return a file named same.log without
     * either overwriting the other. Each file holds "log of " followed by its name.
     */
    private fun logs(vararg names: String): LogFileProvider {
        val dir = folder.newFolder()
        val files = names.map { name -> java.io.File(dir, name).apply { writeText("log of $name") } }
        return object : LogFileProvider {
            override fun provideLogFiles() = files
        }
    }

    /**
     * The user response has content while the user-domain and pending-domain responses are blank,
     * which exercises both the written and the omitted metadata cases.
     */
    private fun zip(appLogs: LogFileProvider, sdkLogs: LogFileProvider) = DiagnosticsUtils.zippedDiagnostics(
        userResponse = "{\"user\":1}",
        userDomainResponse = "",
        pendingDomainUploadData = "",
        knownDevices = DiagnosticsKnownDevices(null, null, null),
        appData = DiagnosticsAppData("install", "5.0", "1.0", "https://atlas.example", "Name", "It beeps", "settings"),
        systemData = DiagnosticsUtils.getSystemData(),
        preparationState = Option.Empty,
        bondedDevices = emptyList(),
        gnLogFileProvider = sdkLogs,
        logFileProvider = appLogs,
        cdsDbFile = Option.Just(folder.newFile("cds.db").apply { writeText("db") }),
        settings = mapOf("key" to "value"),
        atlasDaoSettings = emptyMap<String, Any>(),
        atlasAccountDaoSettings = emptyMap<String, Any>(),
        storageUseByDirectories = listOf(StorageUseInformation("files", 2048))
    )

    @Test
    fun archiveHoldsMetadataLogsAndDatabase() {
        val result = zip(logs("app.log"), logs("sdk.log"))

        val entries = mutableMapOf<String, String>()
        // The cast throws, and so fails the test, if the result is not Zipped.
        ZipInputStream(ByteArrayInputStream((result as ZipResult.Zipped).bytes)).use { zip ->
            // Directory entries are written with a doubled separator; names are compared without it.
            generateSequence { zip.nextEntry }.forEach { entries[it.name.replace("//", "/")] = zip.readBytes().decodeToString() }
        }
        assertEquals("{\"user\":1}", entries["metadata/user.json"])
        // The blank domain and pending responses produce no entries.
        assertTrue(entries.keys.none { it == "metadata/user_domain.json" || it == "metadata/pending_domain_data.json" })
        // Only the presence of these entries is checked, not what they contain.
        assertTrue(entries.keys.containsAll(listOf(
            "package.json", "metadata/known_devices.json", "metadata/app_data.json", "metadata/settings_dao.json",
            "content/other/system.json", "content/other/bonded_devices.json"
        )))
        assertEquals("log of app.log", entries["content/logs/app.log"])
        assertEquals("log of sdk.log", entries["content/logs/sdk.log"])
        // Only the cds folder is checked, because the database's entry name under it is not fixed
        // by the test.
        assertTrue(entries.keys.any { it.startsWith("content/cds/") })
    }

    @Test
    fun sameLogNameFromBothProvidersFailsTheArchive() {
        // Two log entries with the same name come back as a ZipError value rather than a thrown
        // exception.
        assertTrue(zip(logs("same.log"), logs("same.log")) is ZipResult.ZipError)
    }
}
