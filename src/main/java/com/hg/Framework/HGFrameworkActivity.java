/*
 * Creates the activity's only view, a GLSurfaceView whose renderer runs on the view's own render
 * thread. Before that it records the package name and looks up the old-update strings, and
 * afterwards it passes pause and resume on to that view.
 */
package com.hg.Framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.hg.engine.EngineRenderer;

/**
 * Hosts the native engine: a GLSurfaceView drawn by the engine's renderer.
 */
public class HGFrameworkActivity extends Activity {
	/** The screen's long and short side, set by LaunchActivity for the engine. */
	public static int sW = 0;
	public static int sH = 0;

	private GLSurfaceView mGLView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each of the three lookups below yields 0 when the app has no string of that name.
		DynamicActivityId.sBundlID = getPackageName();
		DynamicActivityId.strid.str_oldupdate_downloadtitle = DynamicActivityId.Query(this, "oldupdate_downloadtitle", "string");
		DynamicActivityId.strid.str_oldupdate_versiontooold = DynamicActivityId.Query(this, "oldupdate_versiontooold", "string");
		DynamicActivityId.strid.str_oldupdate_confirm = DynamicActivityId.Query(this, "oldupdate_confirm", "string");

		mGLView = new GLSurfaceView(this);
		mGLView.setRenderer(new EngineRenderer());
		setContentView(mGLView);
	}

	public GLSurfaceView getGLView() {
		return mGLView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// GLSurfaceView needs both calls, so that its render thread stops with the activity and
		// starts again on resume.
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}
}
