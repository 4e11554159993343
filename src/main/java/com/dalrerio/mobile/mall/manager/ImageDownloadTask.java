/*
 * An AsyncTask that opens the URL and decodes the stream into a bitmap in doInBackground, off the
 * main thread. onPostExecute then hands the result to the view it was given.
 */
package com.dalrerio.mobile.mall.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片：ImageView显示图片，其他View作为背景
 */
public class ImageDownloadTask extends AsyncTask<Void,Void,Bitmap> {

	private View view;
	private String url;

	public ImageDownloadTask(View view,String url){
		this.view=view;
		this.url=url;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try{
			InputStream in=new URL(url).openStream();
			try{
				return BitmapFactory.decodeStream(in);
			}finally{
				// Closes the stream whether decoding returns or throws.
				in.close();
			}
		}catch(IOException e){
			e.printStackTrace();
			// A failed fetch gives null, as does a stream BitmapFactory cannot decode. Either way
			// onPostExecute returns early and leaves the view unchanged.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if(bitmap==null){
			return;
		}
		if(view instanceof ImageView){
			((ImageView)view).setImageBitmap(bitmap);
		}else{
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(),bitmap));
		}
	}
}
