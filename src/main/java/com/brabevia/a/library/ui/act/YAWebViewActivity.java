/*
 * Opens a page in a WebView using the "title" and "url" extras of the starting intent. The extras
 * are read in initTitle and used in initData, so initTitle must run first. If the intent carries
 * no extras, neither the title nor the page is set.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.utils.YaStringUtils;

public class YAWebViewActivity extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private WebView webView;
    /**
     * Intent extras, set in initTitle; null when the intent carried none.
     */
    Bundle bundle;

    @Override
    protected int initRootView() {
        return R.layout.activity_ya_web_view;
    }

    @Override
    protected void initTitle() {
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        // With no extras, the method returns before touching the title or the WebView.
        if (bundle == null) {
            return;
        }
        tv_title.setText(YaStringUtils.nullToEmpty(bundle.getString("title")));
        webView.loadUrl(YaStringUtils.nullToEmpty(bundle.getString("url")));
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
    }
}
