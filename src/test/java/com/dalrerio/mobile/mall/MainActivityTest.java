/*
 * Robolectric tests that drive MainActivity against the local server. open starts the server,
 * fixes the device id, builds the activity and waits for the title and the first page. The tests
 * then check the menu list and its icons and row clicks, links staying in the web view, the share
 * intent, and the toasts and fallback text shown when the server is down.
 */
package com.dalrerio.mobile.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.mobile.mall.data.entity.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final String PAGE="http://127.0.0.1:8765/";

	MainActivity activity;
	WebView webView;
	ListView menuList;

	void open() throws Exception{
		Host.startServer();
		// The id set here comes back as the mac query parameter, as in home?mac=5e3a in the first
		// test.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),Settings.Secure.ANDROID_ID,"5e3a");
		activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title=(TextView)activity.findViewById(R.id.label_title);
		webView=(WebView)activity.findViewById(R.id.web_view);
		menuList=Host.menuList(activity);
		Host.waitFor(() -> title.length()>0 && webView.getUrl()!=null);
		assertEquals("Green Mall",title.getText().toString());
	}

	/**
	 * Images are told apart by pixel width. A null drawable, or one that is not a BitmapDrawable,
	 * gives 0.
	 */
	static int width(Drawable image){
		return image instanceof BitmapDrawable ? ((BitmapDrawable)image).getBitmap().getWidth() : 0;
	}

	@Test
	public void startShowsStoreItsTopMenusInOrderAndTheFirstPage() throws Exception{
		open();
		assertEquals(2,menuList.getCount());
		assertEquals("Home",((Menu)menuList.getItemAtPosition(0)).getName());
		assertEquals("Offers",((Menu)menuList.getItemAtPosition(1)).getName());
		assertEquals(PAGE+"home?mac=5e3a",webView.getUrl());
		View header=activity.findViewById(R.id.header);
		// The header background is downloaded asynchronously, so the test polls until the 12-pixel
		// image is set.
		Host.waitFor(() -> width(header.getBackground())==12);
		assertEquals(12,width(header.getBackground()));
	}

	@Test
	public void menuButtonShowsMenuAndRowOpensItsPage() throws Exception{
		open();
		activity.findViewById(R.id.btn_menu).performClick();
		assertEquals(View.VISIBLE,menuList.getVisibility());
		// Rows are laid out and their icons fetched asynchronously. Waiting for two children, with
		// a 24-pixel icon in the first, covers both.
		Host.waitFor(() -> menuList.getChildCount()==2
				&& width(((ImageView)menuList.getChildAt(0).findViewById(R.id.img_icon)).getDrawable())==24);
		assertEquals(24,width(((ImageView)menuList.getChildAt(0).findViewById(R.id.img_icon)).getDrawable()));
		// Clicking row 1 (Offers) loads that entry's page with the device id appended as both mac
		// and wecha_id. It also hides the menu again.
		menuList.performItemClick(menuList.getChildAt(1),1,1);
		String mac=MainActivity.DEVICE_ID;
		assertEquals(PAGE+"offers?cat=2&mac="+mac+"&wecha_id="+mac,webView.getUrl());
		assertEquals(View.GONE,menuList.getVisibility());
	}

	@Test
	public void linkStaysInTheWebView() throws Exception{
		open();
		// A true result means the client loaded the link itself, and the URL check confirms the
		// web view moved to it.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,PAGE+"next"));
		assertEquals(PAGE+"next",webView.getUrl());
	}

	@Test
	public void shareButtonSendsStoreTextAndPage() throws Exception{
		open();
		activity.findViewById(R.id.btn_share).performClick();
		// The share goes through a chooser, so the actual send intent is read from the chooser's
		// EXTRA_INTENT.
		Intent share=shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Fresh food every day-网址:"+webView.getUrl(),share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void serverDownShowsToastAndActivityStaysUp() throws Exception{
		Host.startServer();
		// Starting and then stopping the server leaves its port unanswered when the activity comes
		// up.
		Host.stopServer();
		ActivityController<MainActivity> controller=Robolectric.buildActivity(MainActivity.class).setup();
		Host.waitFor(() -> ShadowToast.shownToastCount()==2);
		assertEquals(2,ShadowToast.shownToastCount());
		assertEquals("服务请求失败",ShadowToast.getTextOfLatestToast());
		// Pausing and resuming after the failed requests must not finish the activity.
		assertFalse(controller.pause().resume().get().isFinishing());
		activity=controller.get();
		activity.findViewById(R.id.btn_share).performClick();
		Intent share=shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// With no data loaded, the share text falls back to a default phrase, and the page URL is
		// null.
		assertEquals("推荐你一个好用的商铺-网址:null",share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
