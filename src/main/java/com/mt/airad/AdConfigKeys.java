package com.mt.airad;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Holds the SDK's configuration: the banner being shown, the images the ad
 * server gives and the current location.
 */
class AdConfigKeys {

   /** The close button of the full-screen ad, as given by the ad server. */
   static Bitmap closeButtonImage = null;

   /** The logo shown on the full-screen ad, as given by the ad server. */
   static Bitmap logoImage = null;

   /** Connection timeout of requests in milliseconds. */
   static int defaultTimeout = 10 * 1000;

   /**
    * The instance is created lazily without locking, so calls from several threads could create
    * two instances.
    */
   private static AdConfigKeys instance = null;

   /** Keys of the images that are fetched by ApiHttpClient.loadBitmaps. */
   String[] imageKeys = {"close", "logo"};

   /** Longitude (LO), latitude (LA) and region (P, C, A) of the device. */
   HashMap<String, String> currentLocation = new HashMap<String, String>();

   /** The banner that handles the current AD. */
   AirAD currentAd = null;

   /**
    * The constructor is private, so getInstance is the only way to obtain an instance.
    */
   private AdConfigKeys() {

   }

   /**
    * Creates and returns a reference to this class.
    * 
    * @return the class
    */
   static AdConfigKeys getInstance() {

      if (instance == null) {
         instance = new AdConfigKeys();
      }

      return instance;
   }

   /**
    * @return the banner of the current AD or null
    */
   AirAD getCurrentAd() {
      return currentAd;
   }
}
