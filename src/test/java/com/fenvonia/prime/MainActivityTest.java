/*
 * Drives MainActivity under Robolectric through its buttons, its JavaScript bridges and the
 * WebView and DownloadManager shadows, then checks views, loaded URLs, toasts, dialogs and files.
 * Most tests begin with a granted storage request and, if asked, a mode answer fed to the
 * operation page's bridge. The first button press in each test goes through AdActivity, which
 * passAd plays out. Timing matters: main-looper delays are advanced with idle, while
 * java.util.Timer work needs real sleeping in waitForTimer before the main looper is drained.
 */
package com.fenvonia.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The answer the operation page's script passes to StrOp to put the app in download mode;
	 * without it the tests expect bookmark-mode behaviour.
	 */
	static final String DOWNLOAD_MODE = "Operation Download 101";
	/**
	 * Only the count is checked against the app's real request; the order just pairs with the
	 * grant results passed back.
	 */
	static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

	// The app started, its storage request granted and, unless null, the operation page's answer given.
	MainActivity start(String mode) {
		// setup() runs create, start and resume, so the views, WebViews and bridges exist before
		// anything is pressed.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Answers the permission request directly with both granted, which skips the denial toast
		// that the first test checks.
		activity.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		if (mode != null) {
			// Called on the test thread as if the page's script had answered; presses react to the
			// mode at once, while button labels wait for a timer.
			page(activity, R.id.webview_operation).StrOp(mode);
		}
		return activity;
	}

	static MainActivity.WebAppInterface page(MainActivity activity, int webViewId) {
		// The shadow returns the object the activity registered under the name Android; the id
		// picks which WebView's registration is read.
		return (MainActivity.WebAppInterface) shadowOf((WebView) activity.findViewById(webViewId)).getJavascriptInterface("Android");
	}

	static void idle(long millis) {
		// Moves the paused main looper's clock forward and runs Handler tasks that fall due within
		// the span; java.util.Timer threads are untouched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// Lets a java.util.Timer fire, then runs what it handed to the main thread.
	static void waitForTimer(long millis) throws InterruptedException {
		// Timer threads run on real time, so the sleep must outlast the timer's delay; idle() then
		// runs whatever the timer posted to the main looper.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static void type(MainActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	// Starts AdActivity as Android would from the intent that MainActivity started, and lets its 5.5 s pass.
	static void passAd(MainActivity activity) {
		// Takes the intent off the shadow's queue, so each call sees the next activity started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs AdActivity.onCreate, which calls back into MainActivity through its static
		// instance before finishing.
		AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		assertTrue(ad.isFinishing());
		// Tests check the repeated press only after this, so anything MainActivity scheduled
		// within that time has run.
		idle(5500);
	}

	static String loaded(MainActivity activity, int webViewId) {
		// Null when the WebView has loaded nothing, which shows that a refused link left it
		// untouched.
		return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
	}

	static String toast() {
		// Gives only the newest toast, so a test resets the shadow when the same text must be seen
		// to appear again.
		return ShadowToast.getTextOfLatestToast();
	}

	static File downloads() {
		return new File(Environment.getExternalStorageDirectory(), "Download");
	}

	// Answers the bookmark dialog with the name given and presses OK.
	static void nameBookmark(String name) {
		// Only the newest dialog is read; an earlier one that is still open is ignored.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter Bookmark Name", shadowOf(dialog).getTitle().toString());
		// The dialog's custom view is a LinearLayout whose first child is the name field; another
		// layout would fail the cast or the index.
		LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
		((EditText) layout.getChildAt(0)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheSplashThenTheMainScreenAndAsksForStorage() throws Exception {
		// Built without answering the permission request, so the request and its denial can be
		// checked below.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View main = activity.findViewById(R.id.rlmain);
		View splash = activity.findViewById(R.id.rlsplash);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(View.INVISIBLE, main.getVisibility());
		// 18.5 s of main-looper time covers the splash delay; before it the main layout is
		// INVISIBLE rather than GONE.
		idle(18500);
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals(View.GONE, splash.getVisibility());

		assertEquals(STORAGE.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
		// Denying both permissions yields a toast; the operation page is still loaded below.
		activity.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals("Please enable permission in settings for operation. ", toast());

		assertEquals("https://app-operations.example/Android_Apps_Composite/", loaded(activity, R.id.webview_operation));
		WebView operation = activity.findViewById(R.id.webview_operation);
		// Robolectric loads no pages, so the page-finished callback is fired by hand with the URL
		// the activity asked for.
		shadowOf(operation).getWebViewClient().onPageFinished(operation, loaded(activity, R.id.webview_operation));
		page(activity, R.id.webview_operation).StrOp(DOWNLOAD_MODE);
		// The new labels arrive through a java.util.Timer, so real time must pass before they are
		// read.
		waitForTimer(1500);
		assertEquals("Download Youtube Mp3", ((TextView) activity.findViewById(R.id.btn_youtube_mp3)).getText().toString());
		assertEquals("YouTube Home", ((TextView) activity.findViewById(R.id.btn_youtube_home)).getText().toString());
	}

	@Test
	public void firstPressOpensTheAdWhichHandsBackAndRepeatsThePress() {
		MainActivity activity = start(null);
		// The first press opens AdActivity rather than acting, so no dialog yet.
		press(activity, R.id.btn_youtube_mp3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		passAd(activity);
		// After the ad, the press is repeated: the second screen shows with its background image
		// and a dialog.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scr2).getVisibility());
		assertEquals("file:///android_asset/redwall.jpg", loaded(activity, R.id.webview_yt));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void homeLoadsTheTypedLinkInBookmarkModeAndYoutubeInDownloadMode() {
		MainActivity activity = start(null);
		press(activity, R.id.btn_youtube_home);
		passAd(activity);
		// The repeated press with an empty field only toasts.
		assertEquals("Ensure Connection. Enter url above and then select here. ", toast());
		// A bare scheme counts as empty, and the view keeps its background image.
		type(activity, R.id.edtxt_yt, "http://");
		ShadowToast.reset();
		// No ad this time, as only the first press goes through AdActivity.
		press(activity, R.id.btn_youtube_home);
		assertEquals("Ensure Connection. Enter url above and then select here. ", toast());
		assertEquals("file:///android_asset/redwall.jpg", loaded(activity, R.id.webview_yt));

		type(activity, R.id.edtxt_yt, "https://example.org/page");
		press(activity, R.id.btn_youtube_home);
		assertEquals("https://example.org/page", loaded(activity, R.id.webview_yt));

		// The mode change applies to the very next press with no timer wait, and home then ignores
		// the typed link.
		page(activity, R.id.webview_operation).StrOp(DOWNLOAD_MODE);
		press(activity, R.id.btn_youtube_home);
		assertEquals("https://m.youtube.com/", loaded(activity, R.id.webview_yt));
	}

	@Test
	public void tappingTheEmptyLinkFieldStartsIt() {
		MainActivity activity = start(null);
		// A click on the empty field fills in the scheme.
		press(activity, R.id.edtxt_yt);
		assertEquals("http://", ((EditText) activity.findViewById(R.id.edtxt_yt)).getText().toString());
	}

	@Test
	public void mp3GoesThroughTheConverterToDownloadManager() throws Exception {
		MainActivity activity = start(DOWNLOAD_MODE);
		// Lets the timer started by the mode answer fire before pressing, as in real use.
		waitForTimer(1500);
		type(activity, R.id.edtxt_yt, "https://m.youtube.com/watch?v=abc");
		press(activity, R.id.btn_youtube_mp3);
		passAd(activity);
		// In download mode the press also reloads the browsing view with mobile YouTube.
		assertEquals("https://m.youtube.com/", loaded(activity, R.id.webview_yt));

		WebView converter = activity.findViewById(R.id.webview);
		// The link goes to the converter WebView, whose script then reads the media type and link
		// back through its bridge.
		assertEquals("https://ytmp3.cc/en13/", loaded(activity, R.id.webview));
		shadowOf(converter).getWebViewClient().onPageFinished(converter, "https://ytmp3.cc/en13/");
		assertEquals("mp3", page(activity, R.id.webview).strMedia_Type());
		assertEquals("https://m.youtube.com/watch?v=abc", page(activity, R.id.webview).edtStrValue());

		// An unreachable converter page: its script calls the bridge, which runs on a thread of its own.
		MainActivity.WebAppInterface bridge = page(activity, R.id.webview);
		Throwable[] thrown = {null};
		// Looper.prepare lets code on this thread create toasts or Handlers, which need a looper;
		// any throw is kept for the assertion below.
		Thread bridgeThread = new Thread(() -> {
			Looper.prepare();
			try { bridge.Failed_Connection(); } catch (Throwable e) { thrown[0] = e; }
		});
		bridgeThread.start();
		// Joined before idling, so whatever the bridge posted to the main thread is already queued
		// when the looper is drained.
		bridgeThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(thrown[0]);
		assertEquals("Check Connection", toast());
		// A failed connection also hides the mp3 progress bar.
		assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_mp3).getVisibility());

		// A download started from the converter page becomes one DownloadManager request.
		shadowOf(converter).getDownloadListener().onDownloadStart("https://files.example/get?id=1", "agent",
				"attachment; filename=\"song.mp3\"", "audio/mpeg", 1000);
		DownloadManager dm = (DownloadManager) activity.getSystemService(DownloadManager.class);
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals("Downloading File", toast());

		// Robolectric's DownloadManager answers every status query with the download: the watch takes it as failed.
		waitForTimer(4500);
		assertEquals("Download Failed", toast());
		// The failed download's request is removed from DownloadManager.
		assertEquals(0, shadowOf(dm).getRequestCount());

		File done = new File(downloads(), "song.mp3");
		// The finished file is put in place by hand because Robolectric's DownloadManager writes
		// nothing; Move_File then moves it into a subfolder of Download.
		done.getParentFile().mkdirs();
		Files.write(done.toPath(), new byte[] {1, 2, 3});
		activity.Move_File(null);
		assertFalse(done.exists());
		assertTrue(new File(downloads(), "Youtube Media Downloads/song.mp3").exists());
	}

	@Test
	public void vidRefusesALinkWithoutYoutubeAndConvertsAsMp4() {
		MainActivity activity = start(DOWNLOAD_MODE);
		type(activity, R.id.edtxt_yt, "https://example.org/video");
		// The first press goes through the ad; the repeated press checks the link.
		press(activity, R.id.btn_youtube_vid);
		passAd(activity);
		// A link without youtube in it is refused and the converter stays unloaded.
		assertEquals("Please check for the proper link", toast());
		assertNull(loaded(activity, R.id.webview));

		type(activity, R.id.edtxt_yt, "https://www.youtube.com/watch?v=xyz");
		press(activity, R.id.btn_youtube_vid);
		assertEquals("https://ytmp3.cc/en13/", loaded(activity, R.id.webview));
		assertEquals("mp4", page(activity, R.id.webview).strMedia_Type());
	}

	@Test
	public void bookmarkModeSavesTheLinkUnderAName() throws Exception {
		MainActivity activity = start(null);
		press(activity, R.id.btn_youtube_home);
		passAd(activity);
		type(activity, R.id.edtxt_yt, "https://example.org/page");
		press(activity, R.id.btn_youtube_home);
		// Bookmarks are written as text files in this folder.
		File folder = new File(downloads(), "Youtube Bookmarks");

		press(activity, R.id.btn_youtube_bookmark);
		// An empty name is refused with a toast.
		nameBookmark("");
		assertEquals("File Name Can Not Be Empty", toast());
		press(activity, R.id.btn_youtube_bookmark);
		// A name with a parent step writes nothing inside or outside the folder; folder.list()
		// also needs the folder to exist by now, as it gives null otherwise.
		nameBookmark("../x");
		assertFalse(new File(downloads(), "x.txt").exists());
		assertEquals(0, folder.list().length);

		press(activity, R.id.btn_youtube_bookmark);
		nameBookmark("Page");
		assertEquals("Bookmarking Done In Download Folder", toast());
		// The file holds exactly the link, with no line break after it.
		assertEquals("https://example.org/page", Files.readString(new File(folder, "Page.txt").toPath()));
	}

	@Test
	public void downloadModeBookmarksTheVideoUnderItsTitle() throws Exception {
		MainActivity activity = start(DOWNLOAD_MODE);
		press(activity, R.id.btn_youtube_home);
		passAd(activity);
		((WebView) activity.findViewById(R.id.webview_yt)).loadUrl("https://m.youtube.com/watch?v=abc");
		// In download mode the bookmark button loads the current page into the operation WebView,
		// whose script supplies the title.
		press(activity, R.id.btn_youtube_bookmark);
		assertEquals("https://m.youtube.com/watch?v=abc", loaded(activity, R.id.webview_operation));

		WebView operation = activity.findViewById(R.id.webview_operation);
		shadowOf(operation).getWebViewClient().onPageFinished(operation, "https://m.youtube.com/watch?v=abc");
		// The title comes through the operation page's bridge; the file is written by a timer,
		// hence the wait.
		page(activity, R.id.webview_operation).strBookmark("Song");
		waitForTimer(1500);
		// The title, then " File No " and a number, 0 for the first bookmark here.
		File saved = new File(downloads(), "Youtube Bookmarks/Song File No 0.txt");
		assertTrue(saved.exists());
	}

	@Test
	public void aPickedBookmarkIsLoaded() throws Exception {
		MainActivity activity = start(null);
		press(activity, R.id.btn_youtube_home);
		passAd(activity);
		File folder = new File(downloads(), "Youtube Bookmarks");
		folder.mkdirs();
		// Written by hand so the menu has exactly one entry, a URL with no line break.
		Files.write(new File(folder, "Page.txt").toPath(), "https://example.org/saved".getBytes());

		activity.System_File_Menu(null);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Items are numbered from 0; the title ends with the file name and may carry more before
		// it.
		MenuItem item = menu.getMenu().findItem(0);
		assertTrue(item.getTitle().toString().endsWith("Page.txt"));
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
		// Picking the item loads the file's content as the URL.
		assertEquals("https://example.org/saved", loaded(activity, R.id.webview_yt));
	}

	@Test
	public void backAndForwardMoveThroughTheHistory() {
		MainActivity activity = start(null);
		press(activity, R.id.btn_youtube_home);
		passAd(activity);
		WebView yt = activity.findViewById(R.id.webview_yt);
		// Robolectric's WebView keeps a list of pushed entries, which Yt_Back and Yt_Forward walk.
		shadowOf(yt).pushEntryToHistory("https://example.org/one");
		shadowOf(yt).pushEntryToHistory("https://example.org/two");
		activity.Yt_Back(null);
		assertEquals("https://example.org/one", yt.getUrl());
		activity.Yt_Forward(null);
		assertEquals("https://example.org/two", yt.getUrl());
	}

	@Test
	public void facebookShowsItsInstructionsOnceAndSavesAStoryLink() {
		MainActivity activity = start(null);
		press(activity, R.id.edtxt_fb);
		AlertDialog instructions = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Facebook Video Save Instructions", shadowOf(instructions).getTitle().toString());
		instructions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reset so that a null latest dialog proves the second tap shows none.
		ShadowAlertDialog.reset();
		press(activity, R.id.edtxt_fb);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		type(activity, R.id.edtxt_fb, "https://www.facebook.com/watch?v=1");
		// A watch link is refused like a non-YouTube link: a toast, and the converter stays
		// unloaded.
		activity.Save_Facebook_Media(null);
		assertEquals("Please check for the proper link", toast());
		assertNull(loaded(activity, R.id.webview));

		String link = "https://www.facebook.com/story.php?story_fbid=1";
		type(activity, R.id.edtxt_fb, link);
		activity.Save_Facebook_Media(null);
		WebView webview = activity.findViewById(R.id.webview);
		assertEquals(link, loaded(activity, R.id.webview));
		// The file is saved under public Downloads with the name taken from the
		// Content-Disposition value.
		shadowOf(webview).getDownloadListener().onDownloadStart("https://video.example/v.mp4", "agent",
				"attachment; filename=\"v.mp4\"", "video/mp4", 1000);
		DownloadManager dm = (DownloadManager) activity.getSystemService(DownloadManager.class);
		// downloadID holds the id DownloadManager gave this request.
		DownloadManager.Request request = shadowOf(dm).getRequest(activity.downloadID);
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "v.mp4").getPath(), shadowOf(request).getDestination().getPath());
	}

	@Test
	public void menuOpensEachPanelWithAWayBackAndExits() {
		MainActivity activity = start(null);
		// start() does not pass the splash, so its time is idled here before the menu is used.
		idle(18500);
		int[][] panels = {{R.id.item_welcome, R.id.rlwelcome}, {R.id.item_use, R.id.rlhow_to},
				{R.id.item_privacy, R.id.rlprivacy}, {R.id.item_about, R.id.rlabout}};
		// Each panel replaces the main layout, which turns INVISIBLE, and Return_Home hides the
		// panel as GONE.
		for (int[] panel : panels) {
			press(activity, R.id.btn_menu);
			PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
			shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(panel[0]));
			assertEquals(View.VISIBLE, activity.findViewById(panel[1]).getVisibility());
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlmain).getVisibility());
			activity.Return_Home(null);
			assertEquals(View.GONE, activity.findViewById(panel[1]).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.rlmain).getVisibility());
		}
		press(activity, R.id.btn_menu);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_exit));
		assertTrue(activity.isFinishing());
	}
}
