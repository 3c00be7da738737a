/*
 * Drives the MultiAD activity under Robolectric. It is opened with an ad ID and an optional URL,
 * its WebView callbacks are fired by hand through the shadows, and the outcome is read from
 * AdTracker reports and AirAD messages. setUp makes a fresh AirAD, which registers itself as the
 * current ad so its handler collects what MultiAD sends. It also clears the shared tracker reports
 * and supplies a 20x20 close-button bitmap. Main-looper time is advanced with idle, because the
 * close button appears and the activity finishes only after queued work runs.
 */
package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MultiADTest {

   private static final String URL = "http://127.0.0.1/ad";

   private AirAD banner;

   private final AdTracker tracker = AdTracker.getInstance();

   @Before
   public void setUp() {
      banner = new AirAD();
      tracker.reports.clear();
      AdConfigKeys.closeButtonImage = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
   }

   private static ActivityController<MultiAD> open(String url) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiAD.class).putExtra("adID", "42");
      // setup() takes the activity through create, start and resume. Without the adURL extra, the
      // activity is expected to finish at once.
      return Robolectric.buildActivity(MultiAD.class, url == null ? intent : intent.putExtra("adURL", url)).setup();
   }

   private static ViewGroup rootOf(MultiAD ad) {
      // The first child of the content frame is the layout MultiAD builds; the tests expect the
      // WebView at index 0 and the close button at index 1.
      return (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
   }

   private static void idle() {
      // Runs every main-looper task due within the next second of fake time.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
   }

   @Test
   public void showsPageAndClosesWithButton() {
      MultiAD ad = open(URL).get();
      WebView web = (WebView) rootOf(ad).getChildAt(0);
      View close = rootOf(ad).getChildAt(1);
      assertEquals(URL, shadowOf(web).getLastLoadedUrl());
      idle();
      assertEquals(View.VISIBLE, close.getVisibility());

      shadowOf(web).getWebViewClient().onPageStarted(web, URL, null);
      ProgressBar progress = MultiAD.getProgressBar(ad);
      assertEquals(View.VISIBLE, progress.getVisibility());
      shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
      assertEquals(60, progress.getProgress());
      shadowOf(web).getWebViewClient().onPageFinished(web, URL);
      assertEquals(View.GONE, progress.getVisibility());
      // Finishing the page is expected to report "loaded 42" exactly once.
      assertEquals(Arrays.asList("loaded 42"), tracker.reports);

      close.performClick();
      assertFalse(ad.isFinishing());
      idle();
      assertTrue(ad.isFinishing());
      // The banner's handler runs on the main looper, so these messages, in this order, are only
      // there after the idle above.
      assertEquals(Arrays.asList(9, 11, 12), banner.messages);
   }

   @Test
   public void backClosesAndLeavingWhileLoadingIsCancelled() {
      MultiAD ad = open(URL).get();
      assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, null));
      idle();
      assertTrue(ad.isFinishing());

      ActivityController<MultiAD> loading = open(URL);
      WebView web = (WebView) rootOf(loading.get()).getChildAt(0);
      shadowOf(web).getWebViewClient().onPageStarted(web, URL, null);
      // The state is set to 1 so the test can see the destroy reset it to 0. Destroying after the
      // page started but before it finished is expected to report "cancelled" instead of "loaded".
      tracker.state = 1;
      loading.pause().stop().destroy();
      assertEquals(Arrays.asList("cancelled 42"), tracker.reports);
      assertEquals(0, tracker.state);
   }

   @Test
   public void noUrlFinishesAtOnce() {
      assertTrue(open(null).get().isFinishing());
      // With no URL, the banner is expected to receive no messages at all.
      assertTrue(banner.messages.isEmpty());
   }
}
