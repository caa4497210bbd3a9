/*
 * Turns a permission array into the request intent that the activity result API launches, then
 * maps the returned grant results back to permission names. A synchronous shortcut skips the
 * launch when nothing is asked or everything is already granted.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat

/**
 * Activity contract which requests permissions.
 */
public class PermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // Empty input returns an empty map at once, so no intent is launched.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        // The loop stops at the first permission that is not granted. Returning null then makes
        // the framework launch the intent from createIntent.
        var allGranted = true
        for (p in input) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED
            ) {
                allGranted = false
                break
            }
        }
        return if (allGranted) {
            // For example, an already granted [CAMERA] yields {CAMERA=true}.
            SynchronousResult(
                input.associateWith { true }
            )
        } else {
            null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A result that is not OK or has no data yields an empty map.
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyMap()
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        if (grantResults == null || permissions == null) return emptyMap()
        // zip pairs names and results by position and stops at the shorter array. For duplicate
        // names, the later pair wins in toMap.
        return permissions.filterNotNull()
            .zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED })
            .toMap()
    }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
