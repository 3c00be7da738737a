package com.mt.airad;

/**
 * The chrome client for API level 8 and later, where initWebView turns on
 * nothing more than for level 7.
 */
class AdChromeClientApi8 extends AdChromeClientApi7 {

   /**
    * This class adds no behaviour to AdChromeClientApi7.
    */
   AdChromeClientApi8(MultiAD ad) {
      super(ad);
   }
}
