// Stand-in for ShareSDK's one-key share UI (not on Maven Central): hands the share to Android's own chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String text;

	public void setTitle(String title){
		this.title=title;
	}

	/** The text carries the page URL. */
	public void setText(String text){
		this.text=text;
	}

	public void show(Context context){
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,title);
		intent.putExtra(Intent.EXTRA_TEXT,text);
		context.startActivity(Intent.createChooser(intent,title));
	}

	/**
	 * Ignored here; ShareSDK's own class keeps these values for the share.
	 */
	public void setUrl(String url){}

	public void setTitleUrl(String titleUrl){}

	public void setImageUrl(String imageUrl){}

	public void setSilent(boolean silent){}

	public void setTheme(OnekeyShareTheme theme){}

	public void setPlatform(String platform){}

	public void setDialogMode(){}

	public void disableSSOWhenAuthorize(){}
}
