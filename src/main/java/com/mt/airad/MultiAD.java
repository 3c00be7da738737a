/*
 * A full-screen portrait activity that shows the page named by the "adURL" intent extra in a
 * WebView. A close button, an optional logo and a horizontal progress bar are layered over the
 * page. onCreate builds the layout, then loadAdUrl starts loading and slides the hidden root
 * layout up into view. Listener objects receive this activity, and static accessors expose its
 * private members to other classes in the package. Progress is sent to the current AirAD's handler
 * as numbered messages. AdTracker gets loaded or cancelled reports for the "adID" extra, depending
 * on the progressBar field, progressDone and trackOnExit.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class MultiAD extends Activity {

   private ImageButton closeButton;

   private ImageView logoView;

   private RelativeLayout rootLayout;

   private WebView webView;

   private ProgressBar progressBar;
   
   /**
    * Fetched from AdTracker.getInstance right before each use, and checked for null every time.
    */
   private AdTracker tracker;
   
   /**
    * Display density from loadDensity. It scales bitmap pixel sizes so the logo and close button
    * keep their size across screens.
    */
   private float density;
   
   private Animation hideAnimation, showAnimation;
   
   private String adId = null;
   
   private String adUrl = null;
   
   /**
    * Once true, neither the loaded report in hideProgress nor the cancelled report in onDestroy is
    * sent.
    */
   private boolean progressDone = false; 
   
   /**
    * Both tracker reports depend on this flag, which is set from outside through setTrackOnExit.
    */
   private boolean trackOnExit = false;
   
   /**
    * Closes the currently shown AD.
    */
   private void closeAd() {

      try {

         webView.stopLoading();

         // A bar that still exists means loading never finished. Marking progressDone then
         // suppresses both the loaded and the cancelled tracker report.
         if (progressBar != null) {
            progressBar = null;
            progressDone = true;
         }
         
         // Disabling and hiding the button keeps a second tap from starting another close.
         closeButton.setClickable(false);
         closeButton.setVisibility(View.GONE);

         sendHandlerMessage(12);
         // If the layout is not visible, hideView finishes the activity at once instead of
         // animating.
         hideView(rootLayout);

      } catch (Exception e) {
         // Any failure above still ends the activity, skipping the slide-out.
         if (progressBar != null) {
            progressBar = null;
            progressDone = true;
         }
         finish();
      }
   }
   
   /**
    * Sends a message to the handler of the current AirAD.
    * 
    * @param message to be sent
    */
   private void sendHandlerMessage(int message) {

      // The message carries only its what code. It is dropped when AdConfigKeys has no current ad.
      Message msg = new Message();
      msg.what = message;
      AdConfigKeys adManager = AdConfigKeys.getInstance();
      
      AirAD handlingAD = adManager.getCurrentAd();
      
      if (handlingAD != null) {
         handlingAD.handler.sendMessage(msg);
      }
   }
   
   /**
    * Hides the given (visible) view from the screen.
    * 
    * @param view to hide
    */
   private void hideView(View view) {

      // A visible view slides down by its own full height over 400 ms, and
      // SlideOutAnimationListener gets the animation's end. A view that is not visible has nothing
      // to animate, so the activity finishes directly.
      if (view.getVisibility() == View.VISIBLE) {

         view.setVisibility(View.GONE);
         hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
               0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
               Animation.RELATIVE_TO_SELF, 0.0f,
               Animation.RELATIVE_TO_SELF, 1.0f);
         hideAnimation.setDuration(400);

         hideAnimation
               .setAnimationListener(new SlideOutAnimationListener(this));
         view.startAnimation(hideAnimation);
         
      } else {
         finish();
         
      }
   }

   /**
    * These static helpers give other classes in the package access to private members. The two
    * setters return the value they store.
    */
   static void hideProgressOf(MultiAD ad) {
      ad.hideProgress();
   }

   static void sendMessageFor(MultiAD ad, int message) {
      ad.sendHandlerMessage(message);
   }

   static boolean setTrackOnExit(MultiAD ad, boolean value) {
      ad.trackOnExit = value;
      return value;
   }

   static ProgressBar getProgressBar(MultiAD ad) {
      return ad.progressBar;
   }

   static boolean setProgressDone(MultiAD ad, boolean value) {
      ad.progressDone = value;
      return value;
   }

   static void showProgressOf(MultiAD ad) {
      ad.showProgress();
   }

   static void showCloseButtonOf(MultiAD ad) {
      ad.showCloseButton();
   }

   static void closeAdOf(MultiAD ad) {
      ad.closeAd();
   }

   private void setupLayout() {
      
      // The root starts GONE, so the first showView call in loadAdUrl slides it in.
      if (rootLayout == null) {
         rootLayout = new RelativeLayout(this);
         rootLayout.setVisibility(View.GONE);
      }

      // Density must be loaded before the close button, logo and progress bar are sized. Views are
      // added in this order, so later ones draw above the WebView.
      loadDensity();
      initWebView();
      initCloseButton();
      initLogo();
      initProgressBar();

      setContentView(rootLayout, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
   }

   /**
    * requestWindowFeature must run before setContentView in setupLayout, because Android rejects
    * it once content is set.
    */
   private void setupWindow() {

      // remove the title bar
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      // set orientation
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   }

   private void hideProgress() {

      // A null bar means loading already ended or the ad was closed, so repeat calls do nothing.
      // Nulling it here also turns later showProgress calls into no-ops.
      if (progressBar != null) {
         progressBar.setVisibility(View.GONE);
         Animation loadTransition = new AlphaAnimation(1, 0);
         loadTransition.setDuration(800);
         progressBar.startAnimation(loadTransition);
         progressBar = null;
         
         // The loaded report and message 11 are sent only when tracking was requested and a close
         // during loading has not set progressDone.
         if (!progressDone) {
            if (trackOnExit) {

               tracker = AdTracker.getInstance();
               if (tracker != null) {
                  tracker.reportLoaded(adId);
                  sendHandlerMessage(11);
               }
            }
         }
      }
   }

   private void showProgress() {

      if (progressBar != null) {
         progressBar.setVisibility(View.VISIBLE);
         Animation loadTransition = new AlphaAnimation(0, 1);
         loadTransition.setDuration(800);
         progressBar.startAnimation(loadTransition);
      }
   }
   
   /**
    * Shows the close button
    */
   private void showCloseButton() {

      // Acts only while the button is not yet visible and a close image exists; initCloseButton
      // leaves the button INVISIBLE.
      if ((closeButton.getVisibility() != View.VISIBLE) && (AdConfigKeys.closeButtonImage != null)) {

         closeButton.setImageBitmap(AdConfigKeys.closeButtonImage);
         closeButton.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Shows the given (hidden) view on the screen.
    * 
    * @param view to show
    */
   private void showView(View view) {

      // Only a GONE view slides in, moving up from one full height below its place over 400 ms.
      if (view.getVisibility() == View.GONE) {

         view.setVisibility(View.VISIBLE);
         showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
               0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
               Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
               0.0f);
         showAnimation.setDuration(400);

         showAnimation.setAnimationListener(new SlideInAnimationListener(this));
         view.startAnimation(showAnimation);
      }
   }
   
   @SuppressWarnings("deprecation")
   private void initWebView() {

      webView = new WebView(this);
      WebSettings webSettings = webView.getSettings();

      webView.setVerticalScrollBarEnabled(false);
      webView.setHorizontalScrollBarEnabled(false);

      // Settings are applied in blocks guarded by the running API level. Below level 4 none of
      // them are changed.
      if (Build.VERSION.SDK_INT >= 4) {
         webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
         webSettings.setSupportMultipleWindows(false);
         webSettings.setJavaScriptEnabled(true);
         webSettings.setPluginsEnabled(true);
         webSettings.setAllowFileAccess(true);
         webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
         webSettings.setLightTouchEnabled(false);
      }
      if (Build.VERSION.SDK_INT >= 5) {
         webSettings.setDatabaseEnabled(true);
         webSettings.setGeolocationEnabled(true);
      }
      if (Build.VERSION.SDK_INT >= 7) {
         webSettings.setLoadWithOverviewMode(true);
         webSettings.setAppCacheEnabled(true);
         // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB application cache.
         webSettings.setAppCacheMaxSize(10485760L);
         webSettings.setDomStorageEnabled(true);
      }
      webView.setWebViewClient(new AdWebViewClient(this));
      // The chrome client depends on the API level: 8 and up, exactly 7, 5 to 6, or exactly 4.
      // Below level 4 no chrome client is set.
      if (Build.VERSION.SDK_INT >= 8) {
         webView.setWebChromeClient(new AdChromeClientApi8(this));
      } else if (Build.VERSION.SDK_INT == 7) {
         webView.setWebChromeClient(new AdChromeClientApi7(this));
      } else if ((Build.VERSION.SDK_INT > 4) && (Build.VERSION.SDK_INT < 7)) {
         webView.setWebChromeClient(new AdChromeClientApi5(this));
      } else if (Build.VERSION.SDK_INT == 4) {
         webView.setWebChromeClient(new AdChromeClientApi4(this));
      }

      webView.setDownloadListener(new AdDownloadListener(this));
      rootLayout.addView(webView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
  
   }

   private void initLogo() {

      if (AdConfigKeys.logoImage != null) {

         if (logoView == null) {
            logoView = new ImageView(this);
         }
         
         logoView.setImageBitmap(AdConfigKeys.logoImage);
         
         // Bitmap pixels are scaled by density. For example, a 40×20 bitmap at density 1.5 gives a
         // 60×30 view.
         int width = (int) (AdConfigKeys.logoImage.getWidth() * density);
         int height = (int) (AdConfigKeys.logoImage.getHeight() * density);

         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
               width, height);
         params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         rootLayout.addView(logoView, params);
      }
   }
   
   @SuppressWarnings("deprecation")
   private void initProgressBar() {
   
      Display display = getWindowManager().getDefaultDisplay();
   
      if (progressBar == null) {
         progressBar = new ProgressBar(this);
         progressBar.setProgress(0);
      }
   
      // setField reports whether it succeeded, and the second field name is tried only when the
      // first cannot be set.
      if (!ReflectionUtil.setField(progressBar, "mIndeterminateOnly",
            new Boolean(false))) {
         ReflectionUtil.setField(progressBar, "mOnlyIndeterminate", new Boolean(false));
   
      }
      progressBar.setIndeterminate(false);
      progressBar.setProgressDrawable(getResources().getDrawable(
            android.R.drawable.progress_horizontal));
      progressBar.setIndeterminateDrawable(getResources().getDrawable(
            android.R.drawable.progress_indeterminate_horizontal));
      progressBar.setMinimumHeight((int) (10 * density));
      progressBar.setMax(100);
      // The bar is kept hidden until showProgress makes it visible.
      progressBar.setVisibility(View.GONE);
   
      // The width is two thirds of the display and the bottom margin a quarter of its height. On a
      // 480×800 display the bar is 320 pixels wide and sits 200 pixels above the bottom.
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            display.getWidth() * 2 / 3, 10);
      lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      lp.setMargins(0, 0, 0, display.getHeight() / 4);
      rootLayout.addView(progressBar, lp);
   
   }

   private void initCloseButton() {

      // The button and its listener are always created, so closeAd and showCloseButton can use the
      // field. It is added to the layout only when a close image exists.
      closeButton = new ImageButton(this);
      closeButton.setOnClickListener(new CloseButtonListener(this));

      if (AdConfigKeys.closeButtonImage != null) {

         closeButton.setImageBitmap(AdConfigKeys.closeButtonImage);

         int width = (int) (AdConfigKeys.closeButtonImage.getWidth() * density);
         int height = (int) (AdConfigKeys.closeButtonImage.getHeight() * density);

         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
               width, height);
         params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
         params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         params.topMargin = 5;
         params.rightMargin = 5;

         closeButton.setBackgroundColor(Color.TRANSPARENT);
         // Starts invisible but keeps its layout space until showCloseButton reveals it.
         closeButton.setVisibility(View.INVISIBLE);

         rootLayout.addView(closeButton, params);
      }
   }

   private void loadDensity() {

      DisplayMetrics metrics = getResources().getDisplayMetrics();
      density = metrics.density;
   }

   protected void loadAdUrl(String url) {
      
      sendHandlerMessage(9);
      webView.loadUrl(url);
      showView(rootLayout);
      // Focus is requested after the load starts so the WebView receives key and touch input.
      webView.setFocusableInTouchMode(true);
      webView.requestFocus();
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);

      setupWindow();

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

      // get intent
      Intent intent = getIntent();

      // extract the web view data from the intent
      adId = intent.getStringExtra("adID");
      adUrl = intent.getStringExtra("adURL");
      
      // Without a URL there is nothing to show, so the activity finishes without building its
      // layout.
      if (adUrl == null) {
         this.finish();
      } else {
         
         // layouting stuff
         setupLayout();
         
         loadAdUrl(adUrl);
      }
   }
   
   @Override
   protected void onDestroy() {

      tracker = AdTracker.getInstance();
      
      // A cancelled report is sent only when tracking was requested and progressDone is still
      // false.
      if (trackOnExit) {
         if (!progressDone) {
            if (tracker != null) {
               tracker.reportCancelled(adId);
            }
         }
      }
      
      // webView is null when onCreate finished early because the URL was missing.
      if (webView != null) {
         webView.clearHistory();
         webView.clearCache(true);
         webView.destroy();
      }
      
      super.onDestroy();
      
      if (tracker != null) {
         // The tracker state is reset only after the activity's own teardown has run.
         tracker.setState(0);
      }
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {

      boolean result = false;

      // Back goes through closeAd so the slide-out plays. Menu is consumed and does nothing. Other
      // keys get default handling, but false is returned whatever it decides.
      if (keyCode == KeyEvent.KEYCODE_BACK) {

         closeAd();
         result = true;

      } else if (keyCode == KeyEvent.KEYCODE_MENU) {
         
         result = true;
         
      } else {
         super.onKeyDown(keyCode, event);
         result = false;
      }

      return result;
   }
}
