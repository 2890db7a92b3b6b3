/*
 * Runs the main travel screen: it binds views, seeds the local databases from bundled JSON on
 * first install, and routes clicks on the category icon, destination rows and claim buttons. A
 * popup menu anchored on fenlei opens the other screens, logout and account deregistration.
 * Destination rows are blocked while the ticket count is 0 and otherwise open dialogs tagged with
 * REQUEST_CODE_TO_PICTURE. Results come back through onActivityResult, which adjusts the ticket
 * and use counters and sets the strategy flags. The claim buttons read those flags, add tickets
 * and clear the flags, so each completed task yields one claim.
 */
package com.brabevia.a.library;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.google.gson.Gson;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.base.YABaseFragment;
import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.dialog.location.GetJsonDataUtil;
import com.brabevia.a.library.enums.HierarchyType;
import com.brabevia.a.library.ui.act.YAEditAboutMeAc;
import com.brabevia.a.library.ui.act.YAFeedbackAc;
import com.brabevia.a.library.ui.act.YALogInPsdAc;
import com.brabevia.a.library.ui.act.YASendMsgAc;
import com.brabevia.a.library.ui.act.YASettingAc;
import com.brabevia.a.library.ui.act.YaAboutAct;
import com.brabevia.a.library.ui.act.YaBoxActivity;
import com.brabevia.a.library.ui.act.YaDatingActivity;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.ui.ent.YADynamicInfo;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;
import com.brabevia.a.library.utils.YaStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

public class YAAMainActivity extends YABaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * No shown code changes this, so onCheckedChanged always asks showFrag for index 0.
     */
    private int position = 0;
    /**
     * Static, so it is shared by every instance of this activity; nothing here adds to it.
     * getFragment returns null while it is empty, and onActivityResult forwards every result to
     * each entry.
     */
    public static List<YABaseFragment> mHomeFragments = new ArrayList<>();
    private Fragment mCurrentFragment;

    /**
     * These codes are matched by the switch in onActivityResult; the box screen uses 0xf2, the
     * hall and feedback screens 0xf3, and the destination dialogs receive 0xf1.
     */
    private static final int REQUEST_HIERARCHY_TYPE = 0xf2;
    private static final int REQUEST_STRATEGY = 0xf3;
    private static final int REQUEST_CODE_TO_PICTURE = 0xf1;
    private static final int REQUEST_CODE_TO_PICTU = 0xf4;
    /**
     * Set from the "strategy" extra of returned results and read as claim gates: strategy guards
     * tv_lingqu3, strategy2 guards tv_lingqu and strategy3 guards tv_lingqu2; each claim resets
     * its flag to false.
     */
    private boolean strategy = false;
    private boolean strategy2 = false;
    private boolean strategy3 = false;
    /**
     * Last level returned by the box screen; it is sent back to that screen as an extra and
     * compared with the next returned level to detect a change.
     */
    private HierarchyType hierarchyType;


    private ImageView fenlei;
    private LinearLayout kongjian;
    private TextView tv_btn;
    private TextView tv_keBtn;
    private TextView tv_box;
    private TextView dating;
    private TextView tu_day;

    private TextView tv_lingqu1;
    private TextView tv_lingqu2;
    private TextView tv_lingqu3;
    private TextView tv_lingqu4;


    private LinearLayout gugong;
    private LinearLayout tv_mount_emei;
    private LinearLayout tv_shennongjia;
    private LinearLayout tv_hukou_waterfall;
    private LinearLayout tv_victoria_harbour;
    private TextView tv_lingqu;
    //机票个数
    private static int ticket;
    /**
     * Running total shown in the used view: it grows by 20, 40, 60 or 80 on a level change and by
     * 1 per completed trip. The static ticket above holds the remaining count and lives as long as
     * the class.
     */
    private Integer use =0;
    /**
     * not_used shows ticket and used shows use; initViews sets both to "0".
     */
    private TextView not_used;
    private TextView used;
    private TextView iv_editInfoBtn;


    /**
     * Turns off parallax swipe-back for this screen and sets the status bar style before returning
     * the layout to inflate.
     */
    @Override
    protected int initRootView() {
    ParallaxHelper.getInstance()
        .disableParallaxBack(this);
       StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this,false);

        return R.layout.ya_activity_main;
    }

    /**
     * Returns null after printing a message when the key is null or not 16 characters long. The
     * length check counts characters, not bytes, so a key with non-ASCII characters gives more
     * than 16 UTF-8 bytes, and Cipher.init throws unless that comes to 24 or 32.
     */
    public String Encrypts(String sKey) throws Exception {
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (sKey.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }

        // SecretKeySpec 类是KeySpec接口的实现类，用于构建秘密密钥规范
        byte[] raw = sKey.getBytes("utf-8");
        // SecretKeySpec类用于根据一个字节数组构造一个SecretKey，而无须通过一个（基于provider的）SecretKeyFactory。
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Cipher类为加密和解密提供密码功能，该类的核心是doFinal方法
        // Cipher的构造需要调用getInstance()，该方法的参数描述一个类型为“algorithm/mode/padding”的转换字符串，也即加密时使用的算法名/工作模式/填充方案
        //加密：AES-128，ECB模式，填充PKCS7
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
        // 初始化为加密模式的密码器
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);// 初始化
        // The input is a fixed 16-byte plaintext; PKCS5 padding adds one full block, so the
        // ciphertext is 32 bytes. Base64.DEFAULT turns that into 44 characters plus a trailing
        // newline.
        byte[] encrypted = cipher.doFinal("aoAfkSLawer30enm".getBytes("utf-8"));
        return Base64.encodeToString(encrypted,Base64.DEFAULT);// 加密
    }


    /**
     * The menu items are matched by id inside the listener below, and each branch starts a screen
     * or opens a dialog.
     */
    private void showPopupMenu(View view) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(this, view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sends the current unused-ticket text and the current level to the box screen;
                // its result is handled under REQUEST_HIERARCHY_TYPE.
                if(item.getItemId()==R.id.tv_box){
                    Bundle bundle=new Bundle();
                    bundle.putString("used",not_used.getText().toString());
                    Intent intent = new Intent(YAAMainActivity.this, YaBoxActivity.class);
                    startActivityForResult(intent.putExtras(bundle).putExtra("hierarchyType", hierarchyType), REQUEST_HIERARCHY_TYPE);
                    return true;
                } else if(item.getItemId()==R.id.dating){
                    //大厅
                    Intent intent=new Intent(YAAMainActivity.this, YaDatingActivity.class);
                    // The hall and feedback screens share REQUEST_STRATEGY, so a result from
                    // either sets strategy and unlocks the tv_lingqu3 claim.
                    startActivityForResult(intent, REQUEST_STRATEGY);
                    return true;
                } else if(item.getItemId()==R.id.tv_fkBtn){
                    //意见反馈
                    Intent intent = new Intent(YAAMainActivity.this, YAFeedbackAc.class);
                    startActivityForResult(intent, REQUEST_STRATEGY);
                    return true;
                } else if(item.getItemId()==R.id.iv_editInfoBtn){
                    Intent intent = new Intent(YAAMainActivity.this, YAEditAboutMeAc.class);
                    // The edit-profile and about screens are started without a request code, so
                    // their results never reach onActivityResult.
                    startActivity(intent);
                    return true;
                } else if(item.getItemId()==R.id.about_it){
                    Intent intent = new Intent(YAAMainActivity.this, YaAboutAct.class);
                    startActivity(intent);
                    return true;
                } else if(item.getItemId()==R.id.tv_zxbtn){
                    // Deregistration waits 3000 ms behind a loading dialog on a Handler bound to
                    // the main looper. It then copies userPhone to the phone key in the default
                    // SharedPreferences before PreferencesUtils.clear runs, opens the login via
                    // isSignIn and finishes this activity.
                    YaDialogUtils.getInstance().showSignOutOrDelUserToastDialog(YAAMainActivity.this, "温馨提示","申请注销后，180内未登录即完成账号注销，180天内登录该账号可解绑注销申请。","取消","注销", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> data) {

                        }

                        @Override
                        public void OnRightBtnClick(List<String> data) {
                            YaLoadingDialog.showLoading();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    YaLoadingDialog.closeDialog();
                                    CustomToast.INSTANCE.showToast(YAAMainActivity.this,"注销申请已提交!");
                                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(YAAMainActivity.this);
                                    SharedPreferences.Editor edt = sp.edit();
                                    edt.putString("phone",sp.getString("userPhone",""));
                                    edt.apply();
                                    PreferencesUtils.clear(YAAMainActivity.this);
                                    isSignIn(YAAMainActivity.this);
                                    AppManager.getInstance().finishActivity(YAAMainActivity.class);
                                }
                            },3000);
                        }
                    });
                }else if(item.getItemId()==R.id.tv_btn) {
                    YaDialogUtils.getInstance().showToastDialog(YAAMainActivity.this, "温馨提示", "确定退出当前登录吗？", "取消", "退出登录", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> data) {

                        }

                        @Override
                        public void OnRightBtnClick(List<String> data) {
                            // Logout clears the session immediately, with no delay, opens the login
                            // and closes this screen.
                            PreferencesUtils.clear(YAAMainActivity.this);
                            isSignIn(YAAMainActivity.this);
                            AppManager.getInstance().finishActivity(YAAMainActivity.class);
                        }
                    });
                }else if(item.getItemId()==R.id.tv_keBtn) {
                    // Opens the message screen with the button text as the username and fixed
                    // phone and avatar values. This branch, like the logout and deregistration
                    // branches, ends at the final return false.
                    Bundle bundle = new Bundle();
                    bundle.putString("username", tv_keBtn.getText().toString());
                    bundle.putString("phone", "88888888888");
                    bundle.putString("head", "http://file.example/d5b52202105251338425649.png");
                    AppManager.getInstance().jumpActivity(YAAMainActivity.this, YASendMsgAc.class, bundle);
                }
                // Reached by the three branches above and by any id that no branch matches.
                return false;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
        popupMenu.show();
    }



    public void openMainActivityFrag(int index) {
    }


    @Override
    protected void initViews() {
        fenlei = findViewById(R.id.fenlei);
        kongjian = findViewById(R.id.kongjian);
        tv_btn =  findViewById(R.id.tv_btn);
        tv_keBtn =  findViewById(R.id.tv_keBtn);
        tv_box =  findViewById(R.id.tv_box);
        dating =  findViewById(R.id.dating);
        iv_editInfoBtn =  findViewById(R.id.iv_editInfoBtn);
        gugong =findViewById(R.id.gugong);
        tv_mount_emei=findViewById(R.id.tv_mount_emei);
        tv_shennongjia=findViewById(R.id.tv_shennongjia);
        tv_hukou_waterfall=findViewById(R.id.tv_hukou_waterfall);
        tv_victoria_harbour=findViewById(R.id.tv_victoria_harbour);
        tv_lingqu=findViewById(R.id.tv_lingqu);
        tv_lingqu1=findViewById(R.id.tv_lingqu1);
        tv_lingqu2=findViewById(R.id.tv_lingqu2);
        tv_lingqu3=findViewById(R.id.tv_lingqu3);
        tv_lingqu4=findViewById(R.id.tv_lingqu4);
        tu_day=findViewById(R.id.tu_day);

        not_used=findViewById(R.id.not_used);
        used=findViewById(R.id.used);
        // The displayed counters start at "0" on every creation, whatever value the static ticket
        // still holds.
        not_used.setText("0");
        used.setText("0");
        day();

    }

    private void day(){
        // The day label is a fixed text for day 1; nothing here advances it.
        tu_day.setText("这是旅行的第1天");
    }

    @Override
    protected void initData() {
        // The bundled JSON assets are imported only while the install flag is unset.
        // parseUserDynamicData sets that flag only after a full pass, so if it fails, the next
        // launch runs both imports again.
        if (PreferencesUtils.isFirstTimeInstallation()) {
            parseUserData(new GetJsonDataUtil().getJson(this, "user_data.json"));
            parseUserDynamicData(new GetJsonDataUtil().getJson(this, "user_dynamic_data.json"));
        }
    }

    /**
     * Each array element is mapped to UserInfo by Gson and inserted right away. Any exception,
     * including a non-object element for which optJSONObject gives null, ends the loop and is only
     * printed. For example, if the third element is malformed, the first two rows stay inserted.
     */
    public void parseUserData(String result) {
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                UserInfo userInfo = gson.fromJson(data.optJSONObject(i).toString(), UserInfo.class);
                UserDbController.getInstance(this).insert(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like parseUserData, but it marks the app as installed only after every dynamic row has
     * been inserted without an exception.
     */
    public void parseUserDynamicData(String result) {
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                YADynamicInfo dynamicInfo = gson.fromJson(data.optJSONObject(i).toString(), YADynamicInfo.class);
                DynamicDbController.getInstance(this).insert(dynamicInfo);
            }
            PreferencesUtils.setInstalled(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initListener() {
        // This activity is the click listener for eleven views; onClick later replaces the
        // listener on tv_lingqu4.
        fenlei.setOnClickListener(this);
        gugong.setOnClickListener(this);
        tv_mount_emei.setOnClickListener(this);
        tv_shennongjia.setOnClickListener(this);
        tv_hukou_waterfall.setOnClickListener(this);
        tv_victoria_harbour.setOnClickListener(this);
        tv_lingqu.setOnClickListener(this);
        tv_lingqu1.setOnClickListener(this);
        tv_lingqu2.setOnClickListener(this);
        tv_lingqu3.setOnClickListener(this);
        tv_lingqu4.setOnClickListener(this);
    }


    @Override
    protected void initTitle() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With no stored phone, every resume schedules a new login launch. The launch runs on a
        // Timer thread 2 ms later, not on the main thread; the timer then ends its thread.
        if (YaStringUtils.isTxtNull(PreferencesUtils.getPhone())) {
            Intent intent = new Intent(this, YALogInPsdAc.class);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    YAAMainActivity.this.startActivity(intent);
                    timer.cancel();
                }
            }, 2);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is ignored, and showFrag always receives position.
        showFrag(position);
    }



    public void showFrag(int index) {
        Fragment to = getFragment(index);
        switchFragment(mCurrentFragment, to);
    }


    /**
     * Returns null for an empty list; an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public static Fragment getFragment(int index) {
        if (mHomeFragments != null && mHomeFragments.size() > 0) {
            return mHomeFragments.get(index);
        }
        return null;
    }


    public void switchFragment(Fragment to) {
        switchFragment(mCurrentFragment, to);
    }

    /**
     * mCurrentFragment is updated before the transaction, so passing null for to only clears the
     * current reference and hides nothing. A fragment that is not yet added goes into
     * android.R.id.content; one already added is shown. from is hidden in either case.
     * commitAllowingStateLoss lets the switch run after state is saved, and any exception is
     * swallowed.
     */
    public void switchFragment(Fragment from, Fragment to) {
        try {
            if (mCurrentFragment != to) {
                mCurrentFragment = to;
                if (to != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    if (!to.isAdded()) // 先判断是否被add过
                    {
                        if (from != null) {
                            ft.hide(from);
                        }
                        ft.add(android.R.id.content, to).commitAllowingStateLoss();
                    } else {
                        if (from != null) {
                            ft.hide(from);
                        }
                        ft.show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
                    }

                }

            }
        } catch (Exception e) {
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change state here; the fragment forwarding below runs for every
        // result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HIERARCHY_TYPE:
                    HierarchyType returnedType = (HierarchyType) data.getExtras().get("hierarchyType");
                    // Counters change only when a non-null level other than MEDAL_BRONZE differs
                    // from the stored one. ticket is replaced by the returned "ticket" extra, and
                    // only the four levels listed below add to use. For example, with use 0,
                    // returning GOLD_BRONZE shows 40, and returning GOLD_BRONZE again changes
                    // nothing.
                    if(hierarchyType!=returnedType&&returnedType!=null&&returnedType!=HierarchyType.MEDAL_BRONZE){
                        ticket = (Integer) data.getExtras().get("ticket");
                        not_used.setText(String.valueOf(ticket));
                        if(returnedType==HierarchyType.IRON_BRONZE){
                            use=use+20;
                        }
                        if(returnedType==HierarchyType.GOLD_BRONZE){
                            use=use+40;
                        }
                        if(returnedType==HierarchyType.PLATINUM_BRONZE){
                            use=use+60;
                        }
                        if(returnedType==HierarchyType.DIAMOND_BRONZE){
                            use=use+80;
                        }
                        used.setText(use.toString());
                    }

                    // Stored even when the counters were skipped, so the next comparison uses this
                    // value.
                    hierarchyType=returnedType;

                    break;
                case REQUEST_STRATEGY:
                    strategy = (Boolean) data.getExtras().get("strategy");
                    break;
                // A completed trip costs one ticket and counts one use. For example, ticket 5 and
                // use 40 become 4 and 41. The returned flag then gates the 50-ticket claim on
                // tv_lingqu.
                case REQUEST_CODE_TO_PICTURE:


                    use=use+1;
                    ticket--;
                    not_used.setText(String.valueOf(ticket));
                    used.setText(use.toString());

                    strategy2 = (Boolean) data.getExtras().get("strategy");

                    break;
                // Same accounting as a trip result, but the returned flag gates the tv_lingqu2
                // claim.
                case REQUEST_CODE_TO_PICTU:


                    use=use+1;
                    ticket=ticket-1;
                    not_used.setText(String.valueOf(ticket));
                    used.setText(use.toString());

                     strategy3 = (Boolean) data.getExtras().get("strategy");
                    break;

            }
        }
        // Every fragment in the static list gets each result, including results that were not
        // RESULT_OK.
        for (int i = 0; i < mHomeFragments.size(); i++) {
            mHomeFragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to safetyExitApp with a press-again prompt, and super.onKeyDown is not
        // called, so the default handling of Activity for the back key is skipped here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getInstance().safetyExitApp(this, "再按一次，退出程序");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fenlei) {
            showPopupMenu(fenlei);
        } else if (v.getId() == R.id.gugong) {
            // Each destination is blocked only while ticket is exactly 0; otherwise its dialog
            // gets REQUEST_CODE_TO_PICTURE, whose result case subtracts one ticket.
            if (ticket==0){
                Toast.makeText(this, "你还没有机票，请做任务领取吧", Toast.LENGTH_SHORT).show();
                return;
            }
                YaDialogUtils.getInstance().showImperialpalace(YAAMainActivity.this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                    @Override
                    public void OnOneClick(String message) {

                    }
            },REQUEST_CODE_TO_PICTURE);
        } else if (v.getId() == R.id.tv_mount_emei) {
            if (ticket==0){
                Toast.makeText(this, "你还没有机票，请做任务领取吧", Toast.LENGTH_SHORT).show();
                return;
            }
            YaDialogUtils.getInstance().showMountEmei(YAAMainActivity.this,new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String message) {

                }
            },REQUEST_CODE_TO_PICTURE);
        }else if(v.getId()==R.id.tv_shennongjia) {
            if (ticket==0){
                Toast.makeText(this, "你还没有机票，请做任务领取吧", Toast.LENGTH_SHORT).show();
                return;
            }
            YaDialogUtils.getInstance().showShenNongJia(YAAMainActivity.this,new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String message) {

                }
            },REQUEST_CODE_TO_PICTURE);


        }else if(v.getId()==R.id.tv_hukou_waterfall) {
            if (ticket==0){
                Toast.makeText(this, "你还没有机票，请做任务领取吧", Toast.LENGTH_SHORT).show();
                return;
            }
            YaDialogUtils.getInstance().showHukouWaterfall(YAAMainActivity.this,new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String message) {

                }
            },REQUEST_CODE_TO_PICTURE);
        }else if(v.getId()==R.id.tv_victoria_harbour) {
            if (ticket==0){

                Toast.makeText(this, "你还没有机票，请做任务领取吧", Toast.LENGTH_SHORT).show();
                return;

            }
            YaDialogUtils.getInstance().showVictoriaHarbour(YAAMainActivity.this,new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String message) {

                }
            },REQUEST_CODE_TO_PICTURE);
        }else if(v.getId()==R.id.tv_lingqu) {
            // Needs strategy2 from a trip result. It adds 50 tickets without changing use, for
            // example 4 becomes 54, and then clears the flag so a second tap shows the task-first
            // toast.
            if (!strategy2) {
                CustomToast.INSTANCE.showToast(this,"完成任务后领取");
                return;
            }
            YaDialogUtils.getInstance().showLingQuYes(YAAMainActivity.this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String message) {

                }
            });

            ticket=ticket+50;
            not_used.setText(String.valueOf(ticket));
            strategy2=false;
        }else if(v.getId()==R.id.tv_lingqu2){
            // Needs strategy3 from a REQUEST_CODE_TO_PICTU result, adds 5 tickets and clears the
            // flag.
            if (!strategy3) {
                CustomToast.INSTANCE.showToast(this,"完成任务后领取");
                return;
            }
            YaDialogUtils.getInstance().showLingQuYes(YAAMainActivity.this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String message) {

                }
            });

            ticket=ticket+5;
            not_used.setText(String.valueOf(ticket));
            strategy3=false;

        }else if(v.getId()==R.id.tv_lingqu3){
            // Needs strategy, which the hall or feedback screen returns, adds 5 tickets and clears
            // the flag.
            if (!strategy) {
                CustomToast.INSTANCE.showToast(this,"完成任务后领取");
                return;
            }
            YaDialogUtils.getInstance().showLingQuYes(YAAMainActivity.this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String message) {

                }
            });

            ticket=ticket+5;
            not_used.setText(String.valueOf(ticket));
            strategy=false;

        }else if(v.getId()==R.id.tv_lingqu4){
            // Has no task gate: the first tap adds 5 tickets, then the listener is replaced so
            // later taps only show the already-claimed toast. A recreated activity runs
            // initListener again, so the claim becomes available once more.
            YaDialogUtils.getInstance().showLingQuYes(YAAMainActivity.this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String message) {

                }
            });

            ticket=ticket+5;
            not_used.setText(String.valueOf(ticket));
            tv_lingqu4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomToast.INSTANCE.showToast(YAAMainActivity.this,"已领取");
                }
            });
        }
    }
}
