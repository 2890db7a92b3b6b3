/*
 * Shows a diary screen whose list grows by one entry each time the user submits text through a
 * comment dialog. onCreate runs initData, initView and initOnClick in that order. The entry list
 * lives in the data field. Each submitted message becomes a YaEliminationModel stamped with the
 * current date and the stored head image and nickname. The model is appended to the list, and the
 * whole list is then handed to the adapter and redrawn.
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

import com.brabevia.a.library.R;
import com.brabevia.a.library.bean.YaEliminationModel;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.ui.ada.EliminationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 年少日记
 */

public class YoungActivity extends AppCompatActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_btn;

    /**
     * Starts empty in initView. Only the dialog callback adds to it, and the adapter receives the
     * whole list again after each addition.
     */
    private List<YaEliminationModel> data;
    private String nickname;
    private String signature;
    private String headImg;

    private RecyclerView recyclerView;
    private EliminationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_young);

        // initView must run before initOnClick, because initOnClick sets listeners on iv_back and
        // the adapter that initView creates.
        initData();
        initView();
        initOnClick();
    }

    private void initData() {
        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras. In that case, and for any
        // missing key, the three fields stay null.
        if (intent.getExtras() != null) {
            headImg = intent.getExtras().getString("setIcon_qg");
            nickname = intent.getExtras().getString("setShop_name");
            signature = intent.getExtras().getString("setShop_signature");
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("年少日记");
        tv_btn = findViewById(R.id.tv_btn);

        recyclerView = findViewById(R.id.RecycleView_elimination);//数据植入列表
        // 设置LayoutManager为LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        data = new ArrayList<>();
        adapter = new EliminationAdapter(this);
        recyclerView.setAdapter(adapter);

        // Called last in initView because it needs tv_btn to have been found already.
        initCommentButton();
    }

    private void initCommentButton() {
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YaDialogUtils.getInstance().showComment(YoungActivity.this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                    @Override
                    public void OnOneClick(String msg) {
                        Date date = new Date();
                        // The pattern gives a four-digit year, a two-digit month and a two-digit
                        // day joined by hyphens. Time of day is dropped.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");                //设置显示格式
                        String dateString = sdf.format(date);
                        YaEliminationModel eliminationModel = new YaEliminationModel();
                        eliminationModel.setElimination_user_icon(PreferencesUtils.getHead());
                        eliminationModel.setElimination_user_name(PreferencesUtils.getNickname());
                        eliminationModel.setElimination_date(dateString);
                        eliminationModel.setElimination_user_comment(msg);
                        // New entries go to the end of the list. The adapter gets the same list
                        // again, and notifyDataSetChanged redraws every row rather than only the
                        // new one.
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
            public void onClick(View v) {
                // Closes this screen and returns to whatever started it.
                YoungActivity.this.finish();
            }
        });

        adapter.setListener(new EliminationAdapter.onItemViewClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
}
