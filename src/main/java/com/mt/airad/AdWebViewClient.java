/*
 * Links page loading to MultiAD's UI: each page start turns on exit tracking and shows progress,
 * and each finish hides the progress and marks it done.
 */
package com.mt.airad;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while the AD's page loads.
 */
class AdWebViewClient extends WebViewClient {

   private MultiAD ad;

   AdWebViewClient(MultiAD ad) {
      this.ad = ad;
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Any page start, including a redirect, sets exit tracking.
      MultiAD.setTrackOnExit(ad, true);
      MultiAD.showProgressOf(ad);
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      MultiAD.hideProgressOf(ad);
      // Marked done only after the progress bar is hidden.
      MultiAD.setProgressDone(ad, true);
   }
}
