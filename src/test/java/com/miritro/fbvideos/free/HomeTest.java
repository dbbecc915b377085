/*
 * Drives the app from its launcher activity through the home list, the back-key exit question and
 * the dialog that follows it, and the My Video screen. Each test gets a freshly launched home from
 * Start.launch. Dialogs are found with ShadowDialog.getLatestDialog, and after a dialog button is
 * clicked the main looper is idled so that dismissals and newly shown dialogs take effect before
 * anything is checked.
 */
package com.miritro.fbvideos.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	Activity home;
	ListView list;

	@Before
	public void startApp() throws Exception {
		home = Start.launch();
		list = (ListView) home.findViewById(R.id.list);
	}

	@Test
	public void homeShowsToolbarAndBothEntriesWithTheirIcons() {
		assertTrue(home instanceof MainActivity);
		assertEquals("Fast Video Downloader", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
		String[] titles = {"Browse", "My Video"};
		for (int i = 0; i < titles.length; i++) {
			// A null convertView makes getView inflate a new row, so each entry is checked on its
			// own row, whatever the list has laid out.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
		}
		assertEquals(2, list.getCount());
	}

	@Test
	public void entriesOpenBrowserAndMyVideos() {
		// getNextStartedActivity takes each started intent off the queue, so the second read sees
		// only the second click's intent.
		list.performItemClick(null, 0, 0);
		assertEquals(Browser.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 1, 1);
		assertEquals(My_videos.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private AlertDialog pressBack() {
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key must open an AlertDialog; the cast fails the test if another kind of dialog
		// appears.
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to exit application?", shadowOf(question).getMessage().toString());
		return question;
	}

	@Test
	public void backAsksAndNoClosesTheQuestion() {
		AlertDialog question = pressBack();
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(question.isShowing());
		assertFalse(home.isFinishing());
		// If the latest dialog is still the question, No opened nothing new.
		assertSame(question, ShadowDialog.getLatestDialog());
	}

	private Dialog exitDialog() {
		pressBack().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Yes shows a second dialog, and idling first makes it the latest one.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void yesShowsNineTilesAndCancelClosesTheDialog() {
		Dialog dialog = exitDialog();
		int[] tiles = {R.id.videodownloader, R.id.videodownloader1, R.id.videodownloader2, R.id.videodownloader3,
				R.id.videodownloader4, R.id.videodownloader5, R.id.videodownloader6, R.id.videodownloader7,
				R.id.videodownloader8};
		for (int tile : tiles) {
			// Every tile needs a click listener; only the first and the last are followed to their
			// targets below.
			assertTrue(dialog.findViewById(tile).hasOnClickListeners());
		}
		assertEquals("Candle Photo Frames", ((TextView) dialog.findViewById(R.id.textview9)).getText().toString());
		dialog.findViewById(R.id.cancelbt).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void tileOpensTheMarketPageOrTheWebStoreWhenNothingHandlesMarket() {
		Dialog dialog = exitDialog();
		dialog.findViewById(R.id.videodownloader).performClick();
		// By default every intent counts as started, so the first tile's market address is seen as
		// it is.
		assertEquals(Uri.parse("market://details?id=com.ara.birthday.photo.frames"),
				shadowOf(home).getNextStartedActivity().getData());

		// With checkActivities on, starting an intent that nothing resolves throws; only the https
		// store address is given a handler here, so the last tile must fall back from its market
		// address to that page.
		shadowOf(home.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.ara.candle.photo.frames"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "web.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
		dialog.findViewById(R.id.videodownloader8).performClick();
		assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
	}

	@Test
	public void exitClosesTheApp() {
		exitDialog().findViewById(R.id.exitbt).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void myVideoListsTheVideosFolderAndPlaysTheTappedOne() throws Exception {
		// The files go into the folder My_videos reads, and they are created before that screen is
		// built because it reads the folder only in onCreate.
		File folder = home.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		new File(folder, "first.mp4").createNewFile();
		File second = new File(folder, "second.mp4");
		second.createNewFile();
		list.performItemClick(null, 1, 1);
		My_videos videos = Robolectric.buildActivity(My_videos.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView names = (ListView) videos.findViewById(R.id.list);
		assertEquals(2, names.getCount());
		assertEquals("first.mp4", names.getItemAtPosition(0));
		assertEquals("second.mp4", names.getItemAtPosition(1));

		names.performItemClick(null, 1, 1);
		WatchOnline watch = Robolectric.buildActivity(WatchOnline.class, shadowOf(videos).getNextStartedActivity()).setup().get();
		assertEquals(second.getPath(), shadowOf((VideoView) watch.findViewById(R.id.videoView)).getVideoPath());
		// A local path is not an http or https address, so no Download button is shown.
		assertEquals(View.GONE, watch.findViewById(R.id.download).getVisibility());
	}
}
