/*
 * Diary entry screen that pairs a text field with a photo grid of up to nine pictures, then moves
 * on to YaJieYouWenJuanActivity once text is present. setPhotos builds a fresh GridViewAdapter
 * over mPicList and re-registers the grid's click and long-click handlers; it runs on start, after
 * each deletion and after each picker result. Tapping the last cell opens the picture picker with
 * request code 188 while fewer than nine pictures exist, and onActivityResult appends the
 * compressed paths the picker returns. Other taps preview pictures, and long presses ask before
 * removing one.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.bean.YaUserDataModel;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.ui.pictureselection.GridViewAdapter;
import com.brabevia.a.library.ui.pictureselection.PictureSelectorConfig;
import com.brabevia.a.library.utils.GlideImageEngine;
import com.brabevia.imagebrowserlibrary.MNImageBrowser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class YaRiJi3Activity extends YABaseActivity {
    private RecyclerView recyclerView;
    private EditText et_txt;
    private GridView gridView;
    private ImageView zongfen;
    private TextView tv_title, tv_btn;
    private ImageView iv_back, iv_ringView;
    Bundle bundle;
    private TextView tv_dfrw;

    private int isMatch = (int) (Math.random() * 2);
    private ImageView tv_tipImg;
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Holds local file paths of chosen pictures in grid order; grid positions index straight into
     * it, and the picker is only ever asked for as many pictures as are still free out of nine.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    private int playNum = 6;
    private boolean isMe = true;

    private int suijishu = 0;
    private TextView all_data;
    private long[] longsTime = {3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 12000, 14000, 15000,
            3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 12000, 14000, 15000};
    private long[] ringsNumber = {1, 2, 5, 7, 1, 10, 5, 1};
    private long[] rings = {1, 1, 1, 2, 2, 2, 5, 5, 5, 7, 7, 7, 8, 8, 10, 1, 1, 1, 2, 2, 2, 5, 5, 5, 7, 7, 7, 8, 8, 10};

    private int allData = 0;
    private YaUserDataModel mUserDataModel = null;
    private Integer[] drawableList = new Integer[]{};

    @Override
    protected int initRootView() {
        return R.layout.activity_ri_ji3;
    }

    @Override
    protected void initTitle() {
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        gridView = findViewById(R.id.gridView);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_btn = findViewById(R.id.tv_btn);
        recyclerView = findViewById(R.id.recyclerView);
        zongfen = findViewById(R.id.zongfen);
        et_txt = findViewById(R.id.et_txt);
        tv_title.setText("我的解忧日记");
        tv_title.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    protected void initData() {
        try {
            // A missing bundle or a value of another type throws and is swallowed, leaving
            // mUserDataModel null.
            mUserDataModel = (YaUserDataModel) bundle.getSerializable("userData");
        } catch (Exception e) {

        }
        // setPhotos uses gridView, so it must run after initViews has found it.
        setPhotos();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_txt.getText())) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                // No extras are attached; finish() keeps back navigation from returning to this
                // entry screen.
                intent.setClass(YaRiJi3Activity.this, YaJieYouWenJuanActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }

    public void setPhotos() {
        // A new adapter is built on every call, so after mPicList changes the grid is redrawn from
        // the current list rather than notified of the change.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 9);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last child stands for the add cell unless the grid is full; with nine
                // pictures it is a picture and gets previewed instead.
                if (position == adapterView.getChildCount() - 1) {
                    // Example: with 4 pictures the picker is asked for at most 5 more, under
                    // request code 188, which onActivityResult matches.
                    if (mPicList.size() == 9) {
                        // 预览图片 可以长按事件，然后删除
                        MNImageBrowser.with(YaRiJi3Activity.this).setCurrentPosition(position)
                                .setImageEngine(new GlideImageEngine())
                                .setImageList(mPicList).show(view);
                    } else {
                        // 添加图片
                        PictureSelectorConfig.initMultiConfig(YaRiJi3Activity.this, 9 - mPicList.size(), 188);
                    }
                } else {
                    // 预览图片 可以长按事件，然后删除
                    MNImageBrowser.with(YaRiJi3Activity.this).setCurrentPosition(position)
                            .setImageEngine(new GlideImageEngine())
                            .setImageList(mPicList).show(view);
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Same last-cell rule as for taps: the add cell cannot be deleted, so only a full
                // grid allows deleting its last picture.
                if (position == adapterView.getChildCount() - 1) {
                    if (mPicList.size() == 9) {
                        YaDialogUtils.getInstance().showToastDialog(YaRiJi3Activity.this, "温馨提示", "确定删除当前照片吗？", "取消", "删除", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnLeftBtnClick(List<String> strList) {
                            }

                            @Override
                            public void OnRightBtnClick(List<String> strList) {
                                // position is captured as final so the confirm callback removes
                                // the pressed cell; setPhotos then rebuilds the grid from the
                                // shortened list.
                                mPicList.remove(position);
                                setPhotos();
                            }
                        });
                    }
                } else {
                    YaDialogUtils.getInstance().showToastDialog(YaRiJi3Activity.this, "温馨提示", "确定删除当前照片吗？", "取消", "删除", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> strList) {
                        }

                        @Override
                        public void OnRightBtnClick(List<String> strList) {
                            mPicList.remove(position);
                            setPhotos();
                        }
                    });
                }
                // Returning true consumes the long press so the item click handler does not fire
                // as well.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result code other than RESULT_OK and leaves the list as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择照片
                case 188:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : mSelectList) {
                        // Only items the picker marked as compressed are added, using their
                        // compressed path; uncompressed picks are dropped.
                        if (localMedia.isCompressed())
                            mPicList.add(localMedia.getCompressPath());
                    }
                    setPhotos();
                    break;
            }
        }
    }

}
