package com.tormedex.triominoes

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's posted work until [done], for at most ten seconds (view models and the service work on IO threads). */
fun idleMainUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
