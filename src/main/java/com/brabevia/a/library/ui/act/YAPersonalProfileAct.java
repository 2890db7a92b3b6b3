/*
 * Implements a screen for editing a single profile text, either the nickname or the description,
 * chosen by the isNameOrDesc extra. initData fills the title and the field from the title and
 * content extras. saveInfo builds a complete UserInfo from the values cached in PreferencesUtils,
 * swaps in the edited text for the chosen field and passes the record to UserDbController.update.
 * It then shows a loading dialog for 1.5 seconds before a success toast and going back.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.CustomToast;

public class YAPersonalProfileAct extends YABaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_txt;
    /**
     * Intent extras, read in initTitle and read again in initData; saveInfo reads isNameOrDesc
     * from here.
     */
    Bundle bundle;
    private TextView tv_btn;

    @Override
    protected int initRootView() {
        return R.layout.activity_ya_personal_profile;
    }

    @Override
    protected void initTitle() {
        bundle=getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        et_txt=findViewById(R.id.et_txt);
        tv_btn=findViewById(R.id.tv_btn);
    }

    @Override
    protected void initData() {
        bundle=getIntent().getExtras();
        // The title and content extras are expected; getString("content") must be non-null for the
        // contains check.
        tv_title.setText(bundle.getString("title"));
        // Content containing the placeholder text is shown only as a hint, so the field starts
        // empty.
        if(bundle.getString("content").contains("这个人很懒，什么都没有留下")){
            et_txt.setHint(bundle.getString("content"));
            et_txt.setText("");
        }else{
            et_txt.setText(bundle.getString("content"));
        }
    }

    /**
     * 保存修改后的资料
     */
   public void saveInfo(){
       // Every field is copied from the preference values so that the record passed to update
       // holds the current profile plus the one edited field.
       UserInfo userInfo = new UserInfo();
       userInfo.setPhone(PreferencesUtils.getPhone());
       userInfo.setPassword(PreferencesUtils.getPassword());
       //1.名称2.简介
       if(bundle.getBoolean("isNameOrDesc")){
           //如果为true - 名称
           userInfo.setNickname(et_txt.getText().toString());
           // In name mode the description comes from preferences unchanged; in description mode
           // the nickname does.
           userInfo.setDesc(PreferencesUtils.getDesc());
       }else{
           //如果为false - 简介
           userInfo.setNickname(PreferencesUtils.getNickname());
           userInfo.setDesc(et_txt.getText().toString());
       }

       userInfo.setSex(PreferencesUtils.getSex());
       userInfo.setTag(PreferencesUtils.getTag());

       userInfo.setCity(PreferencesUtils.getCity());
       userInfo.setState(PreferencesUtils.getState());
       userInfo.setCountry(PreferencesUtils.getCountry());

       userInfo.setAge(PreferencesUtils.getAge());
       userInfo.setHeadimg(PreferencesUtils.getHead());

       userInfo.setPhotoslist(PreferencesUtils.getPhotoslist());
       //黑名单
       userInfo.setBlockUserPhone(PreferencesUtils.getBlockUserPhone());
       //赞过的动态
       userInfo.setLikeDynamic(PreferencesUtils.getLikeDynamic());
       //我赞过的用户
       userInfo.setLikeUser(PreferencesUtils.getLikeUser());
       //评论过的用户动态
       userInfo.setCommentUserDynamic(PreferencesUtils.getCommentUserDynamic());
       //关注的用户
       userInfo.setFocusOnUser(PreferencesUtils.getFocusOnUser());
       //粉丝
       userInfo.setFanUser(PreferencesUtils.getFanUser());
       //发布过的动态
       userInfo.setPostUser(PreferencesUtils.getPostUser());

       // The database update is made at once; the 1500 ms delay after it only controls the loading
       // dialog, the toast and the return.
       UserDbController.getInstance(YAPersonalProfileAct.this).update(YAPersonalProfileAct.this, userInfo);// 更新数据
       YaLoadingDialog.showLoading();
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               YaLoadingDialog.closeDialog();
               CustomToast.INSTANCE.showToast(YAPersonalProfileAct.this,"更新成功!");
               // Going back uses the base class helper, the same call the back button uses.
               onBackPressedAct(YAPersonalProfileAct.this);
           }
       }, 1500);
   }

    @Override
    protected void initListener() {
        tv_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back icon leaves without saving; tv_btn saves and then leaves after the delay.
        if(view.getId()==R.id.iv_back){
            onBackPressedAct(YAPersonalProfileAct.this);
        }else if(view.getId()==R.id.tv_btn){
            saveInfo();
        }
    }
}
