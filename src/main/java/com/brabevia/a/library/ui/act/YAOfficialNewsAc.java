/*
 * Lists the strings of R.array.official_news, one per row, under the title 官方消息. The back button
 * leaves the screen.
 */
package com.brabevia.a.library.ui.act;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;

/**
 * Official notices from R.array.official_news.
 */
public class YAOfficialNewsAc extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private ListView lv_news;
    private TextView tv_nullData;

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.activity_ya_official_news;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        lv_news = findViewById(R.id.lv_news);
        tv_nullData = findViewById(R.id.tv_nullData);
    }

    @Override
    protected void initData() {
        tv_title.setText("官方消息");
        // The empty view is registered before the adapter is set. ListView then switches to
        // tv_nullData on its own when the array is empty.
        lv_news.setEmptyView(tv_nullData);
        // simple_list_item_1 shows each array string as a single line of text per row.
        lv_news.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.official_news)));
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
