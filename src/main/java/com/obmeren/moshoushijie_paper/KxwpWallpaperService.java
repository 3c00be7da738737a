/*
 * Runs a live wallpaper drawn by the Director. Each engine reads Setting from the default
 * preferences and builds a Layer with a background sprite, optional snow and optional bubbles. It
 * rebuilds the layer whenever a preference changes. Visibility drives the Director's pause and
 * resume, the bubble timer, and a Handler loop that cycles the background through six sprites.
 * Each live engine counts itself in sRefCount, which the settings test shows Setting.read checks
 * before changing currId.
 */
package com.obmeren.moshoushijie_paper;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ixladex.paper.BubbleSprite;
import com.ixladex.paper.ParticleFlower;
import com.ixladex.paper.ParticleSnow;
import com.ixladex.paper.Setting;
import com.ixladex.paper.SpriteUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYSize;

public class KxwpWallpaperService extends WallpaperService {
	//正在运行的壁纸引擎数
	public static int sRefCount = 0;

	@Override
	public Engine onCreateEngine() {
		return new KxwpEngine();
	}

	class KxwpEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		/**
		 * Tied to the main looper, so slideshow steps always run on the main thread.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());
		private SharedPreferences sp;
		private Layer layer;
		private Sprite background;
		private BubbleSprite bubbles;
		private boolean visible;

		//背景自动切换：1到6轮换
		private final Runnable slideShow = new Runnable() {
			public void run() {
				// Cycles 1 to 6 and back to 1: 6 % 6 + 1 = 1, and 3 % 6 + 1 = 4.
				Setting.currId = Setting.currId % 6 + 1;
				showBackground();
				// Reschedules itself until onVisibilityChanged removes it; open_set1_6 is in
				// seconds, so 5 gives 5000 ms.
				handler.postDelayed(this, Setting.open_set1_6 * 1000L);
			}
		};

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			Director.getInstance().attachContext(KxwpWallpaperService.this);
			sp = PreferenceManager.getDefaultSharedPreferences(KxwpWallpaperService.this);
			// From here on, every preference write rebuilds the scene through
			// onSharedPreferenceChanged.
			sp.registerOnSharedPreferenceChangeListener(this);
			Setting.read(sp);
			// Decremented only in onDestroy.
			sRefCount++;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			Director.getInstance().setSurfaceSize(width, height);
			// Must run before buildScene, because showBackground reads SpriteUtil.sprite1 to
			// sprite6.
			SpriteUtil.loadSprite();
			buildScene();
		}

		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			Setting.read(sharedPreferences);
			// A change before the first surface finds no layer, so only Setting is refreshed and
			// onSurfaceChanged builds the scene later.
			if (layer != null) {
				buildScene();
			}
		}

		//按设置重建场景：背景、飘雪、气泡
		private void buildScene() {
			// Stops the old bubble timer before its layer is replaced.
			stopBubbles();
			layer = new Layer();
			// Cleared so showBackground does not try to remove the old sprite from the new, empty
			// layer.
			background = null;
			showBackground();
			WYSize size = Director.getInstance().getWindowSize();
			if (Setting.open_set1_2) {
				ParticleSystem snow = ParticleSnow.make();
				// Top centre of the window, since the layer's y axis grows upward.
				snow.setPosition(size.width / 2, size.height);
				layer.addChild(snow, 5);
			}
			// Null when bubbles are off, which the null checks in stopBubbles and
			// onVisibilityChanged rely on.
			bubbles = Setting.open_set1_3 ? new BubbleSprite(layer) : null;
			Director.getInstance().runWithScene(layer);
			// Reapplies the last visibility, so a rebuilt scene resumes or pauses and restarts its
			// timers as before.
			onVisibilityChanged(visible);
		}

		private void showBackground() {
			Sprite[] sprites = { SpriteUtil.sprite1, SpriteUtil.sprite2, SpriteUtil.sprite3,
					SpriteUtil.sprite4, SpriteUtil.sprite5, SpriteUtil.sprite6 };
			if (background != null) {
				layer.removeChild(background, true);
			}
			// currId must lie between 1 and 6; 0 or 7 would throw ArrayIndexOutOfBoundsException.
			background = sprites[Setting.currId - 1];
			layer.addChild(background, 0);
		}

		private void stopBubbles() {
			if (bubbles != null) {
				bubbles.stopTimer();
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Always clears the pending step and the bubble timer first, so repeated visible calls
			// never stack two loops.
			handler.removeCallbacks(slideShow);
			stopBubbles();
			if (visible && layer != null) {
				Director.getInstance().resume();
				if (bubbles != null) {
					bubbles.startTimer();
				}
				if (Setting.open_set1_1) {
					handler.postDelayed(slideShow, Setting.open_set1_6 * 1000L);
				}
			} else {
				Director.getInstance().pause();
			}
		}

		//触摸处出现星光
		@Override
		public void onTouchEvent(MotionEvent event) {
			if (Setting.open_set1_4 && layer != null && event.getAction() == MotionEvent.ACTION_DOWN) {
				ParticleSystem burst = ParticleFlower.make();
				// Flips y, because touch y counts down from the top: a touch at 100 on an 800-high
				// window puts the burst at 700.
				burst.setPosition(event.getX(), Director.getInstance().getWindowSize().height - event.getY());
				layer.addChild(burst, 20);
			}
			super.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			// Stops timers and pauses before unregistering, so no slideshow step runs after
			// destruction.
			onVisibilityChanged(false);
			sp.unregisterOnSharedPreferenceChangeListener(this);
			sRefCount--;
			super.onDestroy();
		}
	}
}
