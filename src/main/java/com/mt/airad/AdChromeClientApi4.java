package com.mt.airad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Puts the loading progress of the AD's page into the progress bar.
 */
class AdChromeClientApi4 extends WebChromeClient {

   protected MultiAD ad;

   AdChromeClientApi4(MultiAD ad) {
      this.ad = ad;
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
      // When there is no progress bar the update is dropped. newProgress runs from 0 to 100.
      ProgressBar progressBar = MultiAD.getProgressBar(ad);
      if (progressBar != null) {
         progressBar.setProgress(newProgress);
      }
   }
}
