package com.miritro.fbvideos.free;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the mobile site in a WebView. A short tap asks the page for the tapped element's parent
 * attribute and, on an https page of the site, opens WatchOnline with it.
 */
@SuppressLint("NewApi")
public class Browser extends ActionBarActivity implements View.OnTouchListener{

	/**
	 * Static so the home handler can reach it as Browser.wb; each onCreate replaces it and its
	 * onDestroy clears it.
	 */
	public static WebView wb;
	public static final int progress_bar_type = 0;
	float x, y;
	String js, oldjs, path;

	public static Toolbar mToolbar;
	 EditText filename;
	 AdView adView;
	
	 Animation bottomUp;
	 RelativeLayout hiddenPanel;
	 ProgressDialog progressDialog;
	 ProgressBar pb;
	/**
	 * Written on the UI thread in onPageStarted and onPageFinished and read on the JavaScript
	 * bridge thread in click, hence volatile.
	 */
	private volatile String pageUrl;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.flag=false;
		
		setContentView(R.layout.facebook_home_activity);
		wb = (WebView) findViewById(R.id.webview1);
		final ProgressBar bar=(ProgressBar) findViewById(R.id.progressBar1); 
		
		adView = (AdView) findViewById(R.id.adView);

     Toolbar mToolbar=(Toolbar) findViewById(R.id.toolbar);
       setSupportActionBar(mToolbar);
	   getSupportActionBar().setDisplayShowTitleEnabled(false);
  getSupportActionBar().setDisplayShowHomeEnabled(true);
  mToolbar.setTitle("Browse Videos");
   final ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true); 
		
		
		// Registered before loadUrl because the injected window.imageClick object only appears in
		// pages loaded after this call.
		wb.addJavascriptInterface(new JsInterface(getApplicationContext()), "imageClick");
		wb.setOnTouchListener(this);
		wb.setWebChromeClient(new WebChromeClient() {
			 
			  public void onProgressChanged(WebView view, int progress) {
				  
			   // Shows the bar again when a new load starts below 100 and hides it once progress
			   // reaches 100.
			   if(progress < 100 && bar.getVisibility() == ProgressBar.GONE){
			                bar.setVisibility(ProgressBar.VISIBLE);
			            }
			            bar.setProgress(progress);
			            
			            if(progress == 100) {
			                bar.setVisibility(ProgressBar.GONE);
			            } 
			        }
			});
		wb.getSettings().setJavaScriptEnabled(true);
		wb.loadUrl("https://m.facebook.com/");
		
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Every link loads inside this WebView, and returning true stops it from opening
				// elsewhere.
				view.loadUrl(url);
				return true;
			   }

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The old page is still shown while loading starts, so click trusts no page until
				// the new one has finished.
				pageUrl = null;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pageUrl = url;
			}

			});
		
		footerBannerAdds();
		
	}


	private void footerBannerAdds() {
		
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  
		.addTestDevice("")
		.build();

		adView.loadAd(adRequest);  

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touch points are divided by density before being passed to elementFromPoint.
		float density = getResources().getDisplayMetrics().density;
		float diffX, diffY, x1, y1;

		x1 = event.getX() / density;
		y1 = event.getY() / density;
		// The down position is kept in the fields, and the up event is measured against the last
		// down.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = x1;
			y = y1;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			diffX = Math.abs(x1 - x);
			diffY = Math.abs(y1 - y);
			// A tap with almost no movement counts as a click on the element below
			if (diffX < 10 / density && diffY < 10 / density) {
				clickImage(x1, y1);
				

			}
		}

		// Returns false so the WebView still gets every event for scrolling and its own clicks.
		return false;

	}	
	   
	public void movetonextactivity(String filename) {
		
		Intent intent = new Intent(getApplicationContext(), WatchOnline.class);
		intent.putExtra("filename", filename);
		intent.putExtra("oldjs", oldjs);
		startActivity(intent);
	}

	static String getrealname(String file) {
		String[] str = file.split("/");
		return str[str.length - 1].split(".mp4")[0];
	}

	private boolean isHttpsPage() {
		String current = pageUrl;
		// Case-insensitive check of the first 8 characters, and the page must be on the site that
		// onCreate opens. It is false while no page has finished loading.
		String host = current == null ? null : Uri.parse(current).getHost();
		return host != null && current.regionMatches(true, 0, "https://", 0, 8)
				&& (host.equals("facebook.com") || host.endsWith(".facebook.com"));
	}

	/**
	 * Exposed to page script as window.imageClick, and its methods run on a bridge thread rather
	 * than the UI thread.
	 */
	class JsInterface {

		Context context;

		public JsInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void click(String json) {
			
			// Ignores clicks unless the current page is an https page of the site.
			if (!isHttpsPage()) {
				return;
			}
			Log.i("json", json);
			try {
				// Non-JSON input or a missing "src" key throws JSONException, which is only
				// logged. An empty src is skipped.
				String url = (new JSONObject(json)).getString("src");
				if(!url.equals("")){
					movetonextactivity(url);
				}
				Log.i("url", url);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}

	}

	public void clickImage(float x, float y) {

		// Passes the second attribute of the tapped element's parent to JsInterface.click
		oldjs = js;
		js = "javascript:(function(){"
				+ "var  obj=document.elementFromPoint(" + x + "," + y + ");"
				+ "var datastore = obj.parentElement;"
				+ "window.imageClick.click(datastore.attributes[1].value);"
				+ "})()";

		wb.loadUrl(js);

	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean handled =false ;
		int id = item.getItemId();
		switch (id) {
		
		case android.R.id.home: 
			
			 try {
				 
			        // Pauses the shared WebView by reflection before finishing.
			        Class.forName("android.webkit.WebView")
			                .getMethod("onPause", (Class[]) null)
			                .invoke(Browser.wb, (Object[]) null);
			    } catch(ClassNotFoundException cnfe) {}        
			    catch(NoSuchMethodException nsme) {}
				catch (InvocationTargetException e) {}
				catch (IllegalAccessException e) {}
				
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	 @Override
	    public void onPause() {
	        super.onPause();
	        pauseBrowser();
	    }
	 
	
	    private void pauseBrowser() {
	        callHiddenWebViewMethod(wb, "onPause");
	        // pauseTimers affects all WebViews in the process, so onResume must call resumeTimers.
	        wb.pauseTimers();
	    }
	   
	    /**
	     * Looks up a public no-argument WebView method by name and invokes it on wb. It does
	     * nothing when wb is null, and any failure is swallowed.
	     */
	    private void callHiddenWebViewMethod(WebView wv, String name) {
	        if (wb != null) {
	            try {
	                Method method = WebView.class.getMethod(name);
	                method.invoke(wb);
	            } catch (Exception ignored) {
	            }
	        }
	    }
	    
	    
	    
	    @Override
	    public void onResume() {
	    		
	    	
	    	callHiddenWebViewMethod(wb, "onResume");
			wb.resumeTimers();
	    	super.onResume();
	    	
	    }

	    @Override
	    protected void onDestroy() {
	    	// Drops the static reference so the finished activity can be freed, unless a newer
	    	// Browser has already replaced it.
	    	if (wb == findViewById(R.id.webview1)) {
	    		wb = null;
	    	}
	    	super.onDestroy();
	    }
	
}
