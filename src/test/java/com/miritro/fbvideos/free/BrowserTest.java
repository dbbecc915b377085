/*
 * Checks Browser as it is reached from the home list: the start page it loads, what a tap on the
 * page does, and the WatchOnline screen that a tapped video opens. Each test begins in
 * openFromHome, which launches the app, clicks the first home row and builds Browser from the
 * intent that click produced. The web view is reached through the static Browser.wb and its
 * shadow, and the page's side is played by calling the client callbacks and the "imageClick"
 * JavaScript interface directly.
 */
package com.miritro.fbvideos.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	ActivityController<Browser> controller;
	Browser browser;
	ShadowWebView web;
	Intent intent;

	@Before
	public void openFromHome() throws Exception {
		MainActivity home = (MainActivity) Start.launch();
		((ListView) home.findViewById(R.id.list)).performItemClick(null, 0, 0);
		intent = shadowOf(home).getNextStartedActivity();
		controller = Robolectric.buildActivity(Browser.class, intent).setup();
		browser = controller.get();
		web = shadowOf(Browser.wb);
	}

	@Test
	public void loadsTheMobileSiteWithJavaScriptAndShowsProgress() {
		assertEquals("Browse Videos", ((Toolbar) browser.findViewById(R.id.toolbar)).getTitle());
		assertTrue((browser.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertTrue(Browser.wb.getSettings().getJavaScriptEnabled());
		assertEquals("https://m.facebook.com/", web.getLastLoadedUrl());

		// True means the client handles the navigation itself, and the next check shows it loaded
		// the address into the same view.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(Browser.wb, "https://m.facebook.com/watch"));
		assertEquals("https://m.facebook.com/watch", web.getLastLoadedUrl());

		View bar = browser.findViewById(R.id.progressBar1);
		// At 100 the bar hides and any lower value shows it again, so this order checks both
		// directions.
		web.getWebChromeClient().onProgressChanged(Browser.wb, 100);
		assertEquals(View.GONE, bar.getVisibility());
		web.getWebChromeClient().onProgressChanged(Browser.wb, 30);
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	private void touch(int action, float x, float y) {
		// A down and an up at the same point count as a tap; the drag test puts the up point 200
		// pixels lower.
		Browser.wb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private Intent click(String pageUrl, String json) {
		// Reports a started and then a finished page before calling the bridge, because a click
		// that arrives while a page has started but not finished is ignored.
		web.getWebViewClient().onPageStarted(Browser.wb, pageUrl, null);
		web.getWebViewClient().onPageFinished(Browser.wb, pageUrl);
		return bridge(json);
	}

	private Intent bridge(String json) {
		((Browser.JsInterface) web.getJavascriptInterface("imageClick")).click(json);
		return shadowOf(browser).getNextStartedActivity();
	}

	@Test
	public void tapAsksThePageAndAnHttpsVideoOpensWatchOnline() {
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_UP, 100, 200);
		// A tap is answered by loading a javascript: URL that passes an attribute value of the
		// touched element back through window.imageClick.click.
		String script = web.getLastLoadedUrl();
		assertTrue(script.startsWith("javascript:"));
		assertTrue(script.contains("window.imageClick.click(datastore.attributes[1].value)"));

		Intent watch = click("https://m.facebook.com/", "{\"src\":\"https://video.example/clip.mp4\"}");
		assertEquals(WatchOnline.class.getName(), watch.getComponent().getClassName());
		assertEquals("https://video.example/clip.mp4", watch.getStringExtra("filename"));
		assertTrue(watch.hasExtra("oldjs"));
	}

	@Test
	public void dragHttpOrOtherSiteOrLoadingPageEmptySrcAndNonJsonOpenNothing() {
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// With the up point 200 pixels away, this counts as a drag, so no script is loaded and the
		// last URL is still the start page.
		touch(MotionEvent.ACTION_UP, 100, 400);
		assertEquals("https://m.facebook.com/", web.getLastLoadedUrl());

		// Each line is one case that must start nothing: a plain http page, a page still loading,
		// another site, an empty src, and text that is not JSON.
		assertNull(click("http://m.facebook.com/", "{\"src\":\"https://video.example/clip.mp4\"}"));
		web.getWebViewClient().onPageStarted(Browser.wb, "https://m.facebook.com/", null);
		assertNull(bridge("{\"src\":\"https://video.example/clip.mp4\"}"));
		assertNull(click("https://www.example.com/", "{\"src\":\"https://video.example/clip.mp4\"}"));
		assertNull(click("https://m.facebook.com/", "{\"src\":\"\"}"));
		assertNull(click("https://m.facebook.com/", "not json"));
		// None of the rejected inputs, the malformed JSON included, may close the activity.
		assertFalse(browser.isFinishing());
	}

	@Test
	public void upPausesTheWebViewAndCloses() {
		MenuItem up = new RoboMenuItem(android.R.id.home);
		assertTrue(browser.onOptionsItemSelected(up));
		assertTrue(web.wasOnPauseCalled());
		assertTrue(browser.isFinishing());
	}

	@Test
	public void leavingAndComingBackPausesAndResumesTheWebView() {
		controller.pause();
		assertTrue(web.wasOnPauseCalled());
		// Built only through start, so that the resume flag can be seen false before resume and
		// true after it.
		ActivityController<Browser> again = Robolectric.buildActivity(Browser.class, intent).create().start();
		ShadowWebView fresh = shadowOf(Browser.wb);
		assertFalse(fresh.wasOnResumeCalled());
		again.resume();
		assertTrue(fresh.wasOnResumeCalled());
	}

	private WatchOnline watchTappedVideo() {
		// The query string stays in the address that is played, while the download test expects it
		// to be dropped from the saved file name.
		Intent watch = click("https://m.facebook.com/", "{\"src\":\"https://video.example/v/clip.mp4?dl=1\"}");
		return Robolectric.buildActivity(WatchOnline.class, watch).setup().get();
	}

	@Test
	public void watchOnlinePlaysTheTappedAddress() {
		WatchOnline watch = watchTappedVideo();
		ShadowVideoView video = shadowOf((VideoView) watch.findViewById(R.id.videoView));
		assertEquals("https://video.example/v/clip.mp4?dl=1", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void downloadQueuesTheAddressIntoTheVideosFolder() {
		WatchOnline watch = watchTappedVideo();
		View download = watch.findViewById(R.id.download);
		assertEquals(View.VISIBLE, download.getVisibility());
		download.performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) watch.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
		assertEquals(Uri.parse("https://video.example/v/clip.mp4?dl=1"), request.getUri());
		// The destination is the app's external movies folder, which My_videos lists, with the
		// name cut down to clip.mp4.
		File saved = new File(watch.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4");
		assertEquals(Uri.fromFile(saved), request.getDestination());
	}
}
