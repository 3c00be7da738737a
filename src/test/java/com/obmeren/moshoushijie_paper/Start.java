/*
 * Walks through the app as a user would and prints what each screen shows instead of asserting.
 * Each launcher button is clicked in turn and the intent it starts is printed. The second intent
 * then opens SettingActivity, whose preferences are listed before the first one is tapped and its
 * confirmation dialog accepted. Finally the wallpaper engine is started at 480x800 and touched at
 * its centre. After 3 s of looper time, the scene's children are sorted into snow, bursts,
 * background and bubbles. Whether the confirmation opens anything depends on the DianJoy point
 * balance, to which this run adds nothing.
 */
package com.obmeren.moshoushijie_paper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.Button;

import com.ixladex.common.DianJoyUtil;

import com.ixladex.paper.ParticleFlower;
import com.ixladex.paper.ParticleSnow;
import com.ixladex.paper.Setting;
import com.ixladex.paper.SettingActivity;
import com.ixladex.paper.SpriteUtil;
import com.ixladex.paper.WallSettingActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app the way Android would and prints what it shows: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		System.out.println("== launcher (WallSettingActivity) ==");
		WallSettingActivity launcher = Robolectric.buildActivity(WallSettingActivity.class).setup().get();
		// Keeps the last intent, the one from settingbtn, which is reused below to launch
		// SettingActivity.
		Intent started = null;
		for (int id : new int[] { R.id.startbtn, R.id.settingbtn }) {
			Button button = launcher.findViewById(id);
			button.performClick();
			started = shadowOf(launcher).getNextStartedActivity();
			// An intent carrying EXTRA_LIVE_WALLPAPER_COMPONENT is printed as its action plus the
			// preset service; any other intent is printed as its target activity.
			ComponentName preset = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
			System.out.println(button.getText() + " -> " + (preset != null
					? started.getAction() + " preset to " + preset.getShortClassName()
					: started.getComponent().getShortClassName()));
		}

		System.out.println("== settings (SettingActivity, opened by the second button) ==");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			CharSequence summary = preference.getSummary();
			if (preference instanceof CheckBoxPreference) {
				CheckBoxPreference box = (CheckBoxPreference) preference;
				// A check box shows its on or off summary depending on its checked state, so the
				// matching one replaces getSummary.
				summary = box.isChecked() ? box.getSummaryOn() : box.getSummaryOff();
			}
			System.out.println(preference.getTitle() + (preference.isEnabled() ? "" : " (disabled)") + ": " + summary);
		}
		CheckBoxPreference master = (CheckBoxPreference) screen.getPreference(0);
		// Clicking through the screen runs the preference's own click handling; it is expected to
		// show a dialog, which ShadowAlertDialog then returns.
		master.performClick(screen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("tap " + master.getTitle() + " -> dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything the positive button's listener posted, before the point balance and opened
		// flag are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("confirmed with " + DianJoyUtil.getPointValue() + " points -> "
				+ (DianJoyUtil.isOpened() ? "opened" : "refused, custom settings stay off"));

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
