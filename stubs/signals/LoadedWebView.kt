// Stand-in for the Mobile Ads library's loaded signal webview (play-services-ads-api is not served); none is loaded.
package signals

class LoadedWebView
