/*
 * Hands a file URL to the system DownloadManager, which saves it in the public Downloads folder
 * under the last URL segment and shows a notification. It returns right after queuing, and it logs
 * instead of throwing when the service is missing, the URL is blank or enqueuing fails.
 */
package com.selravik.kompis.base.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import timber.log.Timber;

public class IkeaDownloadManager {

    private IkeaDownloadManager() {
        // Utility class - no instantiation allowed
    }


    public static void requestDownload(final Context context, final String downloadUrl) {
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);

        if (downloadManager == null) {
            Timber.e("Download manager null. Failed to download: %s", downloadUrl);
            return;
        }

        if (downloadUrl.trim().isEmpty()) {
            Timber.e("Download url is empty");
            return;
        }

        try {
            // A URL ending in /files/guide.pdf gives guide.pdf; with no '/', the whole URL becomes
            // the name.
            final String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length());

            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(fileName)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The returned download id is discarded; progress and completion are left to the
            // system notification.
            downloadManager.enqueue(request);

        } catch (IllegalArgumentException e) {
            Timber.e(e, "Invalid download URL: %s", downloadUrl);
        } catch (SecurityException e) {
            Timber.e(e, "Missing permission for download: %s", downloadUrl);
        } catch (NullPointerException e) {
            Timber.e(e, "DownloadManager internal failure while enqueuing: %s", downloadUrl);
        } catch (Exception e) {
            Timber.e(e, "Unexpected error while downloading: %s", downloadUrl);
        }
    }
}
