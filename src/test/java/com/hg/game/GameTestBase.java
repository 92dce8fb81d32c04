/*
 * Gives every test its own start: it clears the proxy singleton and all the records, then builds
 * HGMainActivity. Its helpers run the main looper, play the SDK's login reply, send extra data and
 * read the engine calls.
 */
package com.hg.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hg.engine.ShadowNativeFuncHelper;
import com.hg.sdk.GameProxy;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.stat.QHStatDo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Each test is a fresh start of the game: a new GameProxy (as in a new process), empty records of
 * the stand-ins, and HGMainActivity set up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected HGMainActivity main;

	@Before
	public void startGame() throws Exception {
		Field proxy = GameProxy.class.getDeclaredField("m_uniqueInstance");
		proxy.setAccessible(true);
		// Setting the private static field to null makes the next getInstance build a fresh proxy.
		proxy.set(null, null);
		Matrix.requests.clear();
		QHStatDo.reports.clear();
		ShadowNativeFuncHelper.calls.clear();
		main = Robolectric.buildActivity(HGMainActivity.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Matrix.Request lastRequest() {
		return Matrix.requests.get(Matrix.requests.size() - 1);
	}

	/** The engine asks for a login and the user signs in on the SDK's screen. */
	protected static void login(String token) {
		GameHelper.getInstance().DoLogin(1);
		idle();
		// Answers the login request with error_code 0, the given token and an expiry of 3600
		// seconds, one hour.
		lastRequest().callback.onFinished("{\"error_code\":0,\"data\":{\"access_token\":\"" + token
				+ "\",\"expires_in\":3600}}");
	}

	protected static void setExtData(String... keysAndValues) {
		// Arguments are read in pairs, key then value; an odd count makes the last key read past
		// the end of the array and throw.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			GameHelper.getInstance().DoSetExtData(keysAndValues[i], keysAndValues[i + 1]);
		}
		idle();
	}

	protected static List<String> engineCalls() {
		// Returns the live list, not a copy, so later calls show up in it.
		return ShadowNativeFuncHelper.calls;
	}
}
