/*
 * Serves a small package from a local HTTP server and walks the update path end to end.
 * GameHelper.OpenUrl gets the address, the test clicks to confirm the dialog that follows, and
 * DownloadActivity is built from the Intent the main activity started. The test then polls until
 * that activity finishes. One test checks the saved bytes, the install Intent and the success
 * toast. The other asks for an unserved path and expects no install and a failure toast.
 */
package com.hg.newupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.hg.game.GameHelper;
import com.hg.game.GameTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DownloadActivityTest extends GameTestBase {
	private static final byte[] PACKAGE = "new version package".getBytes();
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress() when the URL is
		// built; a fresh server is started before each test and stopped after it.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only this path has a handler, so a request for any other path, such as /missing.apk, is
		// answered by the server with 404.
		server.createContext("/game-2.apk", exchange -> {
			exchange.sendResponseHeaders(200, PACKAGE.length);
			OutputStream body = exchange.getResponseBody();
			body.write(PACKAGE);
			body.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** The engine asks for the new update; the user confirms; the download runs to its end. */
	private DownloadActivity update(String path) throws Exception {
		GameHelper.getInstance().OpenUrl("http://127.0.0.1:" + server.getAddress().getPort() + path, false);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent start = shadowOf(main).getNextStartedActivity();
		DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, start).setup().get();
		// Waits in real time for up to 10 seconds (10,000,000,000 ns) and runs due main-looper
		// tasks every 10 ms, so work posted to the main thread while the download runs can finish
		// the activity.
		long end = System.nanoTime() + 10000000000L;
		while (!download.isFinishing() && System.nanoTime() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(download.isFinishing());
		return download;
	}

	@Test
	public void downloadSavesThePackageAndStartsTheInstaller() throws Exception {
		DownloadActivity download = update("/game-2.apk");
		// The package is expected under the activity's external files directory, with the same
		// name as the served file.
		File saved = new File(download.getExternalFilesDir(null), "game-2.apk");
		assertArrayEquals(PACKAGE, Files.readAllBytes(saved.toPath()));
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(saved.getAbsolutePath(), install.getData().getPath());
		assertEquals("下载完成，开始安装", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedDownloadToastsAndInstallsNothing() throws Exception {
		// The server answers this path with 404, so nothing is saved to install; update() still
		// returns only once the activity has finished.
		DownloadActivity download = update("/missing.apk");
		assertNull(shadowOf(download).getNextStartedActivity());
		assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
