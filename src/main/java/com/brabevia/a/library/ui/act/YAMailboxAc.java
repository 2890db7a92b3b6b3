/*
 * Gathers every comment on the current user's own posts, leaving out the user's own comments, and
 * shows them in a RecyclerView. An empty-state view appears when the list is empty.
 */
package com.brabevia.a.library.ui.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.CommentInfoDbController;
import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.ui.ada.YACommentAda;
import com.brabevia.a.library.ui.ent.CommentInfo;
import com.brabevia.a.library.ui.ent.YADynamicInfo;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments other users left on my posts.
 */
public class YAMailboxAc extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private RecyclerView recyclerView;
    private TextView tv_nullData;
    /**
     * The list is filled once in initData and not reloaded, so comments added later appear only
     * after the screen is reopened.
     */
    private List<CommentInfo> mList = new ArrayList<>();

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.activity_ya_list;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        tv_nullData = findViewById(R.id.tv_nullData);
    }

    @Override
    protected void initData() {
        tv_title.setText("信箱");
        String phone = PreferencesUtils.getPhone();
        // Each own post costs one more comment query, so the work grows with the number of posts
        // times their comments.
        for (YADynamicInfo dynamic : DynamicDbController.getInstance(this).searchMyAll(phone)) {
            for (CommentInfo comment : CommentInfoDbController.getInstance(this).searchAll(dynamic.getId())) {
                // Comments whose phone equals the current user's phone are skipped, so the mailbox
                // shows only what other users wrote.
                if (!phone.equals(comment.getPhone())) {
                    mList.add(comment);
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new YACommentAda(this, mList));
        // tv_nullData is visible exactly when the collected list has zero entries.
        tv_nullData.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
    }
}
