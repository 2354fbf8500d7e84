/*
 * Downloads a file from an HTTPS URL into the app's external cache directory on a background
 * executor and reports the resulting File, or an error, through a ServiceCallback. The public
 * saveFileInCache takes the file name from the URL and passes it to the private worker. The worker
 * registers a PendingFileRequest under mLock, so a repeated request for the same URL and name only
 * swaps in its callback instead of starting a second download. sendCallbackResult removes the
 * entry and delivers the result. init must run before getInstance.
 */
package com.selravik.kompis.base.util;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;

import timber.log.Timber;

/**
 * Services to access API resources regarding files.
 */

public final class FileService {

    /**
     * Read buffer of 1024 * 1024 = 1,048,576 bytes; each loop pass writes at most this many bytes
     * to the file.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;
    /**
     * Set by init and read by getInstance, which is not synchronized and expects init to have run
     * first.
     */
    private static FileService sInstance;

    /**
     * Guards mPendingFileRequests; every read or change of the list, and every callback delivery
     * from it, happens inside this lock.
     */
    private final Object mLock = new Object();
    /**
     * Downloads in flight, with at most one entry per case-insensitive URL and file name pair; an
     * entry is removed when its result is sent.
     */
    private final List<PendingFileRequest> mPendingFileRequests = new LinkedList<>();
    private final ExecutorService mExecutorService = AppExecutors.stdPrio();

    private FileService() {
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public static FileService getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("FileService is not initialised, this should be done in your Application class");
        }

        return sInstance;
    }

    /**
     * This instantiates this singleton class. Be sure to invoke this method in your application class
     * before you operate with {@link FileService}.
     */
    public static synchronized void init() {
        // Repeated calls keep the first instance.
        if (sInstance == null) {
            sInstance = new FileService();
        }
    }

    /**
     * Deletes the cached file named by the URL text after the last '/'; returns false when no such
     * file exists or the delete fails.
     */
    private boolean removeFile(Context context, final String fileUrl) {
        int index = fileUrl.lastIndexOf('/');
        String fileName = fileUrl.substring(index + 1, fileUrl.length());

        File storageDir = context.getExternalCacheDir();
        File pdfFile = new File(storageDir, fileName);
        if (pdfFile.exists()) {
            Timber.i("File removed %s", fileName);
            return pdfFile.delete();
        }
        return false;
    }

    private void saveFileInCache(final Context context,
                                 final String fileURI,
                                 final String fileName,
                                 final ServiceCallback<File> callback) {

        // The whole download runs on mExecutorService, so this method returns at once; the
        // callback fires later on the executor thread while mLock is held.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                BufferedInputStream bis = null;
                FileOutputStream fileOutput = null;
                File pdfFile;
                try {
                    // Checking for a duplicate and registering happen in one locked step, so two
                    // concurrent requests for the same file cannot both start a download.
                    synchronized (mLock) {
                        // An identical request is already running; it now reports to the new callback.
                        if (updatePendingRequestCallback(fileURI, fileName, callback)) {
                            // The earlier task keeps downloading, and its result goes only to the
                            // newest callback; the replaced callback is not called.
                            return;
                        }
                        // New request added to the pending list.
                        mPendingFileRequests.add(new PendingFileRequest(fileURI, fileName, callback));
                    }
                    Timber.i("Download start");
                    File storageDir = context.getExternalCacheDir();
                    pdfFile = new File(storageDir, fileName);
                    Timber.i("Download pdfFileName %s", fileName);
                    // A cached file is reused only when it is larger than 5 * 1024 * 1024 =
                    // 5,242,880 bytes; smaller or missing files are fetched again.
                    if (pdfFile.exists() && pdfFile.length() > 5 * 1024 * 1024) {
                        Timber.i("Download file exists");
                        synchronized (mLock) {
                            PendingFileRequest pendingFileRequest = getPendingRequest(fileURI, fileName);
                            if (null != pendingFileRequest) {
                                mPendingFileRequests.remove(pendingFileRequest);
                                pendingFileRequest.getCallback().callbackDone(pdfFile, null);
                            }
                        }
                    } else {
                        URL urlD = new URL(fileURI);
                        // The connection is instrumented for Firebase Performance and cast to
                        // HttpsURLConnection, so the URL is expected to use HTTPS; any other
                        // connection type throws and is handled by the catch block.
                        HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(urlD.openConnection());
                        urlConnection.connect();
                        int responseCode = urlConnection.getResponseCode();
                        // Only 2xx codes read the body; any other code, such as 404, reports a
                        // null file and a null exception.
                        if (responseCode >= 200 && responseCode < 300) {
                            inputStream = urlConnection.getInputStream();
                            bis = new BufferedInputStream(inputStream);
                            // createNewFile returns false when a file with that name already
                            // exists, such as one at or under the 5 MB limit; then nothing is
                            // written, and that existing file is still reported below.
                            if (pdfFile.createNewFile()) {
                                fileOutput = new FileOutputStream(pdfFile);
                                byte[] imageData = new byte[BUFFER_SIZE];

                                int totalSize;
                                // read returns -1 at end of stream, ending the loop; each pass
                                // writes exactly the bytes just read.
                                while ((totalSize = bis.read(imageData)) > 0) {
                                    fileOutput.write(imageData, 0, totalSize);
                                }
                                fileOutput.flush();
                            }
                            sendCallbackResult(pdfFile, fileURI, fileName, null);
                        } else {
                            sendCallbackResult(null, fileURI, fileName, null);
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e, "error in fetching file");
                    // Deletes any partly written file; its name comes from the URL, which matches
                    // fileName when the public overload was used.
                    removeFile(context, fileURI);
                    sendCallbackResult(null, fileURI, fileName, e);
                    Timber.e("Download Error");
                } finally {
                    // Each stream may still be null if the failure came before it was opened.
                    IOUtils.closeQuietly(fileOutput);
                    IOUtils.closeQuietly(bis);
                    IOUtils.closeQuietly(inputStream);
                }
            }
        });
    }

    /**
     * Case-insensitive match on both file name and URL; returns the first match or null. Callers
     * hold mLock.
     */
    private PendingFileRequest getPendingRequest(final String url, final String fileName) {
        if (!mPendingFileRequests.isEmpty()) {
            for (final PendingFileRequest pendingFileRequest : mPendingFileRequests) {
                if (pendingFileRequest.getFileName().equalsIgnoreCase(fileName)
                        && pendingFileRequest.getFileUrl().equalsIgnoreCase(url)) {
                    return pendingFileRequest;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same match as getPendingRequest, but replaces the matching entry's callback and
     * reports whether an entry was found.
     */
    private boolean updatePendingRequestCallback(final String url,
                                                 final String fileName,
                                                 final ServiceCallback<File> callback) {
        if (!mPendingFileRequests.isEmpty()) {
            for (final PendingFileRequest pendingFileRequest : mPendingFileRequests) {
                if (pendingFileRequest.getFileName().equalsIgnoreCase(fileName)
                        && pendingFileRequest.getFileUrl().equalsIgnoreCase(url)) {
                    pendingFileRequest.setCallback(callback);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Save file for the given file url in file storage.
     *
     * @param context  of the invoking activity.
     * @param fileUrl  To download file.
     * @param callback to send the service result.
     */
    public void saveFileInCache(Context context, String fileUrl, ServiceCallback<File> callback) {
        try {
            // A URL ending in /docs/manual.pdf gives manual.pdf; with no slash, index is -1 and
            // the whole URL becomes the name.
            int index = fileUrl.lastIndexOf('/');
            String fileName = fileUrl.substring(index + 1, fileUrl.length());
            saveFileInCache(context, fileUrl, fileName, callback);
        } catch (Exception e) {
            Timber.d(e, "error in saving file in cache");
            // Failures before the task is queued, such as a null URL, are reported with both the
            // file and the error null.
            callback.callbackDone(null, null);
        }
    }

    /**
     * Removing the entry before calling back lets a later request for the same file start a fresh
     * download; if no entry matches, the result is dropped.
     */
    private void sendCallbackResult(File file, String fileURI, String fileName, Exception e) {
        synchronized (mLock) {
            final PendingFileRequest pendingRequest = getPendingRequest(fileURI, fileName);
            if (null != pendingRequest) {
                mPendingFileRequests.remove(pendingRequest);
                pendingRequest.getCallback().callbackDone(file, e);
            }
        }
    }

    /**
     * Tracks one download in flight; the callback is mutable so that a duplicate request can take
     * over delivery.
     */
    private static class PendingFileRequest {

        private final String mFileURI;
        private final String mFileName;
        private ServiceCallback<File> mCallback;

        PendingFileRequest(String fileURI, String fileName, ServiceCallback<File> callback) {
            mFileURI = fileURI;
            mFileName = fileName;
            mCallback = callback;
        }

        String getFileUrl() {
            return mFileURI;
        }

        String getFileName() {
            return mFileName;
        }

        ServiceCallback<File> getCallback() {
            return mCallback;
        }

        void setCallback(ServiceCallback<File> callback) {
            mCallback = callback;
        }
    }

}
