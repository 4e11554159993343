/*
 * Runs the app once under Robolectric against the local server. It prints the title, each menu
 * name and the loaded page URL to standard output.
 */
package com.dalrerio.mobile.mall;

import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrerio.mobile.mall.data.entity.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (mvn -q test -Dtest=Launcher): Robolectric hosts MainActivity; prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception{
		// Launches the server only if nothing answers on the API port, then polls for about five
		// seconds until it answers.
		Host.startServer();
		// a device's own id; Robolectric's device has none
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),Settings.Secure.ANDROID_ID,"3f2a9c7e5b1d4806");
		MainActivity activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title=(TextView)activity.findViewById(R.id.label_title);
		WebView webView=(WebView)activity.findViewById(R.id.web_view);
		// Waits until both the title text and the web view's URL are set, running the main looper
		// in between so that queued work can finish.
		Host.waitFor(() -> title.length()>0 && webView.getUrl()!=null);
		System.out.println("Title: "+title.getText());
		ListAdapter menus=Host.menuList(activity).getAdapter();
		for(int i=0;i<menus.getCount();i++){
			// The adapter's items are Menu entities, so each name is read from the entity itself.
			System.out.println("Menu: "+((Menu)menus.getItem(i)).getName());
		}
		System.out.println("Page: "+webView.getUrl());
	}
}
