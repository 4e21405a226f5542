/*
 * Opens a finished download automatically. setPendingFile records the one download to watch. When
 * a download-complete broadcast carries that id, onReceive looks up the local file through
 * DownloadManager and launches a viewer through FileProvider. Broadcasts for any other id are
 * ignored.
 */
package app.webview

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import timber.log.Timber

class AutoOpenFileReceiver : BroadcastReceiver() {
  private var pendingFile: AutoOpenFileData? = null

  override fun onReceive(context: Context?, intent: Intent?) {
    val downloadFile = pendingFile
    if (downloadFile != null && intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
      val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
      if (id == downloadFile.downloadId) {
        val query = DownloadManager.Query().apply { setFilterById(id) }
        if (context != null) {
          val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
          val c = downloadManager.query(query)
          c.moveToFirst()
          try {
            val fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            // COLUMN_LOCAL_URI holds a file URI, and its path gives the File handed to
            // FileProvider.
            val filePath = Uri.parse(fileUri).path
            if (filePath != null) {
              openFile(context, File(filePath), downloadFile.mimeType)
            }
          } catch (e: Exception) {
            Timber.e("Could not open the downloaded file", e)
          } finally {
            c.close()
          }
        }
      }
    }
  }

  fun setPendingFile(file: AutoOpenFileData?) {
    pendingFile = file
  }

  private fun openFile(context: Context, file: File, mimeType: String?) {
    // The authority is the package name plus .provider. A file outside that provider's paths makes
    // this throw, and the catch in onReceive logs it.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val pdfOpenIntent = Intent(Intent.ACTION_VIEW).apply {
      setDataAndType(uri, mimeType)
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // NEW_TASK is needed because a receiver's context is not an Activity.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    ContextCompat.startActivity(context, pdfOpenIntent, null)
  }
}
