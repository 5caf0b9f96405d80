/*
 * Dialog built on base d that shows a title bar, a close button and a JavaScript-enabled WebView
 * loading the given url. onCreate runs when the dialog is first shown, and getContentView returns
 * the view recorded by d's setContentView.
 */
package com.zalrezo.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrezo.pay.base.d;
import com.kaopu.supersdk.utils.resloader.ReflectResource;

/**
 * 网页对话框：标题加WebView，用于用户中心各页面和广告页
 */
public class WebDialog extends d {
    private final String title;
    private final String url;
    private WebView webView;

    public WebDialog(Context context, String title, String url) {
        super(context);
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ReflectResource.getInstance(mContext).getLayoutView("kp_web_dialog_layout");
        setContentView(view);
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_web_title")).setText(title);
        ReflectResource.getInstance(mContext).getWidgetView(view, "kp_web_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        webView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(view, "kp_web_view");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * 重新加载页面
     */
    public void reload() {
        // webView is assigned in onCreate, so reload works only after the dialog has been shown
        // once.
        webView.loadUrl(url);
    }

    @Override
    public View getContentView() {
        return mContentView;
    }
}
