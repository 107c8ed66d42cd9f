/*
 * Checks under Robolectric that the manifest's application class is App and that the launcher
 * intent targets SplashActivity. It then checks that the started splash screen shows its
 * full-screen content with both injected managers set.
 */
package com.tormedex.triominoes

import android.view.View
import com.tormedex.triominoes.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /** Android's start: the App of the manifest, then the launcher activity with its fields injected. */
    @Test
    fun launcherShowsSplashWithInjectedFields() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        // The !! fails the test when the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        // setup drives create, start and resume before the checks run.
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup().use { controller ->
            val splash = controller.get()
            assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.fullscreen_content).visibility)
            assertNotNull(splash.authManager)
            assertNotNull(splash.dataManager)
        }
    }
}
