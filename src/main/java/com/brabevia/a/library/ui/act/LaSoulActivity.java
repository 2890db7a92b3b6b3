/*
 * A matching screen where the user picks sex, age and a friendship target from bottom pickers, and
 * the button then shows a dialog with a random user from a bundled JSON asset. Each field's click
 * handler refills the shared optionItems list and calls showPickerView with an id of 1 to 3. That
 * id routes the chosen string back to the field's TextView. The button checks that all three
 * fields were picked, waits, and then calls randomUser with the code for the chosen sex. Age and
 * target are only checked for presence and do not affect which user is picked.
 */
package com.brabevia.a.library.ui.act;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.bean.YaUserDataModel;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.YaUserGsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 描述：灵魂匹配
 */
public class LaSoulActivity extends YABaseActivity {

    private TextView soul_sex, soul_age, soul_target;
    private TextView tv_btn;
    /**
     * Holds the last picked string. It starts from stored preferences, but each picker selection
     * overwrites it before it is used.
     */
    private String stateStr = PreferencesUtils.getState();//性别、年龄、目的
    private ImageView iv_back;
    /**
     * One list object serves all three pickers. Each click clears and refills it before the picker
     * is built.
     */
    private List<String> optionItems = new ArrayList<>();
    /**
     * Maps picker labels to the sex codes that randomUser compares with getSex. It is refilled on
     * each button press, and repeated puts just overwrite the same two keys.
     */
    private Map<String, Integer> sexCodes = new HashMap<String, Integer>();

    @Override
    protected int initRootView() {
        return R.layout.activity_soul;
    }

    @Override
    protected void initViews() {
        soul_sex = findViewById(R.id.soul_sex);
        soul_age = findViewById(R.id.soul_age);
        soul_target = findViewById(R.id.soul_target);
        tv_btn = findViewById(R.id.tv_btn);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        soul_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionItems.clear();
                optionItems.add("男");
                optionItems.add("女");
                showPickerView(optionItems, 1);
            }
        });
        soul_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionItems.clear();
                // Ages 18 through 30 inclusive, giving 13 entries.
                for (int i = 18; i <= 30; i++) optionItems.add(String.valueOf(i));
                showPickerView(optionItems, 2);
            }
        });
        soul_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               optionItems.clear();
                optionItems.add("暖男");
                optionItems.add("重度音乐控");
                optionItems.add("乐观向上");
                optionItems.add("英雄联盟爱好者");
                optionItems.add("麻辣美食爱好者");
                showPickerView(optionItems, 3);
            }
        });

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexCodes.put("男", 1);
                sexCodes.put("女", 2);
                // An unchanged placeholder text means the field was never picked. Because of these
                // checks, the sex text is always 男 or 女 by the time sexCodes is read.
                if (soul_sex.getText().toString().equals("性别")) {
                    CustomToast.INSTANCE.showToast(LaSoulActivity.this, "请选择性别");
                    return;
                }
                if (soul_age.getText().toString().equals("年龄")) {
                    CustomToast.INSTANCE.showToast(LaSoulActivity.this, "请选择年龄");
                    return;
                }
                if (soul_target.getText().toString().equals("交友目标")) {
                    CustomToast.INSTANCE.showToast(LaSoulActivity.this, "请选择交友目标");
                    return;
                }
                // Waits 5000 ms off the main thread, then posts the dialog back to the UI thread,
                // where views must be touched. The button waits with it, and a screen closed
                // meanwhile shows no dialog.
                tv_btn.setEnabled(false);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(5000);//毫秒
                        } catch (InterruptedException e) {
                            // An interrupt does not cancel the match, and the dialog is still
                            // posted.
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Re-enabled before the finishing check, so the button is restored
                                // even when no dialog is shown.
                                tv_btn.setEnabled(true);
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                try {
                                    // randomUser runs here on the UI thread, so the asset is read
                                    // and parsed only after the delay. An IOException just prints
                                    // a trace, and no dialog appears.
                                    YaDialogUtils.getInstance().showMatchGirlfriendDialog(LaSoulActivity.this, new YaDialogUtils.DialogOneBtnClickListener() {
                                        @Override
                                        public void OnOneClick() {
                                        }
                                    }, randomUser(sexCodes.get(soul_sex.getText().toString())));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                        .start();
            }
        });
    }

    /**
     * id picks the receiving view: 1 sex, 2 age, 3 target. Any other value sets nothing.
     */
    private void showPickerView(List<String> optionItems, Integer id) {
        OptionsPickerView optionsPickerview = new OptionsPickerBuilder(LaSoulActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index in the single-column list. For example, index 1 in the sex
                // list gives 女.
                stateStr = optionItems.get(options1);
                if (id == 1) soul_sex.setText(stateStr);
                if (id == 2) soul_age.setText(stateStr);
                if (id == 3) soul_target.setText(stateStr);

            }
        })
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDividerColor(Color.parseColor("#D7DAED"))
                .setTextColorCenter(Color.parseColor("#9882FF")) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Only one level of options is given, so only options1 is meaningful in the callback.
        optionsPickerview.setPicker(optionItems);//一级选择器
        optionsPickerview.show();
    }
    @Override
    public void onClick(View v) {
        // Only the back arrow is routed here, because the other views have their own listeners.
        if (v.getId() == R.id.iv_back) {//返回
            onBackPressedAct(this);
        }
    }

    /**
     * 人物池：从json数据中按性别随机取一个用户
     */
    private YaUserDataModel randomUser(int sex) throws IOException {
        // Reads and parses the whole asset on every call, with nothing cached.
        String userDataJson = readJsonFile();
        List<YaUserDataModel> userInfoList = YaUserGsonUtil.userData(userDataJson);
        List<YaUserDataModel> manInfoList = new ArrayList<>();
        List<YaUserDataModel> womanInfoList = new ArrayList<>();
        // Users whose sex code is neither 1 nor 2 land in neither list and can never be picked.
        for (int i = 0; i < userInfoList.size(); i++) {
            if (userInfoList.get(i).getSex() == 1) {
                manInfoList.add(userInfoList.get(i));
            }
            if (userInfoList.get(i).getSex() == 2) {
                womanInfoList.add(userInfoList.get(i));
            }
        }
        // Any code other than 1 falls through to the women list. For example, 男 maps to 1 and
        // draws from the men list, and 女 maps to 2 and draws from the women list.
        if (sex == 1) {
            return manInfoList.get(getUserInfoListRandom(manInfoList));
        } else {
            return womanInfoList.get(getUserInfoListRandom(womanInfoList));
        }
    }

    /**
     * 随机用户
     */
    private int getUserInfoListRandom(List<YaUserDataModel> userList) {
        // Gives 0..size-1, each user equally likely. Size 0 makes nextInt throw
        // IllegalArgumentException.
        return new Random().nextInt(userList.size());//产生随机数的方式
    }

    private String readJsonFile() throws IOException {
        InputStream in = getAssets().open("user_data.json");
        // Decodes with the platform default charset. Lines are joined without separators, which
        // leaves JSON content intact. Closing the reader closes the asset stream too, also when a
        // read fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            StringBuffer sb = new StringBuffer();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            return sb.toString();
        }
    }
}
