/*
 * Lists the files in the app's external movies folder, sorted, by name, and tapping a row starts
 * WatchOnline with that file's path in the extra "filename". The names list is built in the same
 * order as the videos array, so a row's position indexes straight into the array.
 */
package com.miritro.fbvideos.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists by name the videos in the app's videos folder, where WatchOnline downloads; a tap plays
 * the tapped one in WatchOnline.
 */
public class My_videos extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_videos);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		File folder = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		// Either call may give null, for a missing folder or an unreadable one; both cases end as
		// an empty array, so the list simply shows no rows.
		File[] files = folder == null ? null : folder.listFiles();
		final File[] videos = files == null ? new File[0] : files;
		// Files compare by path, and all of these share one folder, so rows come out by name:
		// first.mp4 before second.mp4.
		Arrays.sort(videos);
		List<String> names = new ArrayList<String>();
		for (File video : videos) {
			names.add(video.getName());
		}

		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), WatchOnline.class);
				// The folder is read only in onCreate, so a file added later is not listed until
				// the screen is created again.
				intent.putExtra("filename", videos[position].getPath());
				startActivity(intent);
			}
		});
	}
}
