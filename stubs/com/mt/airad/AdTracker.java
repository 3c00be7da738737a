// Stand-in for AirAD's report channel to the ad server: it keeps the reports instead of sending them.
package com.mt.airad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class AdTracker {

   private static final AdTracker instance = new AdTracker();

   /** The reports, as "loaded ID" or "cancelled ID". */
   final List<String> reports = new CopyOnWriteArrayList<String>();

   int state;

   static AdTracker getInstance() {
      return instance;
   }

   void reportLoaded(String adId) {
      reports.add("loaded " + adId);
   }

   void reportCancelled(String adId) {
      reports.add("cancelled " + adId);
   }

   void setState(int state) {
      this.state = state;
   }
}
