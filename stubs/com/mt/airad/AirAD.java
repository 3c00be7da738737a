// Stand-in for the AirAD banner, the ad service's view that opens MultiAD for the current AD.
// It shows no ads; its handler keeps what MultiAD tells it.
package com.mt.airad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirAD {

   /** What the banner was told: 9 AD page opened, 11 page loaded, 12 page closed. */
   final List<Integer> messages = new CopyOnWriteArrayList<Integer>();

   final Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         messages.add(msg.what);
      }
   };

   /** Becomes the banner of the current AD. */
   public AirAD() {
      AdConfigKeys.getInstance().currentAd = this;
   }
}
