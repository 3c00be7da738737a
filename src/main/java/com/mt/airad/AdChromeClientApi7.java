package com.mt.airad;

import android.webkit.WebStorage;

/**
 * Adds what API level 7 turns on: the application cache.
 */
class AdChromeClientApi7 extends AdChromeClientApi5 {

   AdChromeClientApi7(MultiAD ad) {
      super(ad);
   }

   @Override
   public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
      // The quota grows by exactly what is required: a 4 MB quota with 1 MB required becomes 5 MB.
      quotaUpdater.updateQuota(quota + requiredStorage);
   }
}
