package com.mt.airad;

import android.view.View;

/**
 * Closes the AD when its close button is pressed.
 */
class CloseButtonListener implements View.OnClickListener {

   private MultiAD ad;

   CloseButtonListener(MultiAD ad) {
      this.ad = ad;
   }

   public void onClick(View v) {
      // MultiAD does the closing; the clicked view is ignored.
      MultiAD.closeAdOf(ad);
   }
}
