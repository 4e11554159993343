/*
 * A mutable bean for one menu entry, holding four string fields with a plain getter and setter
 * each. The tests read each entry's name back from the menu list's adapter.
 */
package com.dalrerio.mobile.mall.data.entity;

public class Menu {

	private String name;
	private String url;
	private String icon;
	private String wechaId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getWechaId() {
		return wechaId;
	}

	public void setWechaId(String wechaId) {
		this.wechaId = wechaId;
	}
}
