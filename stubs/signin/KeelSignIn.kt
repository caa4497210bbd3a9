// Stand-in for the Keel launcher's sign-in: a ContentProvider that answers the signed-in user's
// token (the system property `keel.token`, else "dev-token") in a "token" column. The run registers
// it under the authority that core.Identity asks first. Not the real launcher.
package stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class KeelSignIn : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf("token")).apply { addRow(arrayOf(System.getProperty("keel.token") ?: "dev-token")) }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
