/*
 * Lets the user report another user. Submitting requires at least one of five reason boxes to be
 * ticked. A two-button confirm dialog follows, and its wording depends on the "type" extra.
 * Confirming shows a loading indicator for three seconds, then a success toast, and then leaves
 * the screen. The extras bundle read in initTitle is used by both confirm branches, so it must be
 * present before the submit button is tapped.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.utils.CustomToast;

import java.util.List;

public class YARepoetAc extends YABaseActivity {

    /**
     * Intent extras: "type" picks the dialog wording (1 for a post, any other value for a user),
     * and "username" is quoted in the dialog text.
     */
    Bundle bundle;

    private ImageView iv_back;  // 返回
    private TextView tv_title;  // 标题
    /**
     * Report reasons; the shown code only checks whether any of them is ticked.
     */
    private CheckBox cb1,cb2,cb3,cb4,cb5;
    private EditText et_txt; // 内容
    private TextView tv_btn; // 提交
  
    @Override protected int initRootView() { return R.layout.activity_ya_repoet; }
    @Override protected void initTitle() {
        // getExtras() returns null when the launching intent carried no extras, and onClick
        // dereferences this bundle without a check.
        bundle = getIntent().getExtras();
    }
    @Override
    protected void initViews() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);

        cb1=findViewById(R.id.cb1);
        cb2=findViewById(R.id.cb2);
        cb3=findViewById(R.id.cb3);
        cb4=findViewById(R.id.cb4);
        cb5=findViewById(R.id.cb5);

        et_txt=findViewById(R.id.et_txt);
        tv_btn=findViewById(R.id.tv_btn);
    }

    @Override
    protected void initData() {
        tv_title.setText("举报");
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) { onBackPressedAct(YARepoetAc.this);
        } else if (v.getId() == R.id.tv_btn) {

            // With no reason ticked, a toast is shown and nothing else happens; the text field is
            // not required.
            if(!cb1.isChecked()&&!cb2.isChecked()&&!cb3.isChecked()&&!cb4.isChecked()&&!cb5.isChecked()){
                CustomToast.INSTANCE.showToast(YARepoetAc.this, "请选择举报类型");
                return;
            }

            // YASendMsgAc launches this screen with type 2, so reports from a chat always take the
            // else branch and the user wording.
            if (bundle.getInt("type") == 1) {
                YaDialogUtils.getInstance().showToastDialog(
                        YARepoetAc.this, "温馨提示", "确定举报 “"+ bundle.getString("username")+ "“ 用户的动态内容?",
                        "取消", "举报", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override public void OnRightBtnClick(List<String> params) {

                                // Handler() binds to the looper of the current thread, which is
                                // the main thread inside a click callback, so the delayed runnable
                                // can touch views; 3000 ms later the loading dialog closes, the
                                // toast shows and the activity goes back.
                                YaLoadingDialog.showLoading();
                                new Handler().postDelayed(new Runnable() {
                                    public void run(){
                                        YaLoadingDialog.closeDialog();
                                        CustomToast.INSTANCE.showToast(YARepoetAc.this, "已成功举报该用户发布的动态，请耐心等待客服反馈");
                                        onBackPressedAct(YARepoetAc.this);
                                    }},3000);

                            }
                            // Cancel adds no action of its own.
                            @Override public void OnLeftBtnClick(List<String> params) {
                            }
                        });

            }else {
                YaDialogUtils.getInstance().showToastDialog(
                        YARepoetAc.this, "温馨提示", "确定举报 “"+ bundle.getString("username") +"“ ?",
                        "取消", "举报", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override public void OnRightBtnClick(List<String> params) {

                                YaLoadingDialog.showLoading();
                                new Handler().postDelayed(new Runnable() {
                                    public void run(){
                                        YaLoadingDialog.closeDialog();
                                        CustomToast.INSTANCE.showToast(YARepoetAc.this, "已成功举报该用户，请耐心等待客服反馈");
                                        onBackPressedAct(YARepoetAc.this);
                                    }},3000);

                            }
                            @Override public void OnLeftBtnClick(List<String> params) {
                            }
                        });
            }

        }
    }


}
