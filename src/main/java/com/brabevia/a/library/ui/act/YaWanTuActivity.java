/*
 * Shows one randomly chosen user's head image and lets the viewer accept or skip. randomUser reads
 * user_data.json from the app assets on every call, parses it through YaUserGsonUtil and picks one
 * entry at random; initData and the skip button both call it and store the result in
 * mUserDataModel. The accept button opens a match dialog for that stored user, whose two buttons
 * lead to a profile screen or a message screen and then leave this one.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.bean.YaUserDataModel;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.GlideRoundTransUtils;
import com.brabevia.a.library.utils.YaUserGsonUtil;
import com.brabevia.a.library.views.RoundImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

public class YaWanTuActivity extends YABaseActivity {
    private TextView love, no_love;
    private ImageView iv_back;
    private RoundImageView roundImageView;
    private YaUserDataModel mUserDataModel = null;

    @Override
    protected void initTitle() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initRootView() {
        return R.layout.activity_wan_tu;
    }

    @Override
    protected void initViews() {
        love = findViewById(R.id.love);
        no_love = findViewById(R.id.no_love);
        iv_back = findViewById(R.id.iv_back);
        roundImageView = findViewById(R.id.iv_userimg);
    }

    @Override
    protected void initData() {
        // Registers the back arrow with the activity's own onClick, which calls onBackPressedAct.
        iv_back.setOnClickListener(this);

        try {
            // Only an IOException from reading the asset is caught here; it is printed and
            // mUserDataModel keeps its previous value.
            mUserDataModel = randomUser();
            GlideRoundTransUtils.loadHeadImg(mContext, roundImageView, mUserDataModel.getHeadimg());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog receives whichever user was last drawn, so skipping before accepting
                // changes who is shown.
                YaDialogUtils.getInstance().showMatchUserDialog(YaWanTuActivity.this, mUserDataModel, new YaDialogUtils.DialogTwoBtnClickListener() {
                    @Override
                    public void OnLeftBtnClick(List<String> strList) {
                        Bundle bundle = new Bundle();
                        // The dialog's list is read as phone at index 0, head image at 1 and user
                        // name at 2, the same in both buttons.
                        bundle.putString("username", strList.get(2));
                        bundle.putString("head", strList.get(1));
                        bundle.putString("phone", strList.get(0));
                        // The left button opens the profile screen YAUserInfoAc, then this
                        // activity is closed.
                        AppManager.getInstance().jumpActivity(YaWanTuActivity.this, YAUserInfoAc.class, bundle);

                        onBackPressedAct(YaWanTuActivity.this);
                    }

                    @Override
                    public void OnRightBtnClick(List<String> strList) {
                        Bundle bundle = new Bundle();
                        bundle.putString("username", strList.get(2));
                        bundle.putString("head", strList.get(1));
                        bundle.putString("phone", strList.get(0));
                        // The right button opens YASendMsgAc with the same three values, then
                        // closes this activity.
                        AppManager.getInstance().jumpActivity(YaWanTuActivity.this, YASendMsgAc.class, bundle);

                        onBackPressedAct(YaWanTuActivity.this);
                    }
                });
            }
        });

        no_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Each skip rereads and reparses the whole asset file before drawing the next
                    // user, who may be the same as before.
                    mUserDataModel = randomUser();
                    GlideRoundTransUtils.loadHeadImg(mContext, roundImageView, mUserDataModel.getHeadimg());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
    }

    private YaUserDataModel randomUser() throws IOException {
        List<YaUserDataModel> userDataModels = YaUserGsonUtil.userData(readJsonFile());
        Random randomUtil = new Random();
        // nextInt gives 0..size-1, each user equally likely. An empty list makes nextInt throw
        // IllegalArgumentException.
        int i = randomUtil.nextInt(userDataModels.size());
        return userDataModels.get(i);
    }

    private String readJsonFile() throws IOException {
        // The asset is opened once per call; lines are joined with no separator, so line breaks in
        // the file are dropped from the returned text.
        InputStream is = getAssets().open("user_data.json");
        // Closing the reader closes the asset stream too, also when a read fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            return buffer.toString();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
