/*
 * Takes the address from the extra "filename", gives it to a VideoView with playback controls and
 * starts playing at once. The Download button is shown only for an http or https address; tapping
 * it hands that same address to the system DownloadManager, which saves the file in the app's
 * external movies folder, the folder My_videos lists.
 */
package com.miritro.fbvideos.free;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the address in the extra "filename". The Download button, shown only for an
 * http or https address, saves it as an .mp4 file in the app's videos folder.
 */
public class WatchOnline extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watch_online);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		final String filename = getIntent().getStringExtra("filename");
		VideoView video = (VideoView) findViewById(R.id.videoView);
		video.setMediaController(new MediaController(this));
		video.setVideoPath(filename);
		video.start();

		Button download = (Button) findViewById(R.id.download);
		// A local file path is not a network URL, so a video opened from the folder gets no
		// Download button.
		download.setVisibility(URLUtil.isNetworkUrl(filename) ? View.VISIBLE : View.GONE);
		download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				download(filename);
			}
		});
	}

	private void download(String filename) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(filename));
		request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_MOVIES,
				Browser.getrealname(filename) + ".mp4");
		((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
	}
}
