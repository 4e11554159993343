package com.dalrerio.mobile.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrerio.mobile.mall.data.Constants;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

/** For the launcher and the tests: the server stand-in, the main looper, the menu list. */
public class Host {

	static final URI API=URI.create(Constants.API_URI);
	private static Process server;

	static boolean serverAnswers(){
		try{
			// Only checks that the port accepts a connection, not what the server answers.
			new Socket(API.getHost(),API.getPort()).close();
			return true;
		}catch(Exception e){
			return false;
		}
	}

	static void startServer() throws Exception{
		// A server already listening is reused and not owned here, so stopServer only works after
		// this started one.
		if(!serverAnswers()){
			server=new ProcessBuilder("python3","stubs/server.py",""+API.getPort()).redirectErrorStream(true)
					.redirectOutput(new File("target/server.log")).start();
			// Kills the server if the JVM exits without stopServer.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		}
		// Waits at most 100 × 50 ms = 5 s and returns even if the port never opens.
		for(int i=0;i<100 && !serverAnswers();i++){
			Thread.sleep(50);
		}
	}

	static void stopServer() throws Exception{
		server.destroy();
		server.waitFor();
	}

	/** Runs the main looper until done, for ten seconds at most. */
	static void waitFor(Callable<Boolean> done) throws Exception{
		for(int i=0;i<100 && !done.call();i++){
			Thread.sleep(50);
			// Advancing the main looper delivers the results that background tasks posted to it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** SlidingMenu holds the window's content, then the menu list. */
	static ListView menuList(Activity activity){
		ViewGroup decor=(ViewGroup)activity.getWindow().getDecorView();
		// The last decor child is the SlidingMenu: child 0 is the content and child 1 the menu, in
		// the order they are added.
		return (ListView)((ViewGroup)decor.getChildAt(decor.getChildCount()-1)).getChildAt(1);
	}
}
