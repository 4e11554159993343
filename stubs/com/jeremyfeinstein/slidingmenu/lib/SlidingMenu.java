// Stand-in for the SlidingMenu library (not on Maven Central): only the members MainActivity calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT=0;
	public static final int TOUCHMODE_FULLSCREEN=1;
	public static final int SLIDING_WINDOW=0;

	private View menu;

	public SlidingMenu(Context context){
		super(context);
	}

	/** Wraps the window's content: the content below, the menu over it. */
	public void attachToActivity(Activity activity,int slideStyle){
		ViewGroup decor=(ViewGroup)activity.getWindow().getDecorView();
		View content=decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	public void setMenu(View view){
		menu=view;
		menu.setVisibility(GONE);
		addView(menu);
	}

	public void showMenu(){
		menu.setVisibility(VISIBLE);
	}

	public void showContent(){
		menu.setVisibility(GONE);
	}

	/**
	 * Ignored here; the real library applies these settings to the slide.
	 */
	public void setMode(int mode){}

	public void setTouchModeAbove(int mode){}

	public void setShadowWidthRes(int resId){}

	public void setShadowDrawable(int resId){}

	public void setBehindOffsetRes(int resId){}

	public void setFadeDegree(float degree){}
}
