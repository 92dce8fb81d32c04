/*
 * Finishes at once unless DownloadHelper asks for a download. Otherwise it shows a horizontal
 * progress dialog that cannot be cancelled, fetches the file on a worker thread, and returns to
 * the UI thread with the file or with null. A success clears the request and opens the package
 * installer; a failure only shows a toast and leaves the request set.
 */
package com.hg.newupdate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.hg.Framework.DynamicActivityId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package from DownloadHelper's URL and starts its installer.
 */
public class DownloadActivity extends Activity {
	private ProgressDialog mProgressDlg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!DownloadHelper.getInstance().isDownload()) {
			finish();
			return;
		}

		mProgressDlg = new ProgressDialog(this);
		mProgressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDlg.setTitle(getResString("newdownload"));
		mProgressDlg.setCancelable(false);
		mProgressDlg.show();

		final String url = DownloadHelper.getInstance().getDownloadUrl();
		new Thread(new Runnable() {
			public void run() {
				try {
					// Any IOException, including one for a status other than 200, ends in
					// onDownloadEnd(null).
					final File file = download(url);
					runOnUiThread(new Runnable() {
						public void run() {
							onDownloadEnd(file);
						}
					});
				} catch (IOException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							onDownloadEnd(null);
						}
					});
				}
			}
		}).start();
	}

	private String getResString(String name) {
		return getString(DynamicActivityId.Query(this, name, "string"));
	}

	/** Saves the URL's body in the external files directory under the URL's last path segment. */
	private File download(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// The maximum is the body's length in bytes and each chunk adds its own byte count, so
			// a 4 MB package fills the bar after 4,194,304 bytes.
			mProgressDlg.setMax(conn.getContentLength());
			// Named after the URL's last path segment: a URL ending in /game.apk saves to game.apk
			// in the app's external files directory, replacing any file of that name.
			File file = new File(getExternalFilesDir(null), Uri.parse(url).getLastPathSegment());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					mProgressDlg.incrementProgressBy(n);
				}
			} finally {
				// Closed in finally, so both streams close even when a read or write throws; the
				// outer finally always disconnects.
				out.close();
				in.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}

	private void onDownloadEnd(File file) {
		mProgressDlg.dismiss();
		if (file == null) {
			Toast.makeText(this, getResString("newupdate_downloadfailed"), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getResString("newupdate_downloadsuc"), Toast.LENGTH_LONG).show();
			DownloadHelper.getInstance().setDownload(false);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
		// Finishes on both paths, so the activity never stays open after its dialog closes.
		finish();
	}
}
