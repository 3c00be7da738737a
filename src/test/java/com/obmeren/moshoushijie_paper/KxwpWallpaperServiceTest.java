/*
 * Runs the live wallpaper engine on top of the WiEngine classes. start writes the preferences,
 * creates the engine, and feeds it create, a 480x800 surface change and visible, in that order.
 * The tests then inspect the children of the Director's running scene. Director ticks the scene on
 * the main looper, so idle advances animations in fake time, while some children are waited for
 * with real sleeps instead. After each test the engine is destroyed and the service's reference
 * count must be back to 0.
 */
package com.obmeren.moshoushijie_paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.ixladex.paper.BubbleSprite;
import com.ixladex.paper.ParticleFlower;
import com.ixladex.paper.ParticleSnow;
import com.ixladex.paper.Setting;
import com.ixladex.paper.SpriteUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleSystem;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KxwpWallpaperServiceTest {

	private WallpaperService.Engine engine;

	/**
	 * Settings come as key/value pairs. The value "true" is stored as a boolean and any other
	 * value as a string, so numbers such as "3" are stored as strings. An odd count of arguments
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private void start(String... settings) {
		android.content.SharedPreferences.Editor editor =
				PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int i = 0; i < settings.length; i += 2) {
			if (settings[i + 1].equals("true")) editor.putBoolean(settings[i], true);
			else editor.putString(settings[i], settings[i + 1]);
		}
		// commit writes synchronously, so the values are in place before the engine is created and
		// reads them.
		editor.commit();
		engine = Robolectric.setupService(KxwpWallpaperService.class).onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
	}

	private static List<Node> scene() {
		return Director.getInstance().getRunningScene().getChildren();
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@After
	public void destroy() {
		if (engine != null) engine.onDestroy();
		// A reference count left above 0 would mean a destroy did not undo its create.
		assertEquals(0, KxwpWallpaperService.sRefCount);
	}

	@Test
	public void showsStoredSettings() throws Exception {
		start("open_set1", "true", "open_set1_2", "true", "open_set1_3", "true", "open_set1_5", "3", "open_set1_8", "3");
		assertEquals(1, KxwpWallpaperService.sRefCount);
		assertTrue(scene().contains(SpriteUtil.sprite3));
		assertEquals(480, SpriteUtil.sprite3.getWidth(), 0);
		// The background sprite is expected first and the snow second. For setting "3" the snow is
		// expected to have 150 particles and an emitter at the top edge, y 800.
		ParticleSystem snow = (ParticleSystem) scene().get(1);
		assertTrue(snow instanceof ParticleSnow);
		assertEquals(150, snow.getMaxParticleCount());
		assertEquals(800, snow.getPositionY(), 0);
		// Waits at most 50 × 20 ms = 1 s of real time for a third child to appear.
		for (int i = 0; i < 50 && scene().size() < 3; i++) Thread.sleep(20);
		assertTrue(scene().get(2) instanceof Sprite);

		// After the wallpaper is hidden, the child count is sampled and must not change over the
		// next 400 ms, so no bubbles are added while it is invisible.
		engine.onVisibilityChanged(false);
		Thread.sleep(100);
		int bubbles = scene().size();
		Thread.sleep(400);
		assertEquals(bubbles, scene().size());
	}

	@Test
	public void slideShowStepsAndWraps() {
		start("open_set1", "true", "open_set1_1", "true", "open_set1_5", "6", "open_set1_6", "5");
		assertTrue(scene().contains(SpriteUtil.sprite6));
		// With "5" for open_set1_6, each 5 s of looper time is expected to advance the background
		// once: from sprite6 it wraps to currId 1, then moves on to 2.
		idle(5);
		assertEquals(1, Setting.currId);
		assertTrue(scene().contains(SpriteUtil.sprite1));
		assertFalse(scene().contains(SpriteUtil.sprite6));
		idle(5);
		assertEquals(2, Setting.currId);
	}

	@Test
	public void burstsOnlyWhenEnabled() {
		start();
		// Under default preferences a touch adds nothing, and the scene keeps its single child.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		assertEquals(1, scene().size());

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("open_set1", true).putBoolean("open_set1_4", true).commit();
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		Node burst = scene().get(1);
		assertTrue(burst instanceof ParticleFlower);
		assertEquals(100, burst.getPositionX(), 0);
		// The touch at y 200 on an 800-high surface is expected at 800 − 200 = 600, so the scene's
		// y axis runs upward.
		assertEquals(600, burst.getPositionY(), 0);
		// After 7 s the burst is expected to have removed itself.
		idle(7);
		assertEquals(1, scene().size());
	}

	@Test
	public void bubbleLeavesLayerWhenItsMoveEnds() throws Exception {
		start();
		Layer layer = Director.getInstance().getRunningScene();
		// A BubbleSprite is made directly on the running scene. Its timer is stopped once the
		// first bubble appears, so no more are added and index 1 is that bubble.
		BubbleSprite bubbles = new BubbleSprite(layer);
		for (int i = 0; i < 50 && layer.getChildren().size() < 2; i++) Thread.sleep(20);
		bubbles.stopTimer();
		Node bubble = layer.getChildren().get(1);
		assertEquals(0, bubble.getPositionY(), 0);
		idle(2);
		// The bubble is expected above y 300 after 2 s and gone from the layer by 6 s.
		assertTrue(bubble.getPositionY() > 300);
		idle(4);
		assertFalse(layer.getChildren().contains(bubble));
	}
}
