/*
 * Preference screen for the wallpaper options. onCreate sets up the ad and points helpers,
 * inflates the preferences from XML, refreshes Setting from the stored values, and greys out the
 * eight sub-options unless the master checkbox open_set1 is checked. Listeners on that checkbox
 * keep the sub-options' enabled state in step with it. When ADUtil.showWaps() is true, they refuse
 * to turn it on until DianJoyUtil reports the feature unlocked, prompting to spend 50 points
 * instead.
 */
package com.ixladex.paper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.ixladex.common.ADUtil;
import com.ixladex.common.DianJoyUtil;
import com.ixladex.common.PushAdUtil;
import com.mobclick.android.MobclickAgent;
import com.obmeren.moshoushijie_paper.R;

public class SettingActivity extends PreferenceActivity {
	/**
	 * Default shared preferences, the same store the preference screen writes to.
	 */
	SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//添加appid
		ADUtil.init("YOUR_AD_APP_ID");
		//加载广告配置
		ADUtil.loadConifg(this);
		//应用挂件
		ADUtil.addAdView(this,R.id.adLayout);
		//应用启动广告
		PushAdUtil.addPush(this);
				
		//初始化积分墙
		DianJoyUtil.initWaps(this, "YOUR_DIANJOY_APP_ID", "");
		//获取积分
		DianJoyUtil.getPoints();
				
		// Must come before findPreference, which returns null for keys not yet added.
		addPreferencesFromResource(R.xml.setting);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Refreshes the static Setting fields from what is stored.
		Setting.read(sp);
		
		// Casts rely on the XML declaring these keys as checkbox and list preferences; any other
		// type throws ClassCastException.
		final CheckBoxPreference open_set1 = (CheckBoxPreference)findPreference("open_set1");
		final CheckBoxPreference open_set1_1 = (CheckBoxPreference)findPreference("open_set1_1");
		final CheckBoxPreference open_set1_2 = (CheckBoxPreference)findPreference("open_set1_2");
		final CheckBoxPreference open_set1_3 = (CheckBoxPreference)findPreference("open_set1_3");
		final CheckBoxPreference open_set1_4 = (CheckBoxPreference)findPreference("open_set1_4");
		final ListPreference open_set1_5 = (ListPreference)findPreference("open_set1_5");
		final ListPreference open_set1_6 = (ListPreference)findPreference("open_set1_6");
		final ListPreference open_set1_7 = (ListPreference)findPreference("open_set1_7");
		final ListPreference open_set1_8 = (ListPreference)findPreference("open_set1_8");
		open_set1.setSummaryOn(R.string.open_set1_summary_open);
		open_set1.setSummaryOff(R.string.open_set1_summary_closed);
		open_set1_1.setSummaryOn(R.string.open_set1_summary_open);
		open_set1_1.setSummaryOff(R.string.open_set1_summary_closed);
		open_set1_2.setSummaryOn(R.string.open_set1_summary_open);
		open_set1_2.setSummaryOff(R.string.open_set1_summary_closed);
		open_set1_3.setSummaryOn(R.string.open_set1_summary_open);
		open_set1_3.setSummaryOff(R.string.open_set1_summary_closed);
		open_set1_4.setSummaryOn(R.string.open_set1_summary_open);	
		open_set1_4.setSummaryOff(R.string.open_set1_summary_closed);	
		
		// Sub-options start enabled only if the master box is already checked, matching what the
		// change listener does later.
		if(open_set1.isChecked()){
			open_set1.setDefaultValue(true);
			open_set1_1.setEnabled(true); 
			open_set1_2.setEnabled(true); 
			open_set1_3.setEnabled(true); 
			open_set1_4.setEnabled(true); 
			open_set1_5.setEnabled(true);
			open_set1_6.setEnabled(true);
			open_set1_7.setEnabled(true);
			open_set1_8.setEnabled(true);
		}else{
			open_set1.setDefaultValue(false);
			open_set1_1.setEnabled(false); 
			open_set1_2.setEnabled(false); 
			open_set1_3.setEnabled(false); 
			open_set1_4.setEnabled(false); 
			open_set1_5.setEnabled(false);
			open_set1_6.setEnabled(false);
			open_set1_7.setEnabled(false);
			open_set1_8.setEnabled(false);
		}
		
		open_set1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {  
            // On a tap the framework toggles the checkbox and calls the change listener before
            // this one, so a locked switch has already been refused when this prompt appears;
            // returning false leaves normal click handling in place.
            public boolean onPreferenceClick(Preference preference) {      
                
                if(ADUtil.showWaps()){
    				if(!DianJoyUtil.isOpened()){
    					open_set1.setDefaultValue(false);
    					DianJoyUtil.openUse(50, "开启","开启此功能需要50积分，你现在的积分为:"+DianJoyUtil.getPointValue());
    				}
    			}
           
                return false;       
            }  
        });
		
		open_set1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				
				// Checkbox preferences pass their proposed state as a Boolean.
				boolean val = (Boolean) newValue;
				
				if(ADUtil.showWaps()){
    				if(!DianJoyUtil.isOpened()){
    					open_set1.setDefaultValue(false);
    					// Returning false vetoes the change, so the box stays unchecked and
    					// nothing is stored.
    					return false;
    				}
    			}
				
				if(val){
					open_set1_1.setEnabled(true); 
					open_set1_2.setEnabled(true); 
					open_set1_3.setEnabled(true); 
					open_set1_4.setEnabled(true); 
					open_set1_5.setEnabled(true);
					open_set1_6.setEnabled(true);
					open_set1_7.setEnabled(true);
					open_set1_8.setEnabled(true);
				}else{
					open_set1_1.setEnabled(false); 
					open_set1_2.setEnabled(false); 
					open_set1_3.setEnabled(false); 
					open_set1_4.setEnabled(false); 
					open_set1_5.setEnabled(false);
					open_set1_6.setEnabled(false);
					open_set1_7.setEnabled(false);
					open_set1_8.setEnabled(false);
				}
				// Only the master flag is updated here; the other static options keep their values
				// until Setting.read runs again.
				Setting.open_set1 = val;
				
				// Returning true lets the preference save the new state.
				return true;
				
			}
		});
		
	}
	
	@Override
	public void onPause() {
		// MobclickAgent session calls are paired across onPause and onResume.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
