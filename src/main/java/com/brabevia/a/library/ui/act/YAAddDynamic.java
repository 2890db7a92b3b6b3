/*
 * Lets the user write a post with text, a tag and up to nine pictures, stores it locally, then
 * closes. Pictures chosen in the picture selector come back through onActivityResult and are
 * appended to mPicList. setPhotos then rebuilds the grid over that list, and taps or long presses
 * on the grid open a preview, ask for more pictures or delete one. Publishing checks the input,
 * builds a YADynamicInfo from the text, tag, picture paths and stored profile, inserts it with
 * DynamicDbController, reports success to the caller and finishes after a loading delay.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.dialog.YaRadioButtonSelectDialog;
import com.brabevia.a.library.ui.ent.YADynamicInfo;
import com.brabevia.a.library.ui.frag.DaTingFragment;
import com.brabevia.a.library.ui.pictureselection.GridViewAdapter;
import com.brabevia.a.library.ui.pictureselection.PictureSelectorConfig;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.GlideImageEngine;
import com.brabevia.a.library.utils.YaStringUtils;
import com.brabevia.imagebrowserlibrary.MNImageBrowser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YAAddDynamic extends YABaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_btn;
    private TextView tv_txtBtn;
    private EditText et_txt;
    private GridView gridView;
    //1、选择图片相关↓
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Shared by the grid adapter, the image browser and the publish step; entries are file paths
     * in selection order, and its size decides how many more pictures the picker may return.
     */
    private ArrayList<String> mPicList = new ArrayList<>();//选择后的图片地址列表
    //选择图片回调  ↓
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 188 is handled, the same code setPhotos
        // passes to the picture selector; any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> currentSelectedMediaList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : currentSelectedMediaList) {
                    // Only compressed items contribute, through their compressed path, so an item
                    // the selector left uncompressed is skipped; new paths go after those already
                    // chosen.
                    if (media.isCompressed()) {
                        String path = media.getCompressPath();
                        mPicList.add(path);
                    }
                }
                setPhotos();
            }
        }
    }


    @Override
    protected int initRootView() {
        return R.layout.activity_ya_add_dynamic;
    }
    @Override
    protected void initTitle() {

    }
    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_txtBtn = findViewById(R.id.tv_txtBtn);
        et_txt = findViewById(R.id.et_txt);
        tv_btn = findViewById(R.id.tv_btn);
        gridView = findViewById(R.id.gridView);
    }
    @Override
    protected void initData() {
        tv_title.setText("发布攻略");
        // The grid is built here once with the empty list, before any picture is chosen.
        setPhotos();
    }

    @Override
    protected void initListener() {
        tv_txtBtn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
    }
    //1、选择多张图片相关↓
    public void setPhotos() {
        // Every call creates a new adapter over mPicList with a limit of nine and attaches the
        // listeners again; callers run this after each change to the list instead of notifying an
        // existing adapter.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 9);
        gridView.setAdapter(mGridViewAddImgAdapter);
        //给GridView中的九宫格点击事件作区分
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The last visible cell is handled apart: with nine pictures it is a picture and
                // opens the browser, otherwise it opens the picker for the remaining slots, e.g.
                // with 3 chosen it asks for up to 9 - 3 = 6 more under request code 188.
                if (position == parent.getChildCount() - 1) {//点击九宫格的最后一个
                    if (mPicList.size() == 9) {
                        MNImageBrowser.with(YAAddDynamic.this)
                                .setCurrentPosition(position)//当前位置
                                .setImageEngine(new GlideImageEngine())//图片加载引擎
                                .setImageList(mPicList)//全部数据
                                .show(v);
                    } else {
                        PictureSelectorConfig.initMultiConfig(YAAddDynamic.this, 9 - mPicList.size(), 188);
                    }
                } else {
                    // Any other cell opens the full-screen browser over every chosen path,
                    // starting at the tapped index.
                    MNImageBrowser.with(YAAddDynamic.this)
                            .setCurrentPosition(position)//当前位置
                            .setImageEngine(new GlideImageEngine())//图片加载引擎
                            .setImageList(mPicList)//全部数据
                            .show(v);
                }
            }
        });
        //给GridView中的九宫格长点击事件作区分
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // Long press follows the same split: the last cell offers deletion only when nine
                // pictures fill the grid, and with fewer it shows no dialog; every other cell asks
                // for confirmation first.
                if (position == parent.getChildCount() - 1) {//点击九宫格的最后一个
                    if (mPicList.size() == 9) {
                        YaDialogUtils.getInstance().showToastDialog(YAAddDynamic.this, "温馨提示", "确定删除当前照片吗？", "取消", "删除", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnRightBtnClick(List<String> txt) {
                                // Removal is by index, which matches the pressed picture because
                                // cells follow mPicList order; the grid is then rebuilt.
                                mPicList.remove(position);
                                setPhotos();
                            }
                            @Override
                            public void OnLeftBtnClick(List<String> txt) {
                            }
                        });
                    }
                } else {
                    YaDialogUtils.getInstance().showToastDialog(YAAddDynamic.this, "温馨提示", "确定删除当前照片吗？", "取消", "删除", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnRightBtnClick(List<String> txt) {
                            mPicList.remove(position);
                            setPhotos();
                        }
                        @Override
                        public void OnLeftBtnClick(List<String> txt) {
                        }
                    });

                }
                // Returning true consumes the long press so it is not also delivered as a click.
                return true;
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
        //发布攻略标签
        else if (v.getId() == R.id.tv_txtBtn) {
            // Opens a single-choice dialog over the label array with the current tag text
            // preselected; picking an item writes it straight into tv_txtBtn, whose text becomes
            // the post's tag, so cancel and confirm need no action.
            YaDialogUtils.getInstance().showRadioButtonSelectDialog(this, "取消", "确定", "标签", tv_txtBtn.getText().toString(), getResources().getStringArray(R.array.list_personal_labe), new YaRadioButtonSelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(View v, int position, String[] items) {//item选择
                    tv_txtBtn.setText(items[position]);
                }
                @Override
                public void onCancelClick(View v) {//取消按钮
                }
                @Override
                public void onSavelClick(String[] items) {//确定按钮
                }
            });
        }
        //保存
        else if (v.getId() == R.id.tv_btn) {
            // Publishing needs non-blank text and at least one picture; each failure shows a toast
            // and returns before anything is stored.
            if (YaStringUtils.isTxtNull(et_txt.getText().toString())) {
                CustomToast.INSTANCE.showToast(this, "请输入分享内容");
                return;
            }
            if (mPicList.size() <= 0) {
                CustomToast.INSTANCE.showToast(this, "请选择分享照片");
                return;
            }
            String photoes = "";
            if (mPicList.size() > 0) {
                // Each path is followed by a comma, e.g. paths a and b give "a,b,", so the stored
                // string ends with a comma.
                for (int index = 0; index < mPicList.size(); index++) {
                    photoes= photoes+mPicList.get(index)+",";
                }
            }
            YADynamicInfo df = new YADynamicInfo();
            // The id is the current time in milliseconds cast to int, which keeps only its low 32
            // bits; the time field holds whole seconds, milliseconds divided by 1000.
            df.setId((int)(new Date().getTime()));
            // Author fields are copied from the profile in PreferencesUtils as it stands at
            // publish time, while counters start at zero and the like and comment fields start
            // empty.
            df.setHeadimg(PreferencesUtils.getHead());
            df.setNickname(PreferencesUtils.getNickname());
            df.setTag(tv_txtBtn.getText().toString());
            df.setTime(new Date().getTime()/1000);
            df.setDesc(et_txt.getText().toString());
            df.setPhotos(photoes);
            df.setReadNum(0);
            df.setCommentNum(0);
            df.setLikeNum(0);
            df.setIsCommentUser("");
            df.setIsLikeUser("");
            df.setCommentTxt("");
            df.setPhone(PreferencesUtils.getPhone());
            df.setSex(PreferencesUtils.getSex());
            df.setCity(PreferencesUtils.getCity());
            df.setState(PreferencesUtils.getState());
            df.setCountry(PreferencesUtils.getCountry());
            df.setAge(PreferencesUtils.getAge());
            DynamicDbController.getInstance(this).insert(df);
            Intent intent = getIntent();
            /**是否需要回调**/
            if (DaTingFragment.onStrategy!=null){
                DaTingFragment.onStrategy.getStrategy(true);
            }
            intent.putExtra("strategy", true);
            this.setResult(RESULT_OK, intent);
            // The post is already stored, so the loading dialog and the 3500 ms delay only hold
            // the screen before finish; the Handler is created on the main thread here and runs
            // the closing step on it.
            YaLoadingDialog.showLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YaLoadingDialog.closeDialog();
                            finish();
                        }
                    });
                }
            },3500);

        }
    }

}
