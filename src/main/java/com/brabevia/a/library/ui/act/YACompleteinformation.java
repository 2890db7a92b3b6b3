/*
 * Completes sign-up by collecting a nickname, a birthday and a sex, then creating and storing the
 * new user. The phone and password come as intent extras, read in initTitle. The confirm button
 * combines them with the form into a UserInfo, which is inserted with UserDbController and saved
 * through PreferencesUtils. After a 3000 ms loading delay it closes the login and registration
 * screens, opens YAAMainActivity if none is running, and finishes itself.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.YAAMainActivity;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.dialog.YaStatisticsTimeChoiceDialog;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.DateUtilsl;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;
import com.brabevia.a.library.utils.YaStringUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class YACompleteinformation extends YABaseActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageView iv_back;
    private EditText et_text1;
    private TextView et_text2;
    private RadioGroup rg_home;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private TextView tv_okBtn;
    /**
     * Holds the starting intent's extras; the confirm step reads "phone" and "password" from it,
     * so the activity must be started with them.
     */
    Bundle bundle;
    private FrameLayout fl_titleViewBG;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 0);
        return R.layout.activity_ya_completeinformation;
    }

    @Override
    protected void initTitle() {
        bundle=getIntent().getExtras();

    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        et_text1 = findViewById(R.id.et_text1);
        et_text2 = findViewById(R.id.et_text2);
        tv_okBtn = findViewById(R.id.tv_okBtn);
        fl_titleViewBG = findViewById(R.id.fl_titleViewBG);
        rg_home = findViewById(R.id.rg_home);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
    }

    @Override
    protected void initData() {
        fl_titleViewBG.setBackgroundColor(getResources().getColor(R.color.p_transparent));
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_okBtn.setOnClickListener(this);
        et_text2.setOnClickListener(this);
        rg_home.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {// 返回
            onBackPressedAct(this);
        } else if (v.getId() == R.id.et_text2) {// 选择日期
            YaDialogUtils.getInstance().showStatisticsTimeChoiceDialog(this, et_text2.getText().toString(), new YaStatisticsTimeChoiceDialog.StatisticsTimeChoiceListener() {
                @Override
                public void onOKBtnClick(String date) {
                    et_text2.setText(date);
                }

            });
        } else if (v.getId() == R.id.tv_okBtn) {
            // Nickname and birthday must both be non-blank; each failure shows a toast and returns
            // before anything is stored.
            if (YaStringUtils.isTxtNull(et_text1.getText().toString())){
                CustomToast.INSTANCE.showToast(this, "请输入您的昵称");
                return;
            }else if (YaStringUtils.isTxtNull(et_text2.getText().toString())){
                CustomToast.INSTANCE.showToast(this, "请选择您的生日");
                return;
            }
            YaLoadingDialog.showLoading();
            final UserInfo dataInfo = new UserInfo();
            dataInfo.setPhone(bundle.getString("phone"));
            dataInfo.setPassword(bundle.getString("password"));
            dataInfo.setNickname(et_text1.getText().toString());
            // sex is set by the radio group listener and stays 1 if the selection is never
            // changed.
            dataInfo.setSex(sex);
            dataInfo.setDesc("这个人很懒，什么都没有留下");
            dataInfo.setTag("");
            dataInfo.setCity("");
            dataInfo.setState("");
            dataInfo.setCountry("");
            // Age counts years only, as current year + 1 - birth year, e.g. a birth year 20 years
            // back gives 21 whatever the month and day.
            dataInfo.setAge(Integer.parseInt(DateUtilsl.getYearTime()) + 1 - DateUtilsl.getDateYMDTime("yyyy", et_text2.getText().toString()));
            dataInfo.setHeadimg(path);
            dataInfo.setPhotoslist("");
            dataInfo.setIsblack(0);
            // Math.random() lies in [0, 1), so doubling and truncating gives 0 or 1, each about
            // half the time.
            dataInfo.setIsFeatured((int) (Math.random() * 2));
            dataInfo.setBlockUserPhone("");
            // The user is stored in the database and as the signed-in profile before the delay, so
            // the delay only holds the loading dialog.
            UserDbController.getInstance(YACompleteinformation.this).insert(dataInfo);
            PreferencesUtils.saveInfo(YACompleteinformation.this, dataInfo);
            YaLoadingDialog.showLoading();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    YaLoadingDialog.closeDialog();
                    PreferencesUtils.setChangedUserPhone(YACompleteinformation.this, et_text1.getText().toString());
                    // The login and registration screens are closed by class so none of them
                    // remains below the main screen.
                    AppManager.getInstance().finishActivity(YALogInPsdAc.class);
                    AppManager.getInstance().finishActivity(YALogInCodeAc.class);
                    AppManager.getInstance().finishActivity(YARegisterCodeAc.class);
                    if (!AppManager.getInstance().isExistMainActivity("YAAMainActivity")) {//判断App中的主页面是否存在，不存在则打开新主页面，存在则直接销毁当前界面
                        AppManager.getInstance().jumpActivity(YACompleteinformation.this, YAAMainActivity.class, null);
                    }
                    // This screen is finished last, after the main screen has been opened when it
                    // was missing.
                    AppManager.getInstance().finishActivity(YACompleteinformation.class);
                }
            }, 3000);

        }
    }

    private String path = "";
    private int sex = 1;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only rb_2 maps to 2; any other checked id, rb_1 included, gives 1.
        sex = checkedId == R.id.rb_2 ? 2 : 1;
    }

    private List<LocalMedia> selectList = new ArrayList<>();

}
