/*
 * Shows a capsule's details: the owner's avatar, name and signature passed in by intent, and a
 * list of comments the user adds here. onCreate reads the extras, then builds the views and the
 * adapter, then wires clicks. Each comment entered in the dialog becomes a YaEliminationModel
 * stamped with the stored user's avatar, name and today's date. It is appended to a list held only
 * by this activity.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabevia.a.library.R;
import com.brabevia.a.library.bean.YaEliminationModel;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.ui.ada.EliminationAdapter;
import com.brabevia.a.library.views.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YaEliminationActivity extends AppCompatActivity {


    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_btn;
    private RoundImageView elimination_icon_qg;
    private TextView elimination_name;
    private TextView elimination_signature;
    private RecyclerView recyclerView;
    private EliminationAdapter adapter;
    private List<YaEliminationModel> data;

    private String headImg;
    private String nickname;
    private  String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elimination);

        // The order matters: initView reads the fields set by initData, and initOnClick uses
        // iv_back and the adapter that initView creates, so swapping the calls would fail with a
        // NullPointerException.
        initData();
        initView();
        initOnClick();

    }

    private void initData() {
        Intent intent = getIntent();
        // Any missing extra leaves its field null, which initView treats as no avatar URL, an
        // anonymous name and a null signature.
        if (intent.getExtras()!=null) {
            headImg = intent.getExtras().getString("setIcon_qg");
            nickname = intent.getExtras().getString("setShop_name");
            signature = intent.getExtras().getString("setShop_signature");
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title  = findViewById(R.id.tv_title);
        tv_title.setText("胶囊详情");
        tv_btn = findViewById(R.id.tv_btn);
        elimination_icon_qg  = findViewById(R.id.elimination_icon_qg);
        elimination_name = findViewById(R.id.elimination_name);
        elimination_signature = findViewById(R.id.elimination_signature);

        // A null or empty URL falls back to the bundled icon. Visibility below depends only on the
        // nickname, so with no nickname the icon is hidden whether it came from the URL or from
        // the fallback.
        if (headImg != null && !headImg.isEmpty()) {
            Glide.with(this).load(headImg).into(elimination_icon_qg);
        }else {
            elimination_icon_qg.setImageResource(R.mipmap.yyicon_qg);
        }
        elimination_name.setText(nickname==null?"匿名":nickname);
        if (nickname==null) {
            elimination_icon_qg.setVisibility(View.GONE);
        }else {
            elimination_icon_qg.setVisibility(View.VISIBLE);
        }
        elimination_signature.setText(signature);

        recyclerView = findViewById(R.id.RecycleView_elimination);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and is not given to the adapter until the first comment is added.
        data = new ArrayList<YaEliminationModel>();
        adapter = new EliminationAdapter(this);
        recyclerView.setAdapter(adapter);
        initCommentButton();
    }

    private void initCommentButton() {
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YaDialogUtils.getInstance().showComment(YaEliminationActivity.this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                    @Override
                    public void OnOneClick(String comment) {
                        Date date = new Date();
                        // The date is formatted as year-month-day only, so comments from the same
                        // day carry the same date text.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                        YaEliminationModel eliminationModel = new YaEliminationModel();
                        eliminationModel.setElimination_user_icon(PreferencesUtils.getHead());
                        eliminationModel.setElimination_user_name(PreferencesUtils.getNickname());
                        eliminationModel.setElimination_date(simpleDateFormat.format(date));
                        // comment is stored as given. An empty comment is added like any other.
                        eliminationModel.setElimination_user_comment(comment);
                        // The same list object is passed to the adapter each time, and
                        // notifyDataSetChanged redraws every row rather than just the new one.
                        data.add(eliminationModel);
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        });
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter.setListener(new EliminationAdapter.onItemViewClickListener() {
            @Override
            public void onItemClick(int positon) {

            }
        });
    }
}
