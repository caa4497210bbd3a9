package `fun`.harshit.keelmaps

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.ui.AppSurface
import app.ui.ComposeComponents.appTheme as AppTheme
import `fun`.harshit.keelmaps.ui.MapsHome

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // We draw edge to edge.
        enableEdgeToEdge()
        // On the next start after a crash, show the saved crash and a Copy button instead of
        // closing silently.
        CrashGuard.last(this)?.let { report ->
            CrashGuard.show(this, report) { recreate() }
            // Skip setContent and intent handling so the crash screen stays up.
            return
        }
        // A saved state means the system recreated us.
        if (savedInstanceState == null) MapsNav.handle(intent)

        setContent { AppTheme(null) { AppSurface(null, 0f) { MapsHome() } } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Store the new intent so later reads of intent see it rather than the launching one.
        setIntent(intent)
        MapsNav.handle(intent)
    }
}
