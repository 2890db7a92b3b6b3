/*
 * Shows a diary entry screen with a back arrow, a text field and a submit button, and reads a
 * serialized user model from the launching intent's extras. The submit button refuses empty input
 * with a toast; otherwise it opens YaRiJi2Activity and finishes this screen. nextPlay drives a
 * countdown held in playNum, swapping a tip image for each remaining count and, at the count-three
 * step, possibly offering a match dialog built from the user model. allData keeps a running total
 * that the matching toast's button adds to.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.bean.YaUserDataModel;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.utils.AppManager;

import java.util.List;

public class YaLguessAc extends YABaseActivity {
    private RecyclerView recyclerView;
    private EditText et_txt;
    private ImageView zongfen;
    private TextView tv_title, tv_btn;
    private ImageView iv_back, iv_ringView;
    Bundle bundle;
    private TextView tv_dfrw;

    /**
     * Casting Math.random() * 2 to int yields 0 or 1 with about equal chance; 0 makes the
     * count-three step of nextPlay skip the match dialog.
     */
    private int isMatch = (int) (Math.random() * 2);
    private ImageView tv_tipImg;

    /**
     * nextPlay decrements this counter before choosing an image, so the first call works with 5,
     * not 6.
     */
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

    private String[] describeTxtList1 = {
            "有一次我独自一人走在放学的小路上，心里想\n着，回家了，很快乐，路上突然下了很大的雨\n天也突然黑了，我就一个人跑在路上跑啊跑，\n结果我就摔了一跤，脸着地的。突然感觉嘴里\n一股异味，一种不好的预感涌上心头，原来面\n朝狗屎了。真的很尴尬，结果我就去找水去洗\n脸，我走到河边，快速的洗脸，洗完脸突然发\n现不对，我一开河里，上游的人家把装修完的\n油漆倒在水里，拿出小镜子一看，我的脸发绿",
    };
    private String[] describeTxtList2 = {
            "有一次我独自一人走在放学的小路上，心里想\n着，回家了，很快乐，路上突然下了很大的雨\n天也突然黑了，我就一个人跑在路上跑啊跑，\n结果我就摔了一跤，脸着地的。突然感觉嘴里",
    };

    @Override
    protected int initRootView() {
        return R.layout.activity_lguess;
    }

    @Override
    protected void initTitle() {
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_btn = findViewById(R.id.tv_btn);
        recyclerView = findViewById(R.id.recyclerView);
        et_txt = findViewById(R.id.et_txt);
        tv_title.setText("我的解忧日记");
        tv_title.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    protected void initData() {
        try {
            // A missing bundle or a value of another type throws here and is swallowed, leaving
            // mUserDataModel null, which nextPlay handles by calling onBackPressedAct instead of
            // showing a match dialog.
            mUserDataModel = (YaUserDataModel) bundle.getSerializable("userData");
        } catch (Exception e) {

        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for null and zero-length text, so only an empty field
                // is rejected; whitespace-only input passes.
                if (TextUtils.isEmpty(et_txt.getText())) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                // The intent carries no extras, so the typed text stays on this screen; finish()
                // removes this activity so back does not return to it.
                intent.setClass(YaLguessAc.this, YaRiJi2Activity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    public void nextPlay() {
        playNum--;
        tv_tipImg.setVisibility(View.VISIBLE);
        // With suijishu at its initial 0 this reads rings[0], which is 1, so the matching toast is
        // shown on every step except playNum 3.
        int data = (int) rings[suijishu];
        if ((data == 1 || data == 2) && playNum != 3) {
            YaDialogUtils.getInstance().showMatchingToast(this, new YaDialogUtils.DialogOneBtnClickListener() {
                @Override
                public void OnOneClick() {
                    // Each tap on the toast adds 2 to the total and shows it, for example 0 then 2
                    // then 4.
                    all_data.setText(allData(2));
                }
            });
        }

        switch (playNum) {
            case 1:
                tv_tipImg.setImageResource(R.mipmap.yyici);
                break;
            case 2:
                tv_tipImg.setImageResource(R.mipmap.yyerci);
                break;
            case 3:
                tv_tipImg.setImageResource(R.mipmap.yysanci);
                // isMatch 0 keeps just the image; otherwise the match dialog follows, or without a
                // user model a direct call to onBackPressedAct.
                if (isMatch == 0) {
                    break;
                }

                if (mUserDataModel != null) {
                    YaDialogUtils.getInstance().showMatchUserDialog(YaLguessAc.this, mUserDataModel, new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> list) {
                            Bundle bundle = new Bundle();
                            // The dialog's list is read as phone at index 0, head image at 1 and
                            // user name at 2, and passed to YASendMsgAc under those keys before
                            // this screen is left.
                            bundle.putString("username", list.get(2));
                            bundle.putString("phone", list.get(0));
                            bundle.putString("head", list.get(1));
                            AppManager.getInstance().jumpActivity(YaLguessAc.this, YASendMsgAc.class, bundle);
                            onBackPressedAct(YaLguessAc.this);
                        }

                        @Override
                        public void OnRightBtnClick(List<String> list) {
                            onBackPressedAct(YaLguessAc.this);
                        }
                    });
                } else {
                    onBackPressedAct(this);
                }
                break;
            case 4:
                tv_tipImg.setImageResource(R.mipmap.yysici);
                break;
            case 5:
                tv_tipImg.setImageResource(R.mipmap.yywuci);
                break;
            case 6:
                tv_tipImg.setImageResource(R.mipmap.yyliuci);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
    }

    /**
     * Adds data to the field and returns the new total as text; the field keeps its value across
     * calls for the life of the activity.
     */
    private String allData(int data) {
        allData += data;
        return String.valueOf(allData);
    }
}
