/*
 * Wraps a single-thread executor, whose named thread joins the receiver group, as an RxJava
 * scheduler that runs work serially.
 */
package com.privario.lego.util.rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

fun ThreadGroup.createSingleThreadedScheduler(threadName: String): Scheduler =
    Executors.newSingleThreadExecutor { r ->
        Thread(this, r, threadName)
    }.let(Schedulers::from)
