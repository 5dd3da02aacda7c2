/*
 * Shows a timed splash, then a screen where the user browses YouTube in an embedded WebView and
 * either saves the current page address as a bookmark text file, reopens saved bookmarks, or sends
 * a video link to a converter page and fetches the resulting file through DownloadManager. A
 * remote page loaded at start-up decides the mode: its content sets strOperation, and every button
 * handler checks that flag to choose between bookmarking and downloading. Download requests run
 * from Save_Youtube_Mp3/Mp4 into Youtube_Dowload_Site. There, page-finished callbacks inject
 * JavaScript that reads strEdt and strType back through the WebAppInterface bridge, fills the form
 * and follows the result link. DownloadManager enqueues the file, and a polling Timer reports its
 * status and moves it into a subfolder. Handlers share state through string flag fields and the
 * static instance, so behaviour depends on the order in which those flags are set.
 */
package com.fenvonia.prime;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are shared between UI callbacks, WebView JavaScript bridge calls and Timer threads; most
 * string fields act as flags where the empty string means "not yet set".
 */
public class MainActivity extends Activity {
	
	/**
	 * Set in onCreate; the static checkStatus reads instance.downloadID, so status queries only
	 * work once onCreate has run.
	 */
	static MainActivity instance;
	
	Button btnYt_Mp3;
	Button btnYt_Vid;
	Button btnFb_Vid;

	/**
	 * Stays "" until the Facebook instructions dialog is confirmed with OK, then becomes "read" so
	 * the dialog is not shown again by this activity instance.
	 */
	String strRead_Alert = "";
	
	/**
	 * The video link to convert, taken from the text box or from the browsing WebView's URL; the
	 * injected converter script reads it through edtStrValue.
	 */
	String strEdt = "";
	/**
	 * Set to "done" once the converter form has been filled for the current request, so later page
	 * loads in the same WebView do not fill it again; cleared when the next request starts.
	 */
	String strDone = "";
	/**
	 * "mp3" or "mp4", handed to the converter script by strMedia_Type to choose which format
	 * option is clicked.
	 */
	String strType = "";	
	/**
	 * "" before YouTube Home is first loaded in download mode, "ready" right after that, otherwise
	 * the last URL read from webview_yt.
	 */
	String strYt_Site = "";
	/**
	 * "working" while a download request is in flight, which blocks a second press; cleared by
	 * getStrValue, Failed_Connection, early validation failures, or a status poll that finds no
	 * matching download.
	 */
	String strWorking = "";
	/**
	 * "yes" once storage permission is granted, or right away on SDK versions up to LOLLIPOP_MR1;
	 * every save path checks it.
	 */
	String strPermission = "";
	/**
	 * "" until the first press of MP3, MP4 or Home. That press records "mp3", "mp4" or "home" and
	 * opens AdActivity instead of acting, and AdSetupRunnable later replays the recorded action.
	 */
	String strAd = "";
	/**
	 * strh, strh2 and strcom are URL pieces joined elsewhere; for example strh2 + "m.youtube" +
	 * strcom builds the mobile YouTube home address that several checks compare against.
	 */
	String strh = "http://";
	String strh2 = "https://";
	String strcom = ".com/";
	/**
	 * "" until the remote page answers, then "Operation Download 101" for download mode or
	 * "bookmark"; both "" and "bookmark" are treated as bookmark mode.
	 */
	String strOperation = "";
	/**
	 * Text of the bookmark file last opened; Youtube_Home loads it as a URL once and then clears
	 * it.
	 */
	String strRead = "";
	/**
	 * The file name given to DownloadManager as the destination; Move_File looks for the finished
	 * file by this name.
	 */
	String Url_File_Name = "";
	String strBookmarkNm = "";
			
	/**
	 * Counter appended to automatically named bookmarks; it is incremented whether or not the save
	 * succeeds, so numbers can skip.
	 */
	int intNumSave = 0;

	EditText edtYt;
	EditText edtFb;
	
	/**
	 * Hidden WebView that loads the remote mode page and, in download mode, the video page used to
	 * name bookmarks automatically.
	 */
	WebView webOp;
	/**
	 * Shared R.id.webview used by the converter and Facebook flows; assigned in
	 * Youtube_Dowload_Site.
	 */
	WebView webview = null;
	/**
	 * Browsing WebView; null until Prep_WebviewYT runs, which is why many handlers check it first.
	 */
	WebView webview_yt = null;	
	ProgressBar prg_Mp3;
	ProgressBar prg_Mp4;
	
	/**
	 * Id returned by the last DownloadManager.enqueue; checkStatus filters by it, so only the most
	 * recent download is tracked.
	 */
	long downloadID = 0;
	
	Context context;
	/**
	 * Last webview_yt URL seen by UrlWatchRunnable; starts as a single space so the first real URL
	 * always counts as a change.
	 */
	String strWebUrl = " ";
	
	/**
	 * Status-polling timer; replaced for each new download and cancelled when the download reaches
	 * a final state or the activity is destroyed.
	 */
	Timer t;
	/**
	 * Initial delay in milliseconds before the first tick of both repeating timers; after that
	 * they tick every 5000 ms.
	 */
	int timerCount = 4000;	
	Timer timer_Url;
	
	/**
	 * Parallel arrays filled by SysFile_Gather: full paths and bare names of the entries in the
	 * listed bookmark folder, matched by index.
	 */
	String[] sysNotePaths = new String[0];
	String[] sysNoteFileName = new String[0];	 
	/**
	 * Set to "none" when the folder listing fails; reset to "" after the "Empty" toast.
	 */
	String sysNoteFolder = "";	
	/**
	 * Depth index into strNoteList; 0 means the bookmark root folder.
	 */
	int intdir = 0;	
	/**
	 * Directory paths by depth; index 0 always holds the bookmark root after a depth-0 gather.
	 */
	List <String> strNoteList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");

        super.onCreate(savedInstanceState);

	    setContentView(R.layout.main);
 
        // From API 23 (above LOLLIPOP_MR1) storage access is a runtime permission, so it is
        // requested with code 1 and strPermission is set later in onRequestPermissionsResult;
        // older versions rely on the install-time grant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) 
		{ 
			ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);    
		}
		else
		{strPermission = "yes";}
				
		// The methods called from here ignore their View argument, so null is passed.
		View v = null;
		
		edtYt = (EditText) findViewById(R.id.edtxt_yt);
		edtFb = (EditText) findViewById(R.id.edtxt_fb); 

		prg_Mp3 = (ProgressBar) findViewById(R.id.progress_bar_mp3);		
		prg_Mp4 = (ProgressBar) findViewById(R.id.progress_bar_mp4);
		// context and instance must be set before any timer, bridge call or the static checkStatus
		// uses them.
		context = this;
		instance = this;
		
        // Starts the remote mode lookup right away so strOperation is usually known before the
        // splash ends.
        Get_Operation(v);       
		
		// Swaps the splash for the main layout after 18.5 seconds, on the UI thread.
		new Handler().postDelayed(new SplashToMainRunnable(), 18500);
		
		
	}
 
	/**
	 * Shows rlmain above its siblings and removes rlsplash from layout.
	 */
	class SplashToMainRunnable implements Runnable {
  		public void run() {	
  			RelativeLayout rlmain = (RelativeLayout) findViewById(R.id.rlmain);
			RelativeLayout rlsplash = (RelativeLayout) findViewById(R.id.rlsplash);			
			rlmain.setVisibility(RelativeLayout.VISIBLE);
			rlmain.bringToFront();						
			rlsplash.setVisibility(RelativeLayout.GONE);
        	}
    	}
    
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// Code 1 is the storage request from onCreate, and only grantResults[0] (the write
		// permission) is checked; codes 2 and 3 only show a toast on denial.
		switch (requestCode) {
			case 1: 
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// On API 23 and later this is where save actions become possible; until then
					// they show the permission toast.
					strPermission = "yes";
				} 
				else 
				{
					Toast.makeText(getBaseContext(),"Please enable permission in settings for operation. ",Toast.LENGTH_LONG).show();
				}
				return;
			}

			case 2: 
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) 
				{
				} 
				else 
				{
					Toast.makeText(getBaseContext(),"Please enable permission in settings for best performance.",Toast.LENGTH_LONG).show();
				}
				return;
			}

			case 3: 
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) 
				{
				} 
				else 
				{
					Toast.makeText(getBaseContext(),"Please enable permission in settings for best performance.",Toast.LENGTH_LONG).show();
				}
				return;
			}
		}
	}
	
	@Override
	protected void onPause() {
		 super.onPause();
	 }
	
 	public void Show_Banner_Ad(View v)
	{	
		// Defers ad and browser setup by 5.5 seconds on the UI thread.
		new Handler().postDelayed(new AdSetupRunnable(), 5500);
	}
    
    class AdSetupRunnable implements Runnable {
  		/**
  		 * Loads the banner ad, creates the browsing WebView, starts the URL watch timer, then
  		 * replays the action recorded in strAd.
  		 */
  		public void run() {	
  			View v = null;
			
			// The ads SDK is initialized before the first loadAd call below.
			MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
			AdView mAdView = (AdView) findViewById(R.id.yt_adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			mAdView.bringToFront();
			
			// Youtube_Site creates webview_yt, which the replayed actions further down
			// dereference, so it has to run first.
			Youtube_Site(v);						
			
			WebView_OnTouch_Mth(v);
			
			try 
			{
    			// Pauses the UI thread 1.5 seconds before replaying the recorded action.
    			Thread.sleep(1500);
 			} 
			catch (InterruptedException ie) {}			
			
			// strAd is no longer "" here, so the Save and Home methods take their real branch
			// instead of reopening AdActivity; for example a first MP3 press stored "mp3", and
			// Save_Youtube_Mp3 now runs its download checks.
			if (strAd.equals("mp3"))
			{Save_Youtube_Mp3(v);}
			else if(strAd.equals("mp4"))
			{Save_Youtube_Mp4(v);}
			else if(strAd.equals("home"))
			{Youtube_Home(v);}
			
			ScrollView scr2 = (ScrollView) findViewById(R.id.scr2);
			scr2.scrollTo(0, 0);

        	}
    	}
    		
	/**
	 * Sets up webview_yt once; the null check makes later calls no-ops. The bridge is exposed to
	 * page scripts under the name "Android".
	 */
	public void Prep_WebviewYT(View v)
	{		
		if (webview_yt == null)
		{
			ScrollView scr2 = (ScrollView) findViewById(R.id.scr2);
			scr2.setVisibility(ScrollView.VISIBLE);
		
			webview_yt = (WebView) findViewById(R.id.webview_yt);				
			webview_yt.getSettings().setJavaScriptEnabled(true);			
			webview_yt.getSettings().setDomStorageEnabled(true);
			webview_yt.setVisibility(View.VISIBLE);			
			webview_yt.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");			
		}
	}
    
    public void Save_Youtube_Mp3(View v)
	{    
	 	 if (strAd.equals(""))
		 { 
		 	strAd = "mp3";
		 	startActivity(new Intent(MainActivity.this, AdActivity.class));  
		 }
		 else
		 {    		    		
    		if (strPermission.equals("yes"))
    		{
    			// In bookmark mode the download buttons save a bookmark instead.
    			if (strOperation.equals("bookmark") || strOperation.equals(""))
				{Bookmark_Link(v);}
				else
				{			
					// checkStatus looks only at the last downloadID, so a download from a previous
					// request that is still running blocks this one.
					boolean Status = checkStatus(context, DownloadManager.STATUS_RUNNING);
					if (!Status)
					{			    
		            	// Guards against double taps while the converter runs; every early exit
		            	// below resets it to "" so the next press works.
		            	if (strWorking.equals(""))
		            	{
		            		strWorking = "working";
							Toast.makeText(getBaseContext(),"Starting... " + "Please Wait...", Toast.LENGTH_SHORT).show();
		        		    if (prg_Mp3.isShown() == false)		        			        	
							{
								prg_Mp3.setVisibility(ProgressBar.VISIBLE);
								prg_Mp3.bringToFront(); 
							}
   
							// Clearing strDone lets Mp3PageFinishedClient fill the converter form
							// again for this new request.
							if (strDone.equals("done"))
							{strDone = "";}

							strType = "mp3";

							// An empty box means "use the page being browsed"; any other text must
							// contain "youtube".
							if (!edtYt.getText().toString().contains("youtube") && !edtYt.getText().toString().equals(""))
							{
								strWorking = "";

								prg_Mp3.setVisibility(ProgressBar.GONE);
								Toast.makeText(getBaseContext(),"Please check for the proper link",Toast.LENGTH_LONG).show();
							}
							else
							{		
								if (edtYt.getText().toString().equals(""))
								{								
									strYt_Site = webview_yt.getUrl();
									
									// The mobile YouTube home page is not a video, so it is
									// rejected along with an empty URL.
									if (strYt_Site.equals(strh2 + "m.youtube" + strcom) || strYt_Site.equals(""))
									{
										Toast.makeText(getBaseContext(),"Press YTube Home and Select a video first or paste a link. ",Toast.LENGTH_LONG).show();
										strWorking = "";
										prg_Mp3.setVisibility(ProgressBar.GONE);									
									}
									else
									{
										strEdt = strYt_Site;
										Youtube_Dowload_Site(v);									
									}
								}
								else
								{
									strEdt = edtYt.getText().toString();

									Youtube_Dowload_Site(v);
								}
							}
           		     	}
            			else
            			{Toast.makeText(getBaseContext(),"Working...",Toast.LENGTH_LONG).show();}
					}
					else
					{Toast.makeText(getBaseContext(),"Processing...",Toast.LENGTH_LONG).show();}
				}
			}
			else
			{
				Toast.makeText(getBaseContext(),"Please enable permission in settings for operation. ",Toast.LENGTH_LONG).show();
			}
		}
	}
    
    /**
     * Mirrors Save_Youtube_Mp3 step for step and differs only in the "mp4" values and the prg_Mp4
     * bar, so a change to one usually belongs in both.
     */
    public void Save_Youtube_Mp4(View v)
	{
		if (strAd.equals(""))
		{
		 	strAd = "mp4";
		 	startActivity(new Intent(MainActivity.this, AdActivity.class));	
		}
		else
		{    		    		
    		if (strPermission.equals("yes"))
    		{
    			if (strOperation.equals("bookmark") || strOperation.equals(""))
				{Bookmark_Link(v);}
				else
				{			
					boolean Status = checkStatus(context, DownloadManager.STATUS_RUNNING);
					if (!Status)
					{			    
		            	if (strWorking.equals(""))
		            	{
		            		strWorking = "working";
							Toast.makeText(getBaseContext(),"Starting... " + "Please Wait...", Toast.LENGTH_SHORT).show();
		        		    if (prg_Mp4.isShown() == false)
							{prg_Mp4.setVisibility(ProgressBar.VISIBLE);
								prg_Mp4.bringToFront();}
		
		
							if (strDone.equals("done"))
							{strDone = "";}

							strType = "mp4";

							if (!edtYt.getText().toString().contains("youtube") && !edtYt.getText().toString().equals(""))
							{
								strWorking = "";

								prg_Mp4.setVisibility(ProgressBar.GONE);
								Toast.makeText(getBaseContext(),"Please check for the proper link",Toast.LENGTH_LONG).show();
							}
							else
							{		
								if (edtYt.getText().toString().equals(""))
								{								
									strYt_Site = webview_yt.getUrl();
									
									if (strYt_Site.equals(strh2 + "m.youtube" + strcom) || strYt_Site.equals(""))
									{
										Toast.makeText(getBaseContext(),"Press YTube Home and Select a video first or paste a link. ",Toast.LENGTH_LONG).show();
										strWorking = "";
										prg_Mp4.setVisibility(ProgressBar.GONE);									
									}
									else
									{
										strEdt = strYt_Site;
										Youtube_Dowload_Site(v);									
									}
								}
								else
								{							
									strEdt = edtYt.getText().toString();

									Youtube_Dowload_Site(v);
								}
							}
           		    	}
            			else
            			{Toast.makeText(getBaseContext(),"Working...",Toast.LENGTH_LONG).show();}
					}
					else
					{Toast.makeText(getBaseContext(),"Processing...",Toast.LENGTH_LONG).show();}
				}
			}
			else
			{
				Toast.makeText(getBaseContext(),"Please enable permission in settings for operation. ",Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * In bookmark mode, a dialog asks for a name and OK writes the current URL to Youtube
	 * Bookmarks/<name>.txt. In download mode, the current URL is loaded into the hidden webOp, and
	 * once it loads the video title is read from the page to name the file automatically.
	 */
	public void Bookmark_Link(View v)
	{
 		if (strOperation.equals("bookmark") || strOperation.equals(""))
		{
			// The dialog opens only once the browser exists and has a URL; otherwise the user is
			// told to enter one first.
			if (webview_yt != null && !webview_yt.getUrl().equals(""))
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(this); 
				alert.setTitle("Enter Bookmark Name");
				alert.setMessage("Do Not Include File Extentions");

				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);			

				final EditText edtBox = new EditText(context);

				edtBox.setHint("Enter File Name For Bookmark");

				layout.addView(edtBox);

				alert.setView(layout);
				alert.setPositiveButton("OK", new BookmarkSaveClickListener(edtBox)); 
				alert.setNegativeButton("Cancel", new BookmarkCancelClickListener());
				alert.show();
			}
			else
				{Toast.makeText(getBaseContext(),"Ensure Connection. Enter url above and then select here. ",Toast.LENGTH_LONG).show();}
		}
		else
		{
			// Any URL containing "you" passes this check.
			if (webview_yt != null && webview_yt.getUrl().contains("you"))
			{
				Toast.makeText(getBaseContext(),"Bookmarking... ",Toast.LENGTH_LONG).show();
				webOp.loadUrl(webview_yt.getUrl());
				// The client is replaced right after loadUrl; page callbacks arrive later on the
				// UI thread, so BookmarkPageClient rather than OperationPageClient handles this
				// page's finish.
				webOp.setWebViewClient(new BookmarkPageClient());
			}
			else
			{Toast.makeText(getBaseContext(),"Press Youtbe Home and select a youtube video first. ",Toast.LENGTH_LONG).show();}
		}
	}
	
	/**
	 * Keeps the dialog's EditText so the name can be read when OK is pressed; an empty name is
	 * rejected before Save_File is called.
	 */
	class BookmarkSaveClickListener implements DialogInterface.OnClickListener
	{
        final EditText edtBox;

		BookmarkSaveClickListener(EditText edtBox) { this.edtBox = edtBox;}

		public void onClick(DialogInterface dialog, int which) 
		{
			View v = null;
			String strTxtBox = edtBox.getText().toString();
			
			if (strTxtBox.equals(""))
			{Toast.makeText(getBaseContext(),"File Name Can Not Be Empty",Toast.LENGTH_LONG).show();}
			else
			{
				// Failures already show a toast inside Save_File, so only success is reported
				// here.
				if (Save_File(v, webview_yt.getUrl(), strTxtBox))
				{Toast.makeText(getBaseContext(),"Bookmarking Done In Download Folder",Toast.LENGTH_LONG).show();}
			}
		}
    }
	
	class BookmarkCancelClickListener implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which) 
		{			
			dialog.cancel();
		}
    }
	
	public void EditTxt_OnClick(View v) 
	{		
		if (strOperation.equals("bookmark") || strOperation.equals(""))
		{
			EditText edt = (EditText) findViewById(R.id.edtxt_yt);
		
			if (edt.getText().toString().equals(""))			
			{edt.setText(strh);}
		}
	}

	/**
	 * Loads the remote operations page into webOp with caching off and the cache cleared, so each
	 * launch reads the page's current content; OperationPageClient then reports the mode through
	 * StrOp.
	 */
	public void Get_Operation(View v)
	{
		webOp = (WebView) findViewById(R.id.webview_operation);
		webOp.getSettings().setJavaScriptEnabled(true);			
		webOp.getSettings().setDomStorageEnabled(true);
		webOp.getSettings().setAppCacheEnabled(false);
		webOp.clearCache(true);
        webOp.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");
		webOp.loadUrl(strh2 + "app-operations.example/Android_Apps_Composite/");
		webOp.setWebViewClient(new OperationPageClient());		
	}
    
    /**
     * Searches the loaded HTML for the marker text and calls StrOp with it if found, otherwise
     * with 'bookmark'; any page without the marker, including an error page, gives bookmark mode.
     */
    class OperationPageClient extends WebViewClient
	{
		// Fires tasks after page loading. 
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);	

			webOp.loadUrl("javascript:(function(){" +
				"var doc = document.documentElement.innerHTML;" + //Get the all the html
				
				"var n = doc.indexOf('Operation Download 101',0);" +
				"if (n > -1) { var strV = Android.StrOp('Operation Download 101');   " +
				"} else { var strV = Android.StrOp('bookmark');   } " +				
				
				"})()");
		}
		
		class OperationJsRunnable implements Runnable
		{
			public void run()
			{			
				webview.loadUrl("javascript:(function(){" +
					"var doc = document.documentElement.innerHTML;" + //Get the all the html
					
					"var intPosStart = 0; var intPosEnd = 0;  var a = ''; " +
					"a = doc.indexOf('>Download',0);  " +	
					"if (a > 0) { " +
					
					"intPosStart = doc.indexOf('buttons',0) + 48;  " +
					"intPosEnd = a - 16; " +
					"var str1 = doc.substring(intPosStart,intPosEnd); " +				
					"var strVal = Android.getStrValue(str1); " +	
								
					"window.location.href = str1;  " +
					"}" +
				"})()");
			}
		}
	}
    
	/**
	 * After webOp loads a video page, reads the inner HTML of the first element with class
	 * 'slim-video-metadata-title' and passes it to strBookmark. If no such element exists, the
	 * script stops before the call and nothing is saved.
	 */
	class BookmarkPageClient extends WebViewClient
	{
		// Fires tasks after page loading. 
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);	

			webOp.loadUrl("javascript:(function(){" +
				"var doc = document.documentElement.innerHTML;" + //Get the all the html
				
				"var title = document.getElementsByClassName('slim-video-metadata-title')[0].innerHTML;   " +
				"var strV = Android.strBookmark(title);   " +			
				
				"})()");
		}
		
		class BookmarkPageJsRunnable implements Runnable
		{
			public void run()
			{			
				webview.loadUrl("javascript:(function(){" +
					"var doc = document.documentElement.innerHTML;" + //Get the all the html
					
					"var intPosStart = 0; var intPosEnd = 0;  var a = ''; " +
					"a = doc.indexOf('>Download',0);  " +	
					"if (a > 0) { " +
					
					"intPosStart = doc.indexOf('buttons',0) + 48;  " +
					"intPosEnd = a - 16; " +
					"var str1 = doc.substring(intPosStart,intPosEnd); " +				
					"var strVal = Android.getStrValue(str1); " +	
								
					"window.location.href = str1;  " +
					"}" +
				"})()");
			}
		}
    }
	
	/**
	 * Shows the instructions until they are acknowledged once; strRead_Alert is not stored, so a
	 * new activity instance shows them again.
	 */
	public void Facebook_Media_Link(View v)
	{
		if (strRead_Alert.equals(""))
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this); 
			alert.setTitle("Facebook Video Save Instructions");
			alert.setMessage("1st - Sign Into Facebook Account Using Any Browser " + 
				"\n2nd - Click on the comments button of the video you're saving  " +
				"\n3rd - Copy the link at the top of the browser and past it in the app  " +
				"\nDone ");
			alert.setPositiveButton("OK", new ReadAlertClickListener()); 
			alert.show();
		}
	}
	
	class ReadAlertClickListener implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which) 
		{	
			MainActivity.this.strRead_Alert = "read";
			dialog.dismiss();
		}
	
		class ReadAlertJsRunnable implements Runnable
		{
			public void run()
			{			
				webview.loadUrl("javascript:(function(){" +
					"var doc = document.documentElement.innerHTML;" + //Get the all the html

					"var intPosStart = 0; var intPosEnd = 0;  var a = ''; " +
					"a = doc.indexOf('>Download',0);  " +	
					"if (a > 0) { " +

					"intPosStart = doc.indexOf('buttons',0) + 48;  " +
					"intPosEnd = a - 16; " +
					"var str1 = doc.substring(intPosStart,intPosEnd); " +				
					"var strVal = Android.getStrValue(str1); " +	

					"window.location.href = str1;  " +
					"}" +
				"})()");
			}
		}
    }
	
	/**
	 * Accepts only text containing both "facebook" and "story"; a link with neither, such as a
	 * plain profile link, gets the error toast.
	 */
	public void Save_Facebook_Media(View v)
	{
		if (edtFb.getText().toString().contains("facebook") && edtFb.getText().toString().contains("story"))
		{
			strEdt = edtFb.getText().toString();
			Facebook_Dowload_Site(v);
		}
		else
		{ Toast.makeText(getBaseContext(),"Please check for the proper link",Toast.LENGTH_LONG).show(); }
	}
    
    /**
     * Sets up the shared R.id.webview for the converter with JavaScript, DOM storage and file
     * access, adds the bridge and routes file downloads to YoutubeDownloadListener. The converter
     * page is loaded only when strEdt holds a link.
     */
    public void Youtube_Dowload_Site(View v)
	{		
		webview = (WebView) findViewById(R.id.webview);		
		webview.getSettings().setJavaScriptEnabled(true);			
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAllowFileAccessFromFileURLs(true);
		webview.getSettings().setAllowUniversalAccessFromFileURLs(true);
		webview.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");	
		webview.setDownloadListener(new YoutubeDownloadListener());
		
		if (!strEdt.equals(""))
		{
			webview.loadUrl(strh2 + "ytmp3.cc/en13/");			
			// Mp3PageFinishedClient fills the converter form once this page finishes loading.
			webview.setWebViewClient(new Mp3PageFinishedClient());
		}							
	}
    
    /**
     * When a page in the shared WebView starts a file download, enqueues it to the public
     * Downloads folder. The name is guessed from the URL, Content-Disposition and MIME type, the
     * id and name are recorded, and status polling restarts. The notification stays visible after
     * completion.
     */
    class YoutubeDownloadListener implements DownloadListener
	{
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) 
		{
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));		
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);		   

			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));			
			DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			downloadID = dm.enqueue(request);
			Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
			
			// Uses the same arguments as the destination above, so Move_File looks for exactly the
			// name DownloadManager was given.
			Url_File_Name = URLUtil.guessFileName(url, contentDisposition, mimetype);
			
			View v = null;
			Check_Download_Status(v);
		}
	
		class YoutubeDownloadJsRunnable implements Runnable
		{
			public void run()
			{	
				webview.loadUrl("javascript:(function(){" +
					"var doc = document.documentElement.innerHTML;" + //Get the all the html

					"var intPosStart = 0; var intPosEnd = 0;  var a = ''; " +
					"a = doc.indexOf('>Download',0);  " +	
					"if (a > 0) { " +

					"intPosStart = doc.indexOf('buttons',0) + 48;  " +
					"intPosEnd = a - 16; " +
					"var str1 = doc.substring(intPosStart,intPosEnd); " +				
					"var strVal = Android.getStrValue(str1); " +	

					"window.location.href = str1;  " +
					"}" +
				"})()");
			}
		}
	}
    
    /**
     * Waits 2 seconds on the UI thread, then fills the form the first time per request (gated by
     * strDone). The injected script calls Failed_Connection on error-page text; otherwise it
     * clicks format child 0 for mp3 or 1 for mp4, sets the 'video' field from edtStrValue and
     * clicks the second input. After 17.5 seconds Mp3PageJsRunnable looks for the result link.
     */
    class Mp3PageFinishedClient extends WebViewClient
	{
		// Fires tasks after page loading. 
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);	

			try 
			{
    			Thread.sleep(2000);
 			} 
			catch (InterruptedException ie) {}
			
			if (!strDone.equals("done"))
			{
				if (!strEdt.equals(""))
				{
					// Marked before the script runs, so redirects or later page loads in this
					// WebView skip the form fill.
					strDone = "done";
					// Clearing the box makes the next press fall back to the browsed page unless
					// the user pastes a new link.
					edtYt.setText("");
				}				
				
				webview.loadUrl("javascript:(function(){" +
					"var doc = document.documentElement.innerHTML;" + //Get the all the html
					
					"var n = doc.indexOf('Webpage not available',0);" +
					"var n2 = doc.indexOf('Page not found',0);" +
					"if (n > -1 || n2 > -1) { " +
					"var strMth = Android.Failed_Connection(); " +
					"}" +
					
					"else{  " +
					"var textbox = document.getElementsByName('video')[0];" +
					"var btnConvert = document.getElementsByTagName('input')[1];" +
					"var strMedia = Android.strMedia_Type();   " +
					
					"if (strMedia == 'mp3') {" +
						"var format = document.getElementById('formats'); " +
						"var x = format.children[0].click(); " +
					"}" +
					
					"if (strMedia == 'mp4') {" +
						"var format = document.getElementById('formats'); " +
						"var x = format.children[1].click(); " +
					"}" +
									
					"textbox.value =  Android.edtStrValue(); " +
					"btnConvert.click();  " +
					"}  " +
				"})()");
		
				Handler handler = new Handler();
				// Fixed wait for the conversion; if the page has no '>Download' text by then, the
				// scraping script does nothing.
				handler.postDelayed(new Mp3PageJsRunnable(), 17500);
			}			
		}
		
		/**
		 * Finds '>Download' in the page HTML. If it occurs at index a > 0, takes the text from
		 * indexOf('buttons') + 48 up to a - 16 as the link, calls getStrValue to clear strWorking,
		 * and navigates to it, which triggers YoutubeDownloadListener. The offsets are fixed to
		 * that page's markup.
		 */
		class Mp3PageJsRunnable implements Runnable
		{
			public void run()
			{	
				webview.loadUrl("javascript:(function(){" +
					"var doc = document.documentElement.innerHTML;" + //Get the all the html

					"var intPosStart = 0; var intPosEnd = 0;  var a = ''; " +
					"a = doc.indexOf('>Download',0);  " +	
					"if (a > 0) { " +

					"intPosStart = doc.indexOf('buttons',0) + 48;  " +
					"intPosEnd = a - 16; " +
					"var str1 = doc.substring(intPosStart,intPosEnd); " +				
					"var strVal = Android.getStrValue(str1); " +	

					"window.location.href = str1;  " +
					"}" +
				"})()");
			}
		}
    }
	
	/**
	 * Reuses the shared R.id.webview and YoutubeDownloadListener and loads the pasted link
	 * directly, so a file download started by that page is saved through DownloadManager.
	 */
	public void Facebook_Dowload_Site(View v)
	{
		WebView webFb = (WebView) findViewById(R.id.webview);		
		webFb.getSettings().setJavaScriptEnabled(true);			
		webFb.getSettings().setDomStorageEnabled(true);
		webFb.addJavascriptInterface(new WebAppInterface(getApplicationContext()), "Android");
		webFb.setDownloadListener(new YoutubeDownloadListener());
		
		if (!strEdt.equals(""))
		{
			webFb.loadUrl(strEdt);		
			webFb.setWebViewClient(new FacebookDownloadPageClient());	
		}
	}
    
    /**
     * In bookmark mode shows a local placeholder image asset. In download mode it loads YouTube
     * mobile home the first time (strYt_Site goes from "" to "ready") and otherwise records the
     * current URL. YoutubePageClient is then installed for error checks.
     */
    public void Youtube_Site(View v)
	{
		Prep_WebviewYT(v);		
		
		if (strOperation.equals("bookmark") || strOperation.equals(""))
		{ 
			webview_yt.loadUrl("file:///android_asset/redwall.jpg");
			ScrollView scr1 = (ScrollView) findViewById(R.id.scr1);
			scr1.scrollTo(0, 0);
		}
		else
		{		
			if (strYt_Site.equals(""))
			{
				webview_yt.loadUrl(strh2 + "m.youtube" + strcom);
				strYt_Site = "ready";
			}
			else
			{strYt_Site = webview_yt.getUrl();}
		}

		webview_yt.setWebViewClient(new YoutubePageClient());
	}
	
	/**
	 * After each page in webview_yt, waits 2 seconds and checks for error-page text; on a match,
	 * Failed_Connection_2 shows a toast and switches back to the placeholder one second later.
	 */
	class YoutubePageClient extends WebViewClient
	{
		// Fires tasks after page loading. 
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);	

			try 
			{
    			Thread.sleep(2000);
 			} 
			catch (InterruptedException ie) {}
			
			webview_yt.loadUrl("javascript:(function(){" +
				"var doc = document.documentElement.innerHTML;" + //Get the all the html

				"var n = doc.indexOf('Webpage not available',0);" +
				"var n2 = doc.indexOf('Page not found',0);" +
				"if (n > -1 || n2 > -1) { " +
					"var strMth = Android.Failed_Connection_2(); " +
				"}" +

				"})()");
		}
		
		class YoutubePageJsRunnable implements Runnable
		{
			public void run()
			{	
				webview.loadUrl("javascript:(function(){" +
					"var doc = document.documentElement.innerHTML;" + //Get the all the html

					"var intPosStart = 0; var intPosEnd = 0;  var a = ''; " +
					"a = doc.indexOf('>Download',0);  " +
					"if (a > 0) { " +
					"intPosStart = doc.indexOf('buttons',0) + 48;  " +
					"intPosEnd = a - 16; " +
					"var str1 = doc.substring(intPosStart,intPosEnd); " +				
					"var strVal = Android.getStrValue(str1); " +	
					"window.location.href = str1;  " +
					"}" +
				"})()");
			}
		}		
	}
	
	public void Yt_Back(View v)
	{	
		// webview_yt exists only after AdSetupRunnable has run, hence the null check.
		if (webview_yt != null)
		{webview_yt.goBack();}
	}
	
	public void Yt_Forward(View v)
	{
		if (webview_yt != null)
		{webview_yt.goForward();}
	}			
	
	public void Youtube_Home(View v)
	{		
		if (strAd.equals(""))
		{ 
		 	strAd = "home";
		 	startActivity(new Intent(MainActivity.this, AdActivity.class));
		}
		else
		{
			if (webview_yt != null)
			{	 
				if (strOperation.equals("bookmark") || strOperation.equals(""))
				{				
					EditText edt = (EditText) findViewById(R.id.edtxt_yt);				
				
					String strh_Edt = edt.getText().toString();				
				
					if (!strRead.equals(""))
					{
						webview_yt.loadUrl(strRead);
						strRead = "";
					}			
					else
					{
						if (edt.getText().toString().equals("") || edt.getText().toString().equals(strh))
						{
							Toast.makeText(getBaseContext(),"Ensure Connection. Enter url above and then select here. ",Toast.LENGTH_LONG).show();
						}
						else
						{
							webview_yt.loadUrl(strh_Edt);
							edt.setText(strh);							
							Toast.makeText(getBaseContext(),"Loading... " + "Please Wait...",Toast.LENGTH_LONG).show();
						}
					}
				}			
				else
				{			
					if (!strRead.equals(""))
					{
						webview_yt.loadUrl(strRead);
						strRead = "";
					}			
					else
					{
						webview_yt.loadUrl(strh2 + "m.youtube" + strcom);
						Toast.makeText(getBaseContext(),"Loading Youtube Home " + " ...Please Wait...",Toast.LENGTH_LONG).show();
					}
				}							
			}
		}
	}
    
    public void WebView_OnTouch_Mth(View v)
	{	
		// First check after timerCount ms, then every 5 seconds; each tick hops to the UI thread
		// because WebView may only be touched there.
		timer_Url = new Timer();
		timer_Url.schedule(new UrlWatchTimerTask(), timerCount, 5000);
	}	
	
	class UrlWatchTimerTask extends TimerTask {		
		public void run() {

			runOnUiThread(new UrlWatchRunnable());
		}

		/**
		 * On a URL change, stores the new URL and scrolls scr2 to the top so each new page starts
		 * there; getUrl can be null before the first load, hence the check.
		 */
		class UrlWatchRunnable implements Runnable {
			public void run() { 
				
				if (webview_yt != null && webview_yt.getUrl() != null)
				{	
					if (!strWebUrl.equals(webview_yt.getUrl()))
					{
						strWebUrl = webview_yt.getUrl();

						ScrollView scr2 = (ScrollView) findViewById(R.id.scr2);
						scr2.scrollTo(0, 0);
					}
				}
			}
		}
	}
	
	public class WebAppInterface {                                        
		Context mContext;
        View v;		
        
        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) { mContext = c; }

        /**
         * Called by the link-scraping script just before it navigates; clears strWorking so a new
         * request can start. The argument is ignored and "" is returned.
         */
        @JavascriptInterface
		public String getStrValue(String strVal) 
        {             
			strWorking = "";
            return "";
        }        
		
		@JavascriptInterface
        public String edtStrValue() 
        {             
			return strEdt;
        }
		
		@JavascriptInterface
        public String strMedia_Type() 
        {             
			return strType;
        }
		
		/**
		 * Clears strWorking at once and hides both progress bars on the UI thread so the buttons
		 * are usable again.
		 */
		@JavascriptInterface
		public void Failed_Connection()
		{
			strWorking = "";
			
			runOnUiThread(new Runnable() { public void run() {
			prg_Mp3.setVisibility(ProgressBar.GONE);
			prg_Mp4.setVisibility(ProgressBar.GONE);
    	    
			Toast.makeText(getBaseContext(),"Check Connection",Toast.LENGTH_LONG).show();
			}});
		}
        
        @JavascriptInterface
		public void Interface_Action(String strMth) 
        {                              
        }
		
		/**
		 * Stores the mode reported by the remote page and shows it in a toast. In download mode,
		 * HomeLabelsTimerTaskTwo relabels the main screen one second later.
		 */
		@JavascriptInterface
		public String StrOp(String op) 
        {                              
			strOperation = op;
			
			Toast.makeText(getBaseContext(),strOperation,Toast.LENGTH_LONG).show();
			
			if (strOperation.equals("Operation Download 101"))
			{
				Timer t = new Timer();
				t.schedule(new HomeLabelsTimerTaskTwo(), 1000);
			}
			
			return ""; 
        }
		
		/**
		 * Receives the page title and saves the bookmark one second later on the UI thread.
		 */
		@JavascriptInterface
		public String strBookmark(String strNm) 
        {   			
			new Timer().schedule(new SaveBookmarkTimerTaskTwo(strNm), 1000);
			
			return ""; 
        }
        
		class ResetProgressTimerTask extends TimerTask { 
			public void run() {

				runOnUiThread(new ResetProgressRunnable());
			}

			class ResetProgressRunnable implements Runnable {
				public void run() { 
					
					prg_Mp3.setVisibility(ProgressBar.GONE);
					prg_Mp4.setVisibility(ProgressBar.GONE);
				}					
			}
		}
		
		class HideProgressTimerTask extends TimerTask { 
			public void run() {

				runOnUiThread(new HideProgressRunnable());
			}

			class HideProgressRunnable implements Runnable {
				public void run() { 
						
					prg_Mp3.setVisibility(ProgressBar.GONE);
					prg_Mp4.setVisibility(ProgressBar.GONE);						
				}					
			}
		}
		
		@JavascriptInterface
		public void Failed_Connection_2()
		{
			// Defers the not-found handling by one second to a Timer task.
			Timer t = new Timer();
			t.schedule(new WebpageNotFoundTimerTaskThree(), 1000);										
		}
		
		/**
		 * Shows "Webpage not found", resets webview_yt to the placeholder image and scrolls scr1
		 * to the top.
		 */
		class WebpageNotFoundTimerTaskThree extends TimerTask { 
			public void run() {

				runOnUiThread(new WebpageNotFoundRunnableThree());
			}

			class WebpageNotFoundRunnableThree implements Runnable {
				public void run() { 
					Toast.makeText(getBaseContext(), "Webpage not found",Toast.LENGTH_LONG).show();
					
					webview_yt.loadUrl("file:///android_asset/redwall.jpg");
					ScrollView scr1 = (ScrollView) findViewById(R.id.scr1);
					scr1.scrollTo(0, 0);
				}
			}
		}
		
		class ButtonTextTimerTask extends TimerTask { 
			public void run() {

				runOnUiThread(new ButtonTextRunnable());
			}

			class ButtonTextRunnable implements Runnable {
				public void run() { 
					Button button = (Button) findViewById(R.id.txtView_yt);	
					Button button2 = (Button) findViewById(R.id.edtxt_yt);
					Button btnMp3 = (Button) findViewById(R.id.btn_youtube_mp3);

					button.setText("Download Youtube Mp3");
					button2.setText("Download Youtube Vid");
					btnMp3.setVisibility(View.VISIBLE);
				}
			}
		}
		
		class SaveBookmarkTimerTask extends TimerTask { 
           private final String strNm;

			SaveBookmarkTimerTask(String strNm) { this.strNm = strNm;}

			public void run() {

				runOnUiThread(new SaveBookmarkRunnable(strNm));
			}

			class SaveBookmarkRunnable implements Runnable {
                 final String strNm;
								 
				SaveBookmarkRunnable(String strNm) { this.strNm = strNm;}

				public void run() { 	
					boolean saved = Save_File(v, webOp.getUrl(), strNm + " File No " + intNumSave);
					intNumSave++;
					if (saved)
					{Toast.makeText(getBaseContext(),"Bookmarking Done In Download Folder",Toast.LENGTH_LONG).show();}
				}
			}
		}
		
		/**
		 * Saves webOp's current URL, the video page loaded by Bookmark_Link, under "<title> File
		 * No <n>". For example, title "Song" with intNumSave 2 gives "Song File No 2.txt" and the
		 * counter becomes 3. A title that resolves outside the bookmark folder, such as one
		 * starting with "../", is refused by Save_File.
		 */
		class SaveBookmarkTimerTaskTwo extends TimerTask { 
           private final String strNm;

			SaveBookmarkTimerTaskTwo(String strNm) { this.strNm = strNm;}

			public void run() {

				runOnUiThread(new SaveBookmarkRunnableTwo(strNm));
			}

			class SaveBookmarkRunnableTwo implements Runnable {
                final String strNm;

				SaveBookmarkRunnableTwo(String strNm) { this.strNm = strNm;}

				public void run() {					
					
					boolean saved = Save_File(v, webOp.getUrl(), strNm + " File No " + intNumSave);					
									
					intNumSave++;
					if (saved)
					{Toast.makeText(getBaseContext(),"Bookmarking Done In Download Folder",Toast.LENGTH_LONG).show();}					
				}
			}
		}			
		
		class HomeLabelsTimerTask extends TimerTask { 
			public void run() {

				runOnUiThread(new HomeLabelsRunnable());
			}

			class HomeLabelsRunnable implements Runnable {
				public void run() { 
					Button btnMp3 = (Button) findViewById(R.id.btn_youtube_mp3);
					Button btnVid = (Button) findViewById(R.id.btn_youtube_vid);
					Button btnBookmark = (Button) findViewById(R.id.btn_youtube_bookmark);
					Button btnHome = (Button) findViewById(R.id.btn_youtube_home);					

					TextView txtMp3 = (TextView) findViewById(R.id.txtView_yt);
					TextView txtwelc = (TextView) findViewById(R.id.welcometv2);
					TextView txthow = (TextView) findViewById(R.id.how_info);
					TextView txtabout = (TextView) findViewById(R.id.abouttxt);
					EditText edtTxt = (EditText) findViewById(R.id.edtxt_yt);

					txtMp3.setText("Save Youtube Videos");					
					edtTxt.setHint("Enter Your Own Youtube Link");	
					edtTxt.setText("");

					btnBookmark.setVisibility(View.VISIBLE);
					btnMp3.setVisibility(View.VISIBLE);
					btnVid.setVisibility(View.VISIBLE);
					btnMp3.setText("Download Youtube Mp3");
					btnVid.setText("Download Youtube Vid");
					btnBookmark.setText("Bookmark YouTube Video");
					btnHome.setText("YouTube Home");
					
					txtwelc.setText("Welcome. This is a local app to assist in bookmarking youtube videos while browsing. You may bookmark mp3 format only or video. I sincerely hope you enjoy.    ");
					txthow.setText("Press YouTube Home to load on startup. Select any video to watch first, then if you choose to bookmark it, just select the button which contains the format you wish to bookmark. If you have your own specific youtube video url link, paste it into the textbox, then likewise, press the button that contains the format of your choice. It will then be stored for easier retrieval.  ");
					txtabout.setText("This is a local app to assist in bookmarking your favorite youtube videos while browsing. You may bookmark mp3 format only or video. Make your browsing a little bit easier, when you're browsing youtube. I sincerely hope you enjoy.   ");
				}
			}
		}
		
		/**
		 * Relabels the main screen with the download wording, clears the link box and shows the
		 * MP3, video and bookmark buttons; scheduled by StrOp when download mode is reported.
		 */
		class HomeLabelsTimerTaskTwo extends TimerTask { 
			public void run() {

				runOnUiThread(new HomeLabelsRunnableTwo());
			}

			class HomeLabelsRunnableTwo implements Runnable {
				public void run() { 
					Button btnMp3 = (Button) findViewById(R.id.btn_youtube_mp3);
					Button btnVid = (Button) findViewById(R.id.btn_youtube_vid);
					Button btnBookmark = (Button) findViewById(R.id.btn_youtube_bookmark);
					Button btnHome = (Button) findViewById(R.id.btn_youtube_home);					

					TextView txtMp3 = (TextView) findViewById(R.id.txtView_yt);
					TextView txtwelc = (TextView) findViewById(R.id.welcometv2);
					TextView txthow = (TextView) findViewById(R.id.how_info);
					TextView txtabout = (TextView) findViewById(R.id.abouttxt);
					EditText edtTxt = (EditText) findViewById(R.id.edtxt_yt);

					txtMp3.setText("Save Youtube Videos");					
					edtTxt.setHint("Enter Your Own Youtube Link");	
					edtTxt.setText("");

					btnBookmark.setVisibility(View.VISIBLE);
					btnMp3.setVisibility(View.VISIBLE);
					btnVid.setVisibility(View.VISIBLE);
					btnMp3.setText("Download Youtube Mp3");
					btnVid.setText("Download Youtube Vid");
					btnBookmark.setText("Bookmark YouTube Video");
					btnHome.setText("YouTube Home");
					
					txtwelc.setText("Welcome. This is a local app to assist in bookmarking youtube videos while browsing. You may bookmark mp3 format only or video. I sincerely hope you enjoy.    ");
					txthow.setText("Press YouTube Home to load on startup. Select any video to watch first, then if you choose to bookmark it, just select the button which contains the format you wish to bookmark. If you have your own specific youtube video url link, paste it into the textbox, then likewise, press the button that contains the format of your choice. It will then be stored for easier retrieval.  ");
			 		txtabout.setText("This is a local app to assist in bookmarking your favorite youtube videos while browsing. You may bookmark mp3 format only or video. Make your browsing a little bit easier, when you're browsing youtube. I sincerely hope you enjoy.   ");
				}
			}
		}
		
		class YoutubeLabelsTimerTask extends TimerTask { 
			public void run() {

				runOnUiThread(new YoutubeLabelsRunnable());
			}

			class YoutubeLabelsRunnable implements Runnable {
				public void run() { 
					Button btnMp3 = (Button) findViewById(R.id.btn_youtube_mp3);
					Button btnVid = (Button) findViewById(R.id.btn_youtube_vid);
					Button btnBookmark = (Button) findViewById(R.id.btn_youtube_bookmark);
					Button btnHome = (Button) findViewById(R.id.btn_youtube_home);					

					TextView txtMp3 = (TextView) findViewById(R.id.txtView_yt);
					TextView txtwelc = (TextView) findViewById(R.id.welcometv2);
					TextView txthow = (TextView) findViewById(R.id.how_info);
					TextView txtabout = (TextView) findViewById(R.id.abouttxt);
					EditText edtTxt = (EditText) findViewById(R.id.edtxt_yt);

					txtMp3.setText("Save Youtube Videos");					
					edtTxt.setHint("Enter Your Own Youtube Link");	
					edtTxt.setText("");

					btnBookmark.setVisibility(View.VISIBLE);
					btnMp3.setVisibility(View.VISIBLE);
					btnVid.setVisibility(View.VISIBLE);
					btnMp3.setText("Download Youtube Mp3");
					btnVid.setText("Download Youtube Vid");
					btnBookmark.setText("Bookmark YouTube Video");
					btnHome.setText("YouTube Home");
					
					txtwelc.setText("Welcome. This is a local app to assist in bookmarking youtube videos while browsing. You may bookmark mp3 format only or video. I sincerely hope you enjoy.    ");
					txthow.setText("Press YouTube Home to load on startup. Select any video to watch first, then if you choose to bookmark it, just select the button which contains the format you wish to bookmark. If you have your own specific youtube video url link, paste it into the textbox, then likewise, press the button that contains the format of your choice. It will then be stored for easier retrieval.  ");
			 		txtabout.setText("This is a local app to assist in bookmarking your favorite youtube videos while browsing. You may bookmark mp3 format only or video. Make your browsing a little bit easier, when you're browsing youtube. I sincerely hope you enjoy.   ");
				}
			}
		}
		
		class WebpageNotFoundTimerTask extends TimerTask { 
			public void run() {

				runOnUiThread(new WebpageNotFoundRunnable());
			}

			class WebpageNotFoundRunnable implements Runnable {
				public void run() { 
					Toast.makeText(getBaseContext(), "Webpage not found",Toast.LENGTH_LONG).show();
					
					webview_yt.loadUrl("file:///android_asset/redwall.jpg");
					ScrollView scr1 = (ScrollView) findViewById(R.id.scr1);
					scr1.scrollTo(0, 0);

				}
			}
		}						
		
		class WebpageNotFoundTimerTaskTwo extends TimerTask { 
			public void run() {

				runOnUiThread(new WebpageNotFoundRunnableTwo());
			}

			class WebpageNotFoundRunnableTwo implements Runnable {
				public void run() { 
					Toast.makeText(getBaseContext(), "Webpage not found",Toast.LENGTH_LONG).show();
					
					webview_yt.loadUrl("file:///android_asset/redwall.jpg");
					ScrollView scr1 = (ScrollView) findViewById(R.id.scr1);
					scr1.scrollTo(0, 0);

				}
			}
		}						
	}
	
	/**
	 * Builds the info popup; the listener is set after show, which still works because item clicks
	 * arrive later.
	 */
	public void Menu_Button(View v)
	{
		Button button = (Button) findViewById(R.id.btn_menu);
		PopupMenu menu = new PopupMenu(this, button);
		menu.getMenuInflater().inflate(R.layout.btn_menu, menu.getMenu());
		menu.show();
		menu.setOnMenuItemClickListener(new YoutubeMenuClickListener());
	}
    
    /**
     * Hides the main and browser panes before showing the chosen info pane, and Return_Home undoes
     * this. The Exit item falls through to return false after finishing.
     */
    class YoutubeMenuClickListener implements PopupMenu.OnMenuItemClickListener
	{
		public boolean onMenuItemClick(MenuItem item) {
			View v = null;
			
			RelativeLayout rlv = (RelativeLayout) findViewById(R.id.rlmain);
			ScrollView scr1 = (ScrollView) findViewById(R.id.scr1);
			ScrollView scr2 = (ScrollView) findViewById(R.id.scr2);
			scr1.scrollTo(0, 0);
			rlv.setVisibility(RelativeLayout.INVISIBLE);	

			if (webview_yt != null)
			{			
				webview_yt.setVisibility(View.INVISIBLE);
				scr2.setVisibility(ScrollView.INVISIBLE);
			}
		
			if (item.getItemId() == R.id.item_welcome)
			{
				RelativeLayout rly = (RelativeLayout) findViewById(R.id.rlwelcome);
				rly.setVisibility(RelativeLayout.VISIBLE);	

				rly.bringToFront();	 

				return true;
			}

			if (item.getItemId() == R.id.item_use)
			{
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.rlhow_to);
				rl.setVisibility(RelativeLayout.VISIBLE);	

				rl.bringToFront();	 

				return true;
			}

			if (item.getItemId() == R.id.item_privacy)
			{
				RelativeLayout rlp = (RelativeLayout) findViewById(R.id.rlprivacy);
				rlp.setVisibility(RelativeLayout.VISIBLE);	

				rlp.bringToFront();

				return true;
			}

			if (item.getItemId() == R.id.item_about)
			{
				RelativeLayout rly = (RelativeLayout) findViewById(R.id.rlabout);
				rly.setVisibility(RelativeLayout.VISIBLE);

				rly.bringToFront();

				return true;
			}										
			
			if (item.getItemId() == R.id.item_exit)
			{ Exit(v); }

			return false;
		}
	}
	
	/**
	 * Restores the main pane and, if it exists, the browser, then hides all four info panes.
	 */
	public void Return_Home(View v)
	{
		RelativeLayout rlmain = (RelativeLayout) findViewById(R.id.rlmain);
		RelativeLayout rlwelcome = (RelativeLayout) findViewById(R.id.rlwelcome);
		RelativeLayout rlhow = (RelativeLayout) findViewById(R.id.rlhow_to);
		RelativeLayout rlprivacy = (RelativeLayout) findViewById(R.id.rlprivacy);
		RelativeLayout rlabout = (RelativeLayout) findViewById(R.id.rlabout);
		ScrollView scr2 = (ScrollView) findViewById(R.id.scr2);

		rlmain.setVisibility(RelativeLayout.VISIBLE);

		if (webview_yt != null)
		{
			webview_yt.setVisibility(View.VISIBLE);
			webview_yt.bringToFront();
			scr2.setVisibility(ScrollView.VISIBLE);
		}

		rlmain.bringToFront();
		rlwelcome.setVisibility(RelativeLayout.GONE);
		rlhow.setVisibility(RelativeLayout.GONE);
		rlprivacy.setVisibility(RelativeLayout.GONE);
		rlabout.setVisibility(RelativeLayout.GONE);
	}
	
	/**
	 * Queries DownloadManager for the last enqueued id filtered by the given status and returns
	 * true if a row matches. It is static but reads instance.downloadID, and the cursor is closed
	 * on both paths.
	 */
	public static boolean checkStatus(Context context, int status) {
		boolean found = false;
        DownloadManager mdb = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query mq = new DownloadManager.Query();
        mq.setFilterById(instance.downloadID);
        mq.setFilterByStatus(status);
        Cursor c = mdb.query(mq);
        if (c != null && c.moveToFirst()) {
            c.close();
			Log.i( "DOWNLOAD_STATUS", String.valueOf(status ));
            found = true;
        }
		else
		{
			if (c != null)
			{ c.close(); }
			Log.i( "AUTOMATION_DOWNLOAD", "DEFAULT");
		}
		
		return found;
    }
	
	/**
	 * Cancels any previous poll so only one timer polls, then checks after timerCount ms and every
	 * 5 seconds.
	 */
	public void Check_Download_Status(View v)
	{	
		 if (t != null)
		 { t.cancel(); }
		 t = new Timer();
		 t.schedule(new DownloadStatusTimerTask(), timerCount, 5000);
	}

	class DownloadStatusTimerTask extends TimerTask {
		public void run() {

			// Checks in the order failed, paused, pending, running, successful. Failed, paused and
			// pending remove the download, stop polling and hide the bars; running keeps polling;
			// successful reports, moves the file and stops. For example, a download still queued
			// at the first tick after 4 seconds is removed with "Please Try Again".
			runOnUiThread(new DownloadStatusCheckRunnable());
		}

		class DownloadStatusCheckRunnable implements Runnable {
			public void run() {								
												
				if (checkStatus(context, DownloadManager.STATUS_FAILED))				
				{
					Toast.makeText(getBaseContext(), "Download Failed",Toast.LENGTH_SHORT).show();
                    // Remove the failed download from the Download Manager
                    DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
					dm.remove(downloadID);
					t.cancel();
					prg_Mp3.setVisibility(ProgressBar.GONE);
					prg_Mp4.setVisibility(ProgressBar.GONE);
				}
				else
				{
					if (checkStatus(context, DownloadManager.STATUS_PAUSED))				
					{
						Toast.makeText(getBaseContext(), "Download Interrupted",Toast.LENGTH_SHORT).show();
						// Remove the paused download from the Download Manager
						DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
						dm.remove(downloadID);
						t.cancel();
						prg_Mp3.setVisibility(ProgressBar.GONE);
						prg_Mp4.setVisibility(ProgressBar.GONE);
					}
					else
					{
						if (checkStatus(context, DownloadManager.STATUS_PENDING))				
						{
							// Remove the pending download from the Download Manager
							DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
							dm.remove(downloadID);
							Toast.makeText(getBaseContext(), "Please Try Again",Toast.LENGTH_SHORT).show();
							t.cancel();
							prg_Mp3.setVisibility(ProgressBar.GONE);
							prg_Mp4.setVisibility(ProgressBar.GONE);
						}
						else
						{
							if (checkStatus(context, DownloadManager.STATUS_RUNNING))				
							{
							}
							else
							{
								if (checkStatus(context, DownloadManager.STATUS_SUCCESSFUL))				
								{
									Toast.makeText(getBaseContext(), "Download Successfully Saved In Download Folder",Toast.LENGTH_SHORT).show();
									prg_Mp3.setVisibility(ProgressBar.GONE);
									prg_Mp4.setVisibility(ProgressBar.GONE);
									
									View v = null;								
									Move_File(v);
									
									t.cancel();
								}											
								else{strWorking = "";}
							}
						}
					}
				}
            }
		}
	}
	
    class FacebookDownloadPageClient extends WebViewClient
	{
		// Fires tasks after page loading. 
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);
			
			WebView webFb = (WebView) findViewById(R.id.webview);
			
			webFb.loadUrl("javascript:(function(){" +
				"var doc = document.documentElement.innerHTML;" + //Get the all the html				
				"})()");
		}
		
		class DownloadStatusRunnable implements Runnable
		{
			public void run()
			{
				if (checkStatus(context, DownloadManager.STATUS_FAILED))				
				{
					Toast.makeText(getBaseContext(), "Download Failed",Toast.LENGTH_SHORT).show();
                    // Remove the failed download from the Download Manager
                    DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
					dm.remove(downloadID);
					t.cancel();
					prg_Mp3.setVisibility(ProgressBar.GONE);
					prg_Mp4.setVisibility(ProgressBar.GONE);
				}
				else
				{				
					if (checkStatus(context, DownloadManager.STATUS_PAUSED))				
					{
						Toast.makeText(getBaseContext(), "Download Interrupted",Toast.LENGTH_SHORT).show();
						// Remove the paused download from the Download Manager
						DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
						dm.remove(downloadID);
						t.cancel();
						prg_Mp3.setVisibility(ProgressBar.GONE);
						prg_Mp4.setVisibility(ProgressBar.GONE);
					}
					else
					{
						if (checkStatus(context, DownloadManager.STATUS_PENDING))				
						{
							// Remove the pending download from the Download Manager
							DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
							dm.remove(downloadID);
							Toast.makeText(getBaseContext(), "Please Try Again",Toast.LENGTH_SHORT).show();
							t.cancel();
							prg_Mp3.setVisibility(ProgressBar.GONE);
							prg_Mp4.setVisibility(ProgressBar.GONE);
						}
						else
						{
							if (checkStatus(context, DownloadManager.STATUS_RUNNING))				
							{

							}
							else
							{
								if (checkStatus(context, DownloadManager.STATUS_SUCCESSFUL))				
								{
									Toast.makeText(getBaseContext(), "Download Successfully Saved In Download Folder",Toast.LENGTH_SHORT).show();
									prg_Mp3.setVisibility(ProgressBar.GONE);
									prg_Mp4.setVisibility(ProgressBar.GONE);
									
									View v = null;								
									Move_File(v);
									
									t.cancel();
								}
								else{strWorking = "";}
							}
						}
					}
				}
			}
		}
	}        
	
	/**
	 * Moves Download/<Url_File_Name> into Download/Youtube Media Downloads, creating the folder
	 * first; if the rename fails, the file stays where DownloadManager saved it.
	 */
	public void Move_File(View v)
	{
		String strDirDown = Environment.getExternalStorageDirectory().getAbsolutePath();	
		String fileNameDir = strDirDown + "/Download/Youtube Media Downloads";		
		File file_Filder = new File(fileNameDir);				
		
		String fileNameNew = strDirDown + "/Download/" + Url_File_Name;		
		File file_old = new File(fileNameNew);	
				
		String fileNameCopy = strDirDown + "/Download/Youtube Media Downloads/" + Url_File_Name;		
		File file_new = new File(fileNameCopy);		
		
		if(!file_Filder.exists())
		{ file_Filder.mkdirs(); }
		
		if(file_old.exists())
		{ if (file_old.renameTo(new File(file_new.toString()))){}}			
	}
	
	/**
	 * Writes the strNm text into Download/Youtube Bookmarks/<strFile>.txt, creating the folder if
	 * needed. Returns true on success; any exception shows its message in a toast and returns
	 * false.
	 */
	public boolean Save_File(View view, String strNm, String strFile)
	{	
		//Save file
		String strDirDown = Environment.getExternalStorageDirectory().getAbsolutePath();			
		String fileNameDir = strDirDown + "/Download/Youtube Bookmarks";		
		File file_Filder = new File(fileNameDir);		

		if(!file_Filder.exists())
			{ file_Filder.mkdirs(); }  

		String fileNameFile = strDirDown + "/Download/Youtube Bookmarks/" + strFile  + ".txt";		
	 	File sdSaveFile = new File(fileNameFile);	

		try
		{					 								
			// The resolved path must lie inside the bookmark folder; for example strFile "../x"
			// resolves to Download/x.txt and is refused with "Invalid file name".
			if (!sdSaveFile.getCanonicalPath().startsWith(file_Filder.getCanonicalPath() + File.separator))
				{ throw new IOException("Invalid file name"); }

			//if file doesnt exists, then create it
			if(!sdSaveFile.exists())
				{ sdSaveFile.createNewFile(); }					 						  					 									
			
			// FileOutputStream without append truncates, so saving under an existing name replaces
			// the stored URL.
			FileOutputStream fos = new FileOutputStream(sdSaveFile);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			osw.write(strNm);

			osw.close();
			fos.close();														
			return true;
		} 
		catch (Exception ex) 
		{
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();	
			return false;
		}						
	}
	
	/**
	 * Reads the whole file into strRead in 1024-character chunks; a missing file leaves strRead
	 * unchanged and I/O errors are only printed. Youtube_Home then loads strRead as a URL.
	 */
	public void Read_File(View v, String path)
	{
		File file = new File(path);					
		
		try
		{							
			if (file.exists())
			{
				FileReader fReader=new FileReader(file);
				StringBuffer sBuff=new StringBuffer();
				char cBuff[] =new char[1024];
				int len=0;
				while((len=fReader.read(cBuff)) > 0)
          	  	{
					sBuff.append(cBuff,0,len);
				}
				fReader.close();
							
				String strTxtFile=sBuff.toString();
				strRead = strTxtFile;			
			}				
		} 
		catch (IOException e) 
		{ e.printStackTrace(); }
	}
	
	/**
	 * The path is relative to the external storage root; an empty path is ignored.
	 */
	public void Delete_File(View v, String strPath)	
	{
		if (!strPath.equals(""))
		{
			String strDirDown = Environment.getExternalStorageDirectory().getAbsolutePath();			
			String fileName = strDirDown + "/" + strPath;		
			File file = new File(fileName);	

			if (file.exists()) 
			{ file.delete(); }
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Loading a blank page stops whatever webview_yt was playing, and both timers are
		// cancelled so no task posts to a destroyed activity.
		if (webview_yt != null) 
		{
			webview_yt.loadUrl("about:blank");							
		}
		
		webOp = null;

		if (timer_Url != null)
		{timer_Url.cancel();}

		if (t != null)
		{t.cancel();}
	}
	
	/**
	 * Performs the same WebView and URL-timer cleanup as onDestroy right after finish; the status
	 * timer t is left to onDestroy.
	 */
	public void Exit(View v)
	{ 
		finish(); 
		
		if (webview_yt != null) 
		{
			webview_yt.loadUrl("about:blank");							
		}
		
		webOp = null;

		if (timer_Url != null)
		{timer_Url.cancel();}
	}
	
	/**
	 * Lists the current bookmark folder level into a popup whose item ids are array indices, so
	 * the listener can map a click back to sysNotePaths. Names without "." get the folder icon,
	 * and the menu resource's "Up" item is retitled.
	 */
	public void System_File_Menu(View v)
	{		
		SysFile_Gather(v);

		if (!sysNoteFolder.equals("none"))
		{			
			Button button = (Button) findViewById(R.id.btn_menu);
			PopupMenu menu = new PopupMenu(this, button);  
			MenuInflater inflater = menu.getMenuInflater(); 
			inflater.inflate(R.layout.bookmark_menu, menu.getMenu());  
			menu.show();

			int intName = -1;

			// intName advances in step with i, so item id i always equals array index i; empty
			// entries are skipped but keep their index.
			for(int i = 0; i < sysNotePaths.length; i++)
			{
				intName++;
				// add menu list
				if (!sysNotePaths[i].equals(""))
				{					
					if (!sysNoteFileName[i].contains("."))
					{
						menu.getMenu().add(0, intName, 0, menuIconWithText(getResources().getDrawable(R.drawable.dir_icon), sysNoteFileName[i]));
					}
					else
					{
						menu.getMenu().add(0, intName, 0, menuIconWithText(getResources().getDrawable(R.drawable.file_icon), sysNoteFileName[i]));
					}
				}
			}

			MenuItem menuItem2 = menu.getMenu().findItem(R.id.itemNf2);
			menuItem2.setTitle(menuIconWithText(getResources().getDrawable(R.drawable.dir_up), "Up"));

			menu.setOnMenuItemClickListener(new BookmarkFileMenuClickListener());    
		}
		else
		{
			Toast.makeText(getBaseContext(), "Empty ",Toast.LENGTH_SHORT).show();
			sysNoteFolder = "";
		}
	}
	
	// Prefixes the title with the icon drawn over its first character
	private CharSequence menuIconWithText(Drawable r, String title) {

		// Bounds must be set because ImageSpan draws the drawable using them. Four spaces are
		// prepended and the span covers only the first one, so the icon replaces it and the other
		// three pad the name.
		r.setBounds(0, 0, r.getIntrinsicWidth(), r.getIntrinsicHeight());
		title = "    " + title;   										  
		SpannableString sb = new SpannableString(title);
		ImageSpan imageSpan = new ImageSpan(r, ImageSpan.ALIGN_BOTTOM);
		sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sb;
	}
	
	/**
	 * itemNf1 is consumed without action, and itemNf2 moves up one level when intdir > 0. Any
	 * other id is an array index: .txt entries are read and loaded through Youtube_Home, while
	 * other entries are consumed without action. If strAd is still "", Youtube_Home opens the ad
	 * instead and strRead waits for the replayed Home press.
	 */
	class BookmarkFileMenuClickListener implements PopupMenu.OnMenuItemClickListener
	{
		public boolean onMenuItemClick(MenuItem item) {

			View v = null;

			if (item.getItemId() == R.id.itemNf1) { return true; }							
			else
			{ 
				if (item.getItemId() == R.id.itemNf2) 
				{
					if (intdir > 0)
					{
						intdir--;											
						Next_Dir(v);
					}

					return true;
				}
				else
				{								
					for(int i = 0; i < sysNotePaths.length; i++)
					{
						if (item.getItemId() == i) 
						{							
							if (sysNotePaths[i].contains(".txt"))
							{										
								String strPath = sysNotePaths[i];

								Toast.makeText(getApplicationContext(), "Loading Bookmark... " + "Please Wait..." ,Toast.LENGTH_LONG).show();						

								Read_File(v,strPath);

								Youtube_Home(v);

								intdir = 0;
							}

							return true; 
						}
					}

					return false;
				}	
			}			
		}		
	}
	
	/**
	 * Rebuilds the bookmark menu for the current intdir.
	 */
	public void Next_Dir(View v)
	{	
		System_File_Menu(v);
	}

	/**
	 * Makes sure the bookmark root exists, picks the folder for the current depth (root at depth
	 * 0, otherwise strNoteList.get(intdir) after the loop), and lists it into sysNotePaths and
	 * sysNoteFileName. A null listing, which includes any non-directory, sets sysNoteFolder to
	 * "none".
	 */
	public void SysFile_Gather(View v)
	{		
		String strDirDown = Environment.getExternalStorageDirectory().getAbsolutePath();			
		String fileNameDir = strDirDown + "/Download/Youtube Bookmarks";		
		File file = new File(fileNameDir);				

		if(!file.exists())
		{ file.mkdirs(); }   

		File f = null;

		if (intdir == 0)
		{
			strNoteList.clear();
			strNoteList.add(fileNameDir);
			f = new File(strNoteList.get(0));
		}

		if (intdir > 0)
		{
			for(int i = 0; i < intdir + 1; i++)
			{
				f = new File(strNoteList.get(i) + "/");
			} 
		}

		if (f.isDirectory() || f.getPath().contains(".mp3"))
		{						
			if (f.list() != null)
			{										
				sysNotePaths = f.list();
				sysNoteFileName = f.list();			
				
				for(int i = 0; i < sysNotePaths.length; i++)
				{
					sysNotePaths[i] = new File(f, sysNotePaths[i]).getPath();
					// sysNotePaths[i] is already a full path here, but getName returns only the
					// last segment, so the bare name still results; for example ".../Youtube
					// Bookmarks/a.txt" gives "a.txt".
					sysNoteFileName[i] = new File(f, sysNotePaths[i]).getName();	
				}

				// Every path in one listing shares the same parent prefix, so sorting both arrays
				// with the same comparator keeps index i of one matching index i of the other.
				Arrays.sort(sysNotePaths, String.CASE_INSENSITIVE_ORDER);		
				Arrays.sort(sysNoteFileName, String.CASE_INSENSITIVE_ORDER);								
			}
			else
			{sysNoteFolder = "none";}								
		}
	}
	
	class BookmarkMenuRunnable implements Runnable {
		public void run() {

			try 
			{			
				View v = null;

				setTheme(R.style.MyMenuTheme);

				SysFile_Gather(v);

				if (!sysNoteFolder.equals("none"))
				{			
					Button button = (Button) findViewById(R.id.btn_menu);
					PopupMenu menu = new PopupMenu(MainActivity.this, button);  
					MenuInflater inflater = menu.getMenuInflater(); 
					inflater.inflate(R.layout.bookmark_menu, menu.getMenu());  
					menu.show();

					int intName = -1;

					for(int i = 0; i < sysNotePaths.length; i++)
					{
						intName++;
						// add menu list
						if (!sysNotePaths[i].equals(""))
						{					
							if (!sysNoteFileName[i].contains("."))
							{
								menu.getMenu().add(0, intName, 0, menuIconWithText(getResources().getDrawable(R.drawable.dir_icon), sysNoteFileName[i]));
							}
							else
							{
								menu.getMenu().add(0, intName, 0, menuIconWithText(getResources().getDrawable(R.drawable.dn6), sysNoteFileName[i]));
							}
						}
					}			

					MenuItem menuItem2 = menu.getMenu().findItem(R.id.itemNf2);
					menuItem2.setTitle(menuIconWithText(getResources().getDrawable(R.drawable.dir_up), "Up"));

					setTheme(R.style.MyTheme);

					menu.setOnMenuItemClickListener(new BookmarkMenuItemClickListener());    

					RelativeLayout rly = (RelativeLayout) findViewById(R.id.yt_adView);
					rly.setVisibility(RelativeLayout.VISIBLE);	

					rly.bringToFront();					
				}
				else
				{
					Toast.makeText(getBaseContext(), "Empty ",Toast.LENGTH_SHORT).show();
					sysNoteFolder = "";
				}

			} catch (Exception e)
			{ e.printStackTrace(); }
        }
		
		class BookmarkMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
		{			
			public boolean onMenuItemClick(MenuItem item) {

				View v = null;

				if (item.getItemId() == R.id.itemNf1) { return true; }							
				else
				{ 
					if (item.getItemId() == R.id.itemNf2) 
					{
						if (intdir > 0)
						{
							intdir--;											
							Next_Dir(v);
						}

						return true;
					}
					else
					{
						for(int i = 0; i < sysNotePaths.length; i++)
						{
							if (item.getItemId() == i) 
							{							
								if (sysNotePaths[i].contains(".txt"))
								{										
									String strPath = sysNotePaths[i];

									Toast.makeText(getApplicationContext(), "Loading Bookmark... " + "Please Wait..." ,Toast.LENGTH_LONG).show();						

									Read_File(v,strPath);

									Youtube_Home(v);

									intdir = 0;
								}

								return true; 
							}
						}

						return false;
					}	
				}			
			}		
		}        
	}		
     
}
