/*
 * Runs the start screen, which holds a toolbar, a two-row list and a banner ad. Tapping a row
 * passes its position to displayView, which starts either the browsing screen or the saved-videos
 * screen. Back never leaves directly: it opens a yes/no prompt, and Yes opens a popup of app
 * promotions that cannot be cancelled. Only that popup's exit button finishes the activity. Each
 * promotion image opens its store listing through openplaystore.
 */
package com.miritro.fbvideos.free;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.adapter.MainActivityAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends ActionBarActivity{

	 public LinearLayout toolbarcontaner;
	 /**
	  * Static and reassigned on every onCreate, so it always points at the toolbar of the most
	  * recently created MainActivity.
	  */
	 public static Toolbar mToolbar;
	 AdView adView; 
	 /**
	  * Starts true and is set to false by Browser.onCreate. Nothing in this class sets it back, so
	  * it stays false once the browsing screen has opened in this process.
	  */
	 public static Boolean flag = true;
	 /**
	  * Reloaded on each generatepopup call, and one instance of each is shared by every view in
	  * that popup.
	  */
	 Animation zoomin, zoomout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mToolbar= (Toolbar)findViewById(R.id.toolbar);		
		adView = (AdView) findViewById(R.id.adView);
         // Makes the toolbar the action bar, so it has to come before the getSupportActionBar
         // calls below.
         setSupportActionBar(mToolbar);
         toolbarcontaner = (LinearLayout) findViewById(R.id.container_toolbar);
         getSupportActionBar().setDisplayShowTitleEnabled(false);
         getSupportActionBar().setDisplayShowHomeEnabled(true);
         mToolbar.setTitle("Fast Video Downloader");
     
   
         final ListView lists = (ListView) findViewById(R.id.list);
		 // The order of rows in this list fixes the positions that displayView switches on.
		 final List<NavDrawerItem> NavDrawerItems = getMenu();

		 final MainActivityAdapter adapter = new MainActivityAdapter(getApplicationContext(), NavDrawerItems);  
		 lists.setAdapter(adapter);
		 lists.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				
				displayView(position);
				
			}
			
			 });
		 // Uses adView, so it has to run after the findViewById above has assigned it.
		 footerBannerAdds();
         
	}
	
	private void footerBannerAdds() {
		
		// Devices registered with addTestDevice receive test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  
				.addTestDevice("")
						.build();

		adView.loadAd(adRequest);  

	}
	
	
	/**
	 * Builds a new list on each call, with Browse at index 0 and My Video at index 1. Labels and
	 * icons come from resources.
	 */
	public List<NavDrawerItem> getMenu() {
		
		List<NavDrawerItem> menus = new ArrayList<NavDrawerItem>();

		menus.add(new NavDrawerItem(getResources().getString(R.string.Browse), getResources().getDrawable(R.drawable.broser)));
		menus.add(new NavDrawerItem(getResources().getString(R.string.My_Video), getResources().getDrawable(R.drawable.my_video)));
		

		return menus;

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Maps a list position to a screen. Position 0 starts Browser, 1 starts My_videos, and any
	 * other position does nothing. A row added in getMenu needs its own case here.
	 */
	private void displayView(int position) {
		   switch (position) {
			case 0:
				Intent browserintent = new Intent(getApplicationContext(),
						Browser.class);
				startActivity(browserintent);
				break;
			case 1:
				Intent myvideosintent = new Intent(getApplicationContext(),
						My_videos.class);
				startActivity(myvideosintent);
				break;
			
			default:
				break;
			}
			
			}
	
	/**
	 * Back is always consumed and returns true, so the system never finishes the activity from it.
	 * Every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitByBackKey();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	/**
	 * Yes opens the promotion popup instead of exiting. No has an empty handler and only closes
	 * the prompt, because AlertDialog buttons dismiss the dialog on click.
	 */
	private void exitByBackKey() {
		new AlertDialog.Builder(this)
				.setMessage("Do you want to exit application?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							// do something when the button is clicked
							public void onClick(DialogInterface arg0,
										int arg1) {
								generatepopup();
								
								}
						})
			     .setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0,
									int arg1) {
								}
							})

						.show();

	}
	/**
	 * Shows a dialog with no title that is not cancelable, so Back and outside taps cannot close
	 * it. The user must pick cancel, exit or a promotion. The layout must contain both buttons,
	 * nine text views and nine images: a missing id gives null from findViewById and a
	 * NullPointerException at its first use.
	 */
	protected void generatepopup() {
		
		final Dialog dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.appcustumdialogue);
		dialog.setCancelable(false);
		Button cancelbt=(Button) dialog.findViewById(R.id.cancelbt);
		Button exitbt=(Button) dialog.findViewById(R.id.exitbt);
		TextView text1=(TextView) dialog.findViewById(R.id.textview1);
		TextView text2=(TextView) dialog.findViewById(R.id.textview2);
		TextView text3=(TextView) dialog.findViewById(R.id.textview3);
		TextView text4=(TextView) dialog.findViewById(R.id.textview4);
		TextView text5=(TextView) dialog.findViewById(R.id.textview5);
		TextView text6=(TextView) dialog.findViewById(R.id.textview6);
		TextView text7=(TextView) dialog.findViewById(R.id.textview7);
		TextView text8=(TextView) dialog.findViewById(R.id.textview8);
		TextView text9=(TextView) dialog.findViewById(R.id.textview9);
		final ImageView video1=(ImageView) dialog.findViewById(R.id.videodownloader);
		final ImageView video2=(ImageView) dialog.findViewById(R.id.videodownloader1);
		final ImageView video3=(ImageView) dialog.findViewById(R.id.videodownloader2);
		final ImageView video4=(ImageView) dialog.findViewById(R.id.videodownloader3);
		ImageView video5=(ImageView) dialog.findViewById(R.id.videodownloader4);
		ImageView video6=(ImageView) dialog.findViewById(R.id.videodownloader5);
		ImageView video7=(ImageView) dialog.findViewById(R.id.videodownloader6);
		ImageView video8=(ImageView) dialog.findViewById(R.id.videodownloader7);
		ImageView video9=(ImageView) dialog.findViewById(R.id.videodownloader8);
		
		
		
		// New Animation objects are loaded on every call, so the listeners set below do not pile
		// up on shared instances across repeated popups.
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		
		video1.setAnimation(zoomout);
		video2.setAnimation(zoomout);
		video3.setAnimation(zoomout);
		video4.setAnimation(zoomout);
		video5.setAnimation(zoomout);
		video6.setAnimation(zoomout);
		video7.setAnimation(zoomout);
		video8.setAnimation(zoomout);
		video9.setAnimation(zoomout);
		text1.setAnimation(zoomout);
		text2.setAnimation(zoomout);
		text3.setAnimation(zoomout);
		text4.setAnimation(zoomout);
		text5.setAnimation(zoomout);
		text6.setAnimation(zoomout);
		text7.setAnimation(zoomout);
		text8.setAnimation(zoomout);
		text9.setAnimation(zoomout);
		// A view holds one animation at a time, so these calls replace the zoomout assigned just
		// above, and every view ends up holding zoomin.
		text1.setAnimation(zoomin);
		text2.setAnimation(zoomin);
		text3.setAnimation(zoomin);
		text4.setAnimation(zoomin);
		text5.setAnimation(zoomin);
		text6.setAnimation(zoomin);
		text7.setAnimation(zoomin);
		text8.setAnimation(zoomin);
		text9.setAnimation(zoomin);
		video1.setAnimation(zoomin);
		video2.setAnimation(zoomin);
		video3.setAnimation(zoomin);
		video4.setAnimation(zoomin);
		video5.setAnimation(zoomin);
		video6.setAnimation(zoomin);
		video7.setAnimation(zoomin);
		video8.setAnimation(zoomin);
		video9.setAnimation(zoomin);
		
		
	// When zoomin ends, the first three images get zoomout; when zoomout ends, they get zoomin
	// back. Only those three alternate, and the other images and all texts keep the zoomin set
	// above.
	zoomin.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				video1.setAnimation(zoomout);
				video2.setAnimation(zoomout);
				video3.setAnimation(zoomout);
				
				
			}
		});
        zoomout.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				video1.setAnimation(zoomin);
				video2.setAnimation(zoomin);
				video3.setAnimation(zoomin);
				
				
			}
		});
		
		
		
		cancelbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
				
			}
		});
		exitbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Closes the dialog and finishes the activity, which is the only exit path reached
				// from Back.
				dialog.dismiss();
				MainActivity.this.finish();
				
				
			}
		});
		// Each image passes one fixed package name to openplaystore, with image n paired with its
		// own listener in order.
		video1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packagename="com.ara.birthday.photo.frames";
				openplaystore(packagename);
				
				
			}
		});video2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packagename="com.aratechies.best.friends.frames";
				openplaystore(packagename);
				
			}
		});video3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packagename="com.aratechies.miss.you.frames";
				openplaystore(packagename);
				
				
			}
		});video4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packagename="com.ara.expressing.love.photo.frames";
				openplaystore(packagename);
				
				
			}
		});
video5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packagename="com.ara.happynewyear.photo.frames";
				openplaystore(packagename);
				
				
			}
		});
video6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packagename="com.ara.heart.photo.frames";
				openplaystore(packagename);
				
				
			}
		});
video7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String packagename="com.ara.selfie.photo.frames";
				openplaystore(packagename);
				
				
			}
		});
video8.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		String packagename="com.ara.iloveyou.photo.frames";
		openplaystore(packagename);
		
		
	}
});
video9.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		String packagename="com.ara.candle.photo.frames";
		openplaystore(packagename);
		
		
	}
});
		
		dialog.show();
		
	}
	 protected void openplaystore(String packagename) {
		 
		 try {
		        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packagename)));
		    } catch (ActivityNotFoundException anfe) {
		        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packagename)));
		    }
		 
	}
	
}
