package com.mt.airad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local storage of the SDK, backed by SharedPreferences.
 */
class PreferenceStore {

   private static PreferenceStore instance = null;

   private SharedPreferences preferences;

   private PreferenceStore(Context context) {
      preferences = context.getSharedPreferences("airad", Context.MODE_PRIVATE);
   }

   /**
    * Creates and returns a reference to this class.
    * 
    * @param context of the application
    * @return the class
    */
   static PreferenceStore getInstance(Context context) {

      // The store is rebuilt when the context gives a different preferences object, so a store
      // made from one context is not reused for another.
      if (instance == null || instance.preferences != context.getSharedPreferences("airad", Context.MODE_PRIVATE)) {
         instance = new PreferenceStore(context);
      }

      return instance;
   }

   /**
    * @param key to read
    * @return the stored value, or "" for a key never stored
    */
   String getString(String key) {
      return preferences.getString(key, "");
   }

   /**
    * Stores a value.
    * 
    * @param key to write
    * @param value to store
    */
   void putString(String key, String value) {
      // commit writes synchronously and blocks the caller until the value is stored.
      preferences.edit().putString(key, value).commit();
   }
}
