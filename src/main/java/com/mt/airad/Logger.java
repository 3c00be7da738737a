package com.mt.airad;

import android.util.Log;

/**
 * Writes the SDK's log.
 */
class Logger {

   /**
    * @param message to log
    */
   static void log(String message) {
      // Every message is written at debug level under the tag AirAD.
      Log.d("AirAD", message);
   }
}
