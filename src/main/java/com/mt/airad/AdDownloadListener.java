/*
 * Passes any download the AD's page starts to the system instead of downloading it inside the
 * WebView.
 */
package com.mt.airad;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands downloads of the AD's page to the system.
 */
class AdDownloadListener implements DownloadListener {

   private MultiAD ad;

   AdDownloadListener(MultiAD ad) {
      this.ad = ad;
   }

   public void onDownloadStart(String url, String userAgent, String contentDisposition,
         String mimetype, long contentLength) {
      // Only the URL is used, in an ACTION_VIEW intent; the MIME type and length are ignored.
      ad.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
   }
}
