/*
 * Checks the wallpaper's settings under Robolectric: the master switch that costs points, how
 * Setting.read maps preferences to fields, and the launcher's two buttons. The tests share static
 * state in DianJoyUtil's points, Setting's fields and sRefCount.
 */
package com.ixladex.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.ixladex.common.DianJoyUtil;
import com.obmeren.moshoushijie_paper.KxwpWallpaperService;
import com.obmeren.moshoushijie_paper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The dependents open_set1_1 to open_set1_8 must all match the given enabled state.
	 */
	private static void assertDependentsEnabled(SettingActivity activity, boolean enabled) {
		for (int i = 1; i <= 8; i++) {
			assertEquals(enabled, activity.findPreference("open_set1_" + i).isEnabled());
		}
	}

	/**
	 * Checks the latest dialog's text, presses OK, then drains the main looper so the click's
	 * posted work finishes before the next assertion.
	 */
	private static void confirm(String message) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void masterSwitchOpensOnlyWithOfferWallPoints() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBoxPreference master = (CheckBoxPreference) activity.findPreference("open_set1");
		// The dependents start disabled while the master switch is off.
		assertDependentsEnabled(activity, false);

		// With 0 points the dialog states the cost of 50, and the switch stays off.
		master.performClick(activity.getPreferenceScreen());
		confirm("开启此功能需要50积分，你现在的积分为:0");
		assertFalse(master.isChecked());
		assertFalse(DianJoyUtil.isOpened());

		// With 50 points the confirmed click spends them all, leaving 0, yet the box stays
		// unchecked.
		DianJoyUtil.awardPoints(50);
		master.performClick(activity.getPreferenceScreen());
		confirm("开启此功能需要50积分，你现在的积分为:50");
		assertFalse(master.isChecked());
		assertEquals(0, DianJoyUtil.getPointValue());

		// The next click, after the points were paid, checks the box with no dialog and enables
		// every dependent.
		master.performClick(activity.getPreferenceScreen());
		assertTrue(master.isChecked());
		assertDependentsEnabled(activity, true);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("open_set1", false));
		// The dialog confirmed earlier is dismissed, and the opening click shows no new one.
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
	}

	@Test
	public void readGivesDefaultsUntilOpenedAndCurrIdFollowsChoice() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Values are stored while open_set1 is still unset.
		sp.edit().putBoolean("open_set1_2", true).putString("open_set1_5", "4").putString("open_set1_8", "3").commit();
		Setting.read(sp);
		// Before opening, read ignores them: open_set1_2 is false, currId is 1 and open_set1_8 is
		// 2, despite "4" and "3" being stored.
		assertFalse(Setting.open_set1_2);
		assertEquals(1, Setting.currId);
		assertEquals(2, Setting.open_set1_8);

		sp.edit().putBoolean("open_set1", true).putBoolean("open_set1_1", true).commit();
		Setting.read(sp);
		assertTrue(Setting.open_set1_2);
		// Once opened, currId follows open_set1_5 ("4") and open_set1_8 takes "3".
		assertEquals(4, Setting.currId);
		assertEquals(3, Setting.open_set1_8);

		//轮换进行中（有运行的壁纸）时，currId 不随设置改变
		KxwpWallpaperService.sRefCount = 1;
		Setting.currId = 6;
		Setting.read(sp);
		// With an engine counted and the slideshow on, read keeps currId at 6 instead of resetting
		// it to 4.
		assertEquals(6, Setting.currId);
		// Turning the slideshow off lets read restore the chosen 4 while sRefCount is still 1.
		sp.edit().putBoolean("open_set1_1", false).commit();
		Setting.read(sp);
		// Restores the static count before the last check.
		KxwpWallpaperService.sRefCount = 0;
		assertEquals(4, Setting.currId);
	}

	@Test
	public void launcherButtonsOpenChooserAndSettings() {
		WallSettingActivity activity = Robolectric.buildActivity(WallSettingActivity.class).setup().get();
		activity.findViewById(R.id.startbtn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The start button must open the live wallpaper chooser, preset to this service's
		// component.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(activity, KxwpWallpaperService.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// The settings button starts SettingActivity.
		activity.findViewById(R.id.settingbtn).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
