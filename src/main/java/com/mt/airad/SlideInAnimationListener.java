package com.mt.airad;

import android.view.animation.Animation;

/**
 * Shows the close button once the AD has slid in.
 */
class SlideInAnimationListener implements Animation.AnimationListener {

   private MultiAD ad;

   SlideInAnimationListener(MultiAD ad) {
      this.ad = ad;
   }

   public void onAnimationEnd(Animation animation) {
      // The close button appears only once the slide-in has ended, not at its start.
      MultiAD.showCloseButtonOf(ad);
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
