/*
 * Runs the launch splash: a frame animation plays, may replay once with a second background image,
 * and then starts HGMainActivity and finishes this activity. onCreate loads the layout, images and
 * animation by resource name, picks the optional second image from the SDK build type, and starts
 * the first animation. It also requests a home-screen shortcut on the first run and stores the
 * screen size in HGFrameworkActivity statics. onAnimationEnd first asks GameProxy whether the SDK
 * takes over. Only if it does not does nextImageBgName, shared between the two methods, decide
 * between replaying the animation and opening the main activity.
 */
package com.hg.game;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hg.Framework.HGFrameworkActivity;
import com.hg.sdk.GameProxy;
import com.hg.sdksupport.ISDKCallBack;
import com.rennonix.hg.SDKConstant;

public class LaunchActivity extends Activity implements Animation.AnimationListener {
	private ImageView mImageBg = null;
	private String nextImageBgName = "";
	/**
	 * The SDK runs this when it takes over after an animation. It does the same as the fallback in
	 * onAnimationEnd: it starts the main activity in a new task and finishes the splash, so Back
	 * does not return here.
	 */
	ISDKCallBack firstAnimationCallBack = new ISDKCallBack() {
		public void callback() {
			LaunchActivity activity = LaunchActivity.this;
			Intent intent = new Intent(activity, HGMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			activity.finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		android.util.Log.v("hotgame", "onCreate launch");
		super.onCreate(savedInstanceState);
		// Resources are looked up by name at runtime through DynamicActivityId.Query, so "launch",
		// "launchImageBg", "frame" and the drawable names must exist under these exact names in
		// the package resources.
		setContentView(com.hg.Framework.DynamicActivityId.Query(this, "launch", "layout"));
		mImageBg = findViewById(com.hg.Framework.DynamicActivityId.Query(this, "launchImageBg", "id"));

		// CUR_SDK_TYPE is 7, so no case matches, nextImageBgName stays empty and only one
		// animation plays.
		int buildtype = SDKConstant.CUR_SDK_TYPE;
		// Cases 20, 37 and 95 replace the first image right away and set "welcome" as the second
		// image. The other named cases keep the layout's image and set only the second one.
		switch (buildtype) {
		case 11:
			nextImageBgName = "welcome_dl";
			break;
		case 20:
			int id4399 = com.hg.Framework.DynamicActivityId.Query(LaunchActivity.this, "welcome_4399", "drawable");
			mImageBg.setImageResource(id4399);
			nextImageBgName = "welcome";
			break;
		case 37:
			int id = com.hg.Framework.DynamicActivityId.Query(LaunchActivity.this, "welcome_sougou", "drawable");
			mImageBg.setImageResource(id);
			nextImageBgName = "welcome";
			break;
		case 95:
			int id49 = com.hg.Framework.DynamicActivityId.Query(LaunchActivity.this, "welcom_49you", "drawable");
			mImageBg.setImageResource(id49);
			nextImageBgName = "welcome";
			break;
		case 14:// anzhi
			nextImageBgName = "welcom_anzhi";
			break;
		case 15:
			nextImageBgName = "welcome_mzw";
			break;
		case 5:
			nextImageBgName = "welcom_nduo";
			break;
		case 22:
			nextImageBgName = "welcom_yyh";
			break;
		case 9:
		default:
			break;
		}

		FrameLayout frameLayout = findViewById(com.hg.Framework.DynamicActivityId.Query(this, "frame", "id"));
		Animation mAnimation = AnimationUtils.loadAnimation(this,
				com.hg.Framework.DynamicActivityId.Query(LaunchActivity.this, "launch", "anim"));
		// With fill enabled, the view keeps the animation's last frame after it ends instead of
		// snapping back while the next step is prepared.
		mAnimation.setFillAfter(true);
		mAnimation.setFillEnabled(true);
		// This activity is the listener, so onAnimationEnd drives every step after the animation.
		mAnimation.setAnimationListener(this);
		frameLayout.setAnimation(mAnimation);

		SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		boolean mSwitch = mPref.getBoolean("first_createshortcut", false);
		if (mSwitch == false) {
			// The flag is written with a synchronous commit before the shortcut broadcast, so the
			// shortcut is requested once per preference store even if the launcher ignores the
			// broadcast.
			mPref.edit().putBoolean("first_createshortcut", true).commit();
			AddShortcut(LaunchActivity.this);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The longer side always goes to sW and the shorter to sH, whatever the orientation. For
		// example, a 1080x1920 portrait display gives sW=1920 and sH=1080.
		HGFrameworkActivity.sW = width > height ? width : height;
		HGFrameworkActivity.sH = width < height ? width : height;

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A true result means the SDK handles what happens next through firstAnimationCallBack. This
		// check runs again after the second animation.
		if (!GameProxy.getInstance().onLauchFirstAnimationEnd(this, firstAnimationCallBack)) {
			// The name is empty either because no second image was chosen or because the second
			// animation has just ended.
			if (nextImageBgName.isEmpty()) {
				Intent intent = new Intent(this, HGMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			} else {
				int id = com.hg.Framework.DynamicActivityId.Query(this, nextImageBgName, "drawable");
				mImageBg.setImageResource(id);
				FrameLayout frameLayout = findViewById(com.hg.Framework.DynamicActivityId.Query(this, "frame",
						"id"));
				Animation mAnimation = AnimationUtils.loadAnimation(this,
						com.hg.Framework.DynamicActivityId.Query(LaunchActivity.this, "launch", "anim"));
				mAnimation.setFillAfter(true);
				mAnimation.setFillEnabled(true);
				mAnimation.setAnimationListener(this);
				frameLayout.setAnimation(mAnimation);
				// Clearing the name makes the next animation end go to the main activity, so this
				// path plays at most two animations.
				nextImageBgName = "";
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Builds a launcher shortcut to a target activity and broadcasts the install request. It
	 * always returns true, and onCreate ignores the result. The target defaults to this activity's
	 * class, and build types 17 and 9 name other classes.
	 */
	private boolean AddShortcut(Activity activity) {
		String className = activity.getClass().getName();
		int buildtype = SDKConstant.CUR_SDK_TYPE;
		switch (buildtype) {
		case 17:
			className = "com.lenovo.lsf.gamesdk.ui.WelcomeActivity";
			break;
		case 9:
			className = "com.rennonix.hg.BaiduInit";
		default:
			break;
		}

		Intent shortcutIntent = new Intent("android.intent.action.MAIN");
		shortcutIntent.addCategory("android.intent.category.LAUNCHER");
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcutIntent.setClassName(activity, className);

		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		Parcelable appicon = Intent.ShortcutIconResource.fromContext(activity,
				com.hg.Framework.DynamicActivityId.Query(this, "hg_hl_icon", "drawable"));
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(com.hg.Framework.DynamicActivityId.Query(
				this, "hg_hl_app_name", "string")));
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, appicon);
		// A "duplicate" of false asks the launcher not to add a second shortcut with the same
		// name.
		addShortcutIntent.putExtra("duplicate", false);
		activity.sendBroadcast(addShortcutIntent);
		return true;
	}

}
