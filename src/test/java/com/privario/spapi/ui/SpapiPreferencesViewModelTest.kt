package com.privario.spapi.ui

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.privario.spapi.data.SharedPreferencesSpapiPreferencesDao
import com.privario.spapi.err.SpapiErr
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saving the SPAPI preferences screen's forced errors, with the io work run in place. */
@RunWith(RobolectricTestRunner::class)
class SpapiPreferencesViewModelTest {

    @After
    fun resetIoScheduler() {
        RxJavaPlugins.setIoSchedulerHandler(null)
    }

    /** An error forced and saved, then taken back and saved again: the store keeps no forced error. */
    @Test
    fun anErrorTakenBackAfterASaveIsSavedAgain() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val viewModel = SpapiPreferencesViewModel(SharedPreferencesSpapiPreferencesDao(context), "client", intArrayOf())
        listOf(true, false).forEach { forced ->
            viewModel.resolveResult(1, "requestSpapiErr", Bundle().apply {
                putInt("extraSpapiErrId", SpapiErr.PAYLOAD_INVALID_LENGTH.value)
                putBoolean("extraSpapiErrEnabled", forced)
            })
            viewModel.savePreferences(false)
        }
        assertEquals(emptyMap<Int, Int>(), SharedPreferencesSpapiPreferencesDao(context).getSpapiPreferences("client").blockingGet().errMap)
    }
}
