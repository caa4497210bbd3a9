package app.ui

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import org.junit.rules.ExternalResource

/**
 * Applies state written outside a composition on this test's main looper. Compose's own pump starts
 * once a process and stays on the first test's looper, which Robolectric replaces for each test;
 * without this, a later compose test never goes idle after such a write.
 */
class SnapshotPump(private val before: () -> Unit = {}) : ExternalResource() {
    private var handle: ObserverHandle? = null

    override fun before() {
        before.invoke()
        val main = Handler(Looper.getMainLooper())
        handle = Snapshot.registerGlobalWriteObserver { main.post { Snapshot.sendApplyNotifications() } }
        Snapshot.sendApplyNotifications()
    }

    override fun after() {
        handle?.dispose()
    }
}
