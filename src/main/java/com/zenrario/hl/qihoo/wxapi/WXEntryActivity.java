/*
 * An activity with no screen of its own: on creation it passes the intent it was started with to
 * Matrix.execute with an added function_code, then closes at once.
 */
package com.zenrario.hl.qihoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class WXEntryActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android only accepts window features before any content is set, so these calls come
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		intent.getStringExtra("try");
		
		// hand the WeChat callback intent back to the 360 SDK
		intent.putExtra("function_code", 2070);
		Matrix.execute(WXEntryActivity.this, intent, null);
		finish();
	}
}
