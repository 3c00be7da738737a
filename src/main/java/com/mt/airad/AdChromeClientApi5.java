/*
 * Extends the API-4 progress client by granting the page's storage and location requests with no
 * prompt to the user.
 */
package com.mt.airad;

import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;

/**
 * Adds what API level 5 turns on: the page's database and geolocation.
 */
class AdChromeClientApi5 extends AdChromeClientApi4 {

   AdChromeClientApi5(MultiAD ad) {
      super(ad);
   }

   @Override
   public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
         long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
      // Grants twice the page's estimate, so an estimate of 300 KB yields a 600 KB quota.
      quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
   }

   @Override
   public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      // Allows geolocation for this origin; retain is false, so the grant is not remembered.
      callback.invoke(origin, true, false);
   }
}
