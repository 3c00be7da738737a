package com.ixladex.paper;

import android.app.Activity;
import android.os.Bundle;

public class WallSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
