package com.mt.airad;

import android.view.animation.Animation;

/**
 * Finishes the AD's activity once it has slid out.
 */
class SlideOutAnimationListener implements Animation.AnimationListener {

   private MultiAD ad;

   SlideOutAnimationListener(MultiAD ad) {
      this.ad = ad;
   }

   public void onAnimationEnd(Animation animation) {
      // finish waits for the end of the animation, so the slide-out plays in full.
      ad.finish();
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
