/*
 * Launches the app as a launcher would and prints the home toolbar's title and each row's title.
 * launch takes the launch intent the package manager gives for this package, loads the class it
 * names as an Activity and runs it through setup, so the other tests start from whatever activity
 * the manifest marks as launcher.
 */
package com.miritro.fbvideos.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, where Robolectric stands in for a phone: it takes the launcher activity
 * from the manifest, starts it as Android would and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Starts the manifest's launcher activity, as tapping the app's icon does. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Without a launcher activity in the manifest this intent is null, and the next line fails
		// with a NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity home = launch();
		System.out.println(((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
		ListView list = (ListView) home.findViewById(R.id.list);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText());
		}
	}
}
