/*
 * Launcher screen with two buttons: one opens the system live wallpaper chooser with this app's
 * KxwpWallpaperService preselected, the other opens SettingActivity.
 */
package com.ixladex.paper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obmeren.moshoushijie_paper.KxwpWallpaperService;
import com.obmeren.moshoushijie_paper.R;

public class WallSettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		findViewById(R.id.startbtn).setOnClickListener(this);
		findViewById(R.id.settingbtn).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Only startbtn and settingbtn have this listener, so the else branch handles the settings
		// button.
		if (v.getId() == R.id.startbtn) {
			//打开动态壁纸选择器，预选本壁纸
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			// The component extra makes the chooser show this wallpaper's preview directly rather
			// than the full list.
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(this, KxwpWallpaperService.class));
			startActivity(intent);
		} else {
			startActivity(new Intent(this, SettingActivity.class));
		}
	}
}
