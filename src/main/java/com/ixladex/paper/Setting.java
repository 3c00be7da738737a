/*
 * Holds the wallpaper options as process-wide static fields, loaded from SharedPreferences by
 * read. When the master switch open_set1 is off, every other option is reset to the same defaults
 * as the field initializers. currId is reset to open_set1_5 unless KxwpWallpaperService.sRefCount
 * is non-zero and open_set1_1 is on.
 */
package com.ixladex.paper;

import android.content.SharedPreferences;

import com.obmeren.moshoushijie_paper.KxwpWallpaperService;

public class Setting {
	public static boolean open_set1 = false;
	public static boolean open_set1_1 = false;
	public static boolean open_set1_2 = false;
	public static boolean open_set1_3 = false;
	public static boolean open_set1_4 = false;
	public static int open_set1_5 = 1;
	public static int open_set1_6 = 10;
	public static int open_set1_7 = 2;
	public static int open_set1_8 = 2;
	/**
	 * Copied once at class load, so it starts at 1 and only read changes it here.
	 */
	public static int currId = Setting.open_set1_5;
	
	
	public static void read(SharedPreferences sp){
		//read
		open_set1 = sp.getBoolean("open_set1", false);
		if(open_set1){
			open_set1_1 = sp.getBoolean("open_set1_1", false);
			open_set1_2 = sp.getBoolean("open_set1_2", false);
			open_set1_3 = sp.getBoolean("open_set1_3", false);
			open_set1_4 = sp.getBoolean("open_set1_4", false);
			// List preferences store strings; a non-numeric value makes parseInt throw
			// NumberFormatException.
			open_set1_5 = Integer.parseInt(sp.getString("open_set1_5", "1"));
			open_set1_6 = Integer.parseInt(sp.getString("open_set1_6", "10"));
			open_set1_7 = Integer.parseInt(sp.getString("open_set1_7", "2"));
			open_set1_8 = Integer.parseInt(sp.getString("open_set1_8", "2"));
		}else{
			open_set1_1 = false;
			open_set1_2 = false;
			open_set1_3 = false;
			open_set1_4 = false;
			open_set1_5 = 1;
			open_set1_6 = 10;
			open_set1_7 = 2;
			open_set1_8 = 2;
		}
		if(KxwpWallpaperService.sRefCount==0){
			currId = open_set1_5;
		}
		if(!open_set1_1){
			currId = open_set1_5;
		}
	}
}
