// Stand-in for ShareSDK's share UI themes (not on Maven Central).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
