package com.obmeren.moshoushijie_paper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.ixladex.paper.ParticleFlower;
import com.ixladex.paper.ParticleSnow;
import com.ixladex.paper.Setting;
import com.ixladex.paper.SpriteUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleSystem;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app the way Android would and prints what it shows: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		WallpaperService.Engine engine = Robolectric.setupService(KxwpWallpaperService.class).onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("== wallpaper 480x800, shown 3 s, touched at (240, 400) ==");
		int bubbles = 0, bursts = 0;
		for (Node node : Director.getInstance().getRunningScene().getChildren()) {
			if (node instanceof ParticleSnow) {
				System.out.println("snow: " + ((ParticleSystem) node).getMaxParticleCount() + " particles");
			} else if (node instanceof ParticleFlower) {
				bursts++;
			} else if (Arrays.asList(SpriteUtil.sprite1, SpriteUtil.sprite2, SpriteUtil.sprite3,
					SpriteUtil.sprite4, SpriteUtil.sprite5, SpriteUtil.sprite6).contains(node)) {
				Sprite background = (Sprite) node;
				System.out.println("background: bz_" + Setting.currId + " " + background.getWidth() + "x" + background.getHeight());
			} else {
				bubbles++;
			}
		}
		System.out.println("bubbles: " + bubbles + ", star bursts: " + bursts
				+ (Setting.open_set1 ? "" : " (custom settings off: defaults)"));
		engine.onDestroy();
	}
}
