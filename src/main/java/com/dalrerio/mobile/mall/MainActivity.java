/*
 * Hosts a single-screen mall shell in which a WebView shows the page for the selected menu entry
 * and a sliding side menu lists the entries. onCreate first sets the shared DEVICE_ID, then builds
 * the views and asks HomeManager, on background threads, for the store record and the menu list.
 * Both answers come back as Messages to two Handlers, which update the title, the background
 * images, the adapter and the first page. Every page URL passes through getMacUrl, which appends
 * the device id. The share button builds a share dialog from the current page and from the store
 * record, if that record has arrived.
 */
package com.dalrerio.mobile.mall;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dalrerio.mobile.mall.data.Constants;
import com.dalrerio.mobile.mall.data.entity.Menu;
import com.dalrerio.mobile.mall.manager.HomeManager;
import com.dalrerio.mobile.mall.manager.ImageDownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {

	/**
	 * HomeManager reads this when it builds request URLs, so it must be set before any request
	 * starts; it stays empty until onCreate assigns it.
	 */
	public static String DEVICE_ID="";
	
	private ListView listView;
	/**
	 * Backing list for MenuAdapter; it is filled by menuHandler on the UI thread and is never
	 * cleared.
	 */
	private List<Menu> menuList=new ArrayList<Menu>();
	private MenuAdapter menuAdapter;
	private HomeManager homeManager;
	private WebView webView;
	
	private ImageView menuBtn;
	private LinearLayout header;
	private TextView title;
	
	/**
	 * Store record from the last successful getMall answer; it is null until then, so showShare
	 * checks it before use.
	 */
	Map<String,String> mall;
	
	private Handler menuHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Code 100 carries a List<Menu>; any other code, such as the 101 that HomeManager
			// sends with an error text, shows the failure toast.
			if(msg.what==100 && msg.obj!=null){
				menuList.addAll((List<Menu>)msg.obj);
				
				if(menuList.size()>0){
					// The first entry becomes the start page as soon as the menu arrives.
					webView.loadUrl(getMacUrl(menuList.get(0)));
				}
				menuAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(MainActivity.this, "服务请求失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==100 && msg.obj!=null){
				mall=(Map<String,String>)msg.obj;
				title.setText(mall.get("store_name"));
				
				// Only values starting with "http" are downloaded; a missing key or any other
				// value leaves the default background in place.
				if(mall.get("leftBackgroundImage")!=null && mall.get("leftBackgroundImage").startsWith("http")){
					ImageDownloadTask task=new ImageDownloadTask(listView, mall.get("leftBackgroundImage"));
					task.execute();
				}
				if(mall.get("navBackgroundImage")!=null && mall.get("navBackgroundImage").startsWith("http")){
					ImageDownloadTask task=new ImageDownloadTask(header, mall.get("navBackgroundImage"));
					task.execute();
				}
			}else{
				Toast.makeText(MainActivity.this, "服务请求失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE); 
        WifiInfo info = wifi.getConnectionInfo();
        DEVICE_ID=info.getMacAddress();
        // If the Wi-Fi address equals this fixed value, the Android ID is used as the device id
        // instead.
        if("02:00:00:00:00:00".equals(DEVICE_ID)){
        	DEVICE_ID=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        listView=new ListView(this);
        listView.setDividerHeight(0);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams.topMargin=50;
        listView.setLayoutParams(layoutParams);
        listView.setPadding(0, 50, 0, 0);
        menuAdapter=new MenuAdapter();
        listView.setAdapter(menuAdapter);
        listView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu));
        
        webView=(WebView)findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Loading every link in the same WebView and returning true keeps navigation
        		// inside the app rather than handing it to another app.
        		view.loadUrl(url);
        		return true;
        	}
        });
        
        final SlidingMenu menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menu.setPadding(0, 50, 0, 0);
        menu.setMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The position indexes menuList directly, matching the adapter's getItem and
				// getItemId.
				Menu m=menuList.get(i);
				webView.loadUrl(getMacUrl(m));
				menu.showContent();
			}
		});

        title=(TextView)findViewById(R.id.label_title);
		menuBtn=(ImageView)findViewById(R.id.btn_menu);
		menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menu.showMenu();
			}
		});

		// Both requests run at the same time on separate threads, so their answers may arrive in
		// either order.
		homeManager=new HomeManager(this, getString(R.string.store_id));
		homeManager.getMall(handler);
		homeManager.getMenu(0, menuHandler);

		//设置背景
		header=(LinearLayout)findViewById(R.id.header);

		//监听分享按钮
		ImageView share=(ImageView)findViewById(R.id.btn_share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.showShare(false, null, true);
			}
		});
    }

	/**
	 * 从菜单中获取Mac服务的地址
	 */
	private String getMacUrl(Menu menu){
		String url=menu.getUrl();
		String wcid="";
		if("1".equals(menu.getWechaId())){
			wcid="&wecha_id="+DEVICE_ID;
		}
		if(url!=null){
			if(url.indexOf("?")>0){
				url+="&mac="+DEVICE_ID+wcid;
			}else{
				url+="?mac="+DEVICE_ID+wcid;
			}
		}
		return url;
	}
    
    /**
     * Binds menuList into rows of R.layout.row_menu, reusing row views through the Holder stored
     * as each view's tag.
     */
    private class MenuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return menuList.size();
		}

		@Override
		public Object getItem(int i) {
			return menuList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			Holder holder;
			if(view==null){
				view=LayoutInflater.from(MainActivity.this).inflate(R.layout.row_menu, null);
				holder=new Holder();
				holder.icon=(ImageView)view.findViewById(R.id.img_icon);
				holder.title=(TextView)view.findViewById(R.id.label_title);
				view.setTag(holder);
			}else{
				holder=(Holder)view.getTag();
			}
			final Menu m=menuList.get(i);
			holder.title.setText(m.getName());
			
			if(m.getIcon()!=null && m.getIcon().startsWith("http")){
				// A new download starts each time a row is bound, including when a recycled row is
				// reused for another entry.
				new ImageDownloadTask(holder.icon, m.getIcon()).execute();
			}
			
			return view;
		}
		
		class Holder {
			public ImageView icon;
			public TextView title;
		}
		
    }

	// 启动分享GUI
	private void showShare(boolean silent, String platform, boolean showContentEdit) {
		OnekeyShare oks = new OnekeyShare();
		// Title and links reflect whatever is on screen at the moment of sharing.
		oks.setTitle(title.getText().toString());
		oks.setUrl(webView.getUrl());
		oks.setTitleUrl(webView.getUrl());
		if(mall!=null) {
			// The logo value is treated as a path relative to Constants.RES_URI.
			oks.setImageUrl(Constants.RES_URI+mall.get("store_logo"));
		}
		// Falls back to the fixed recommendation text when no store record has arrived or the
		// record has no shareContent; HomeManager leaves out blank values, so containsKey is
		// enough here.
		if(mall==null || !mall.containsKey("shareContent")) {
			oks.setText("推荐你一个好用的商铺-网址:" + webView.getUrl());
		}else {
			oks.setText(mall.get("shareContent")+"-网址:"+webView.getUrl());
		}
		oks.setSilent(silent);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.show(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports each pause and resume of this activity to JPush.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
