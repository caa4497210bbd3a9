/*
 * Exercises CrashGuard's crash record. install chains onto the existing default uncaught-exception
 * handler and saves the crash text, last reads it back and clear removes it. show builds a report
 * screen with Copy and Try again buttons. Tests write last_crash.txt into the app's private files
 * directly to stand for a crash left by an earlier run. The last test starts MainActivity with
 * such a file and expects the report instead of the map.
 */
package `fun`.harshit.keelmaps

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import `fun`.harshit.keelmaps.StartKeelMaps.Companion.views

@RunWith(RobolectricTestRunner::class)
class CrashGuardTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun savesAnUncaughtCrashAndKeepsThePreviousHandler() {
        var passedOn: Throwable? = null
        // A handler must already be in place so that install has something to pass crashes on to;
        // passedOn records what reaches it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
        CrashGuard.install(app)
        val boom = IllegalStateException("boom at start")
        // The installed handler is called directly rather than by throwing, so the test thread
        // keeps running.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), boom)
        // The very same exception object reaches the previous handler after the report is saved.
        assertEquals(boom, passedOn)
        val report = CrashGuard.last(app)!!
        assertTrue(report.contains("boom at start"))
        CrashGuard.clear(app)
        assertNull(CrashGuard.last(app))
    }

    @Test
    fun showPutsUpTheReportWithCopyAndTryAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A saved report exists beforehand, so the final null check shows that Try again removed
        // it.
        app.openFileOutput("last_crash.txt", Context.MODE_PRIVATE).use { it.write("trace line".toByteArray()) }
        var retried = false
        CrashGuard.show(activity, "trace line") { retried = true }
        // views walks the whole decor view tree, including children of nested groups.
        val all = views(activity.window.decorView)
        val texts = all.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf("Keel Maps stopped last time", "Copy", "Try again", "trace line")))
        val copy = all.filterIsInstance<Button>().first { it.text == "Copy" }
        copy.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("trace line", clip.getItemAt(0).text)
        // After copying, the button's own label changes to confirm it.
        assertEquals("Copied", copy.text)
        all.filterIsInstance<Button>().first { it.text == "Try again" }.performClick()
        assertTrue(retried)
        // Try again both runs the retry lambda and clears the saved report.
        assertNull(CrashGuard.last(app))
    }

    @Test
    fun theNextStartShowsTheSavedCrashInsteadOfTheMap() {
        app.openFileOutput("last_crash.txt", Context.MODE_PRIVATE).use { it.write("java.lang.IllegalStateException: boom".toByteArray()) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val texts = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf("Keel Maps stopped last time", "java.lang.IllegalStateException: boom", "Try again")))
        views(activity.window.decorView).filterIsInstance<Button>().first { it.text == "Try again" }.performClick()
        assertNull(CrashGuard.last(app))
    }
}
