package com.pelvalin.septem.helpers;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadManagerHelper {

    /**
     * The id returned by enqueue is dropped, so this download cannot be queried or cancelled from
     * here. fileName serves as both the notification title and the file name under the app's
     * external Downloads directory. Roaming is excluded, so the download waits while the device
     * roams.
     */
    public static void download(String url, String fileName, Activity context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

//Restrict the types of networks over which this download should occur.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

//Set whether this download may proceed over a roaming connection.
        request.setAllowedOverRoaming(false);

//Set the title of this download, to be displayed in notifications (if enabled).
        request.setTitle(fileName);

//Set a description of this download, to be displayed in notifications (if enabled)
        request.setDescription("Платежное поручение");

//Set the local destination for the downloaded file to a path within the application's external files directory
        request.setDestinationInExternalFilesDir(context,Environment.DIRECTORY_DOWNLOADS, fileName);

//Set visibility of notification, by default visblie and shows related notificaion only when download in progress or queued.
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

//Enqueue downloads
        downloadManager.enqueue(request);
    }
}
