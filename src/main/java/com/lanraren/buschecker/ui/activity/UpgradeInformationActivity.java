/*
 * Shows HTML passed in the "upgrade_info_html" intent extra in a WebView, and takes the text
 * inside its title element, rendered through Html.fromHtml with an HtmlTagHandler, as the activity
 * title.
 */
package com.lanraren.buschecker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lanraren.buschecker.utils.HtmlTagHandler;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.ui.ActivityBase;

public class UpgradeInformationActivity extends ActivityBase{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_information_activity);

        WebView webView = (WebView)findViewById(R.id.webview);

        Intent intent = getIntent();
        String html = intent.getStringExtra("upgrade_info_html");

        setTitle(Html.fromHtml(extractTitle(html),null, new HtmlTagHandler()));
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Example: "<title>Hi</title>..." gives start 7 and end 9, so "Hi"; when either tag is
     * missing, the whole input is returned unchanged, and null stays null.
     */
    private String extractTitle(String html) {

        String result = html;
        String openTag = "<title>";
        String closeTag = "</title>";

        if (!TextUtils.isEmpty(html)) {
            int startIdx = html.indexOf(openTag);
            if (-1 != startIdx) {
                startIdx += openTag.length();
                // Guards the search when the opening tag ends the string, leaving no room for a
                // title.
                if (startIdx < html.length()) {
                    int endIdx = html.indexOf(closeTag, startIdx);
                    if (-1 != endIdx) {
                        result = html.substring(startIdx, endIdx);
                    }
                }
            }
        }

        return result;
    }
}
