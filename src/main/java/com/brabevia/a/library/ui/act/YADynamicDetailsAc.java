/*
 * Shows one post in full, with its author, text, photos, read, comment and like counts and the
 * comments beneath it, and lets the user comment, like, delete, block or report. The post arrives
 * as a serialized YADynamicDetailsInfo in the intent extras, and its read count goes up by one on
 * load. Comment and like changes flow through getCommentData or getDyInfo. Comments are reloaded
 * from CommentInfoDbController, the counts are set on info, the views are redrawn, and updateInfo
 * writes info back through DynamicDbController. Liked posts and blocked users are comma-terminated
 * lists in the current user's record, which is rebuilt from PreferencesUtils and saved through
 * UserDbController.
 */
package com.brabevia.a.library.ui.act;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.CommentInfoDbController;
import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.dialog.inputmsg.YaInputTextMsgDialog;
import com.brabevia.a.library.ui.ada.YACommentAda;
import com.brabevia.a.library.ui.ent.CommentInfo;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.ui.ent.YADynamicDetailsInfo;
import com.brabevia.a.library.ui.ent.YADynamicInfo;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.DateUtilsl;
import com.brabevia.a.library.utils.GlideRoundTransUtils;
import com.brabevia.a.library.utils.YaStringUtils;
import com.brabevia.a.library.views.FriendsCircleImageLayout;
import com.brabevia.a.library.views.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态详情
 */
public class YADynamicDetailsAc extends YABaseActivity implements YACommentAda.OnItemClickListener {

    private TextView tv_title;
    private ImageView iv_back;
    private ImageView title_more;

    private LinearLayout ll_subBtn;

    private RoundImageView iv_dyimg;

    private TextView tv_name;
    private TextView tv_tag;
    private TextView tv_time;

    private TextView tv_desc;

    private FriendsCircleImageLayout friends_circle_item_image_layout;

    private TextView tv_readNum;

    private TextView tv_plBtn;
    private TextView tv_likeBtn;

    private RecyclerView recyclerView;
    /**
     * Extras of the launching intent, captured in initTitle. initViews reads the post from here,
     * so this must be set before initViews runs.
     */
    Bundle bundle;
    /**
     * The post being shown. The empty default is replaced in initViews by the deserialized extra,
     * and every count change is made on this object and then saved by updateInfo.
     */
    private YADynamicDetailsInfo info = new YADynamicDetailsInfo();

    /**
     * Backing list given to the adapter once. It is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    private List<CommentInfo> mList = new ArrayList<>();

    /**
     * Created by setAdapter on the first load that finds comments, and stays null while the post
     * has none.
     */
    private YACommentAda mAdapter;

    @Override
    protected int initRootView() {
        return R.layout.activity_ya_dynamic_details;
    }

    @Override
    protected void initTitle() {
        // Only captures the extras. initViews reads the post from bundle, so it depends on this
        // running first.
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        title_more = findViewById(R.id.title_more);
        ll_subBtn = findViewById(R.id.ll_subBtn);

        iv_dyimg = findViewById(R.id.iv_dyimg);
        tv_name = findViewById(R.id.tv_name);
        tv_tag = findViewById(R.id.tv_tag);
        tv_time = findViewById(R.id.tv_time);

        tv_desc = findViewById(R.id.tv_desc);

        friends_circle_item_image_layout = findViewById(R.id.friends_circle_item_image_layout);

        tv_readNum = findViewById(R.id.tv_readNum);
        tv_plBtn = findViewById(R.id.tv_plBtn);
        tv_likeBtn = findViewById(R.id.tv_likeBtn);

        recyclerView = findViewById(R.id.recyclerView);

        title_more.setImageResource(R.mipmap.yya_more_pic_pic);
        title_more.setVisibility(View.VISIBLE);

        // The caller must put the post under this key. Without it info is null and the next line
        // throws.
        info = (YADynamicDetailsInfo) bundle.getSerializable("dynamicDetailsInfo");
        // Counts this opening as one read. The new value is saved when getDyInfo calls updateInfo,
        // so 41 reads become 42 on the first render.
        info.setReadNum(info.getReadNum() + 1);
    }

    @Override
    protected void initData() {
        tv_title.setText("详情");

        // Comments load first so the comment count is set before the header is drawn.
        getCommentData();
    }


    /**
     * Reload point after any comment change. It reads every comment stored for this post id and
     * refreshes the list, then sets commentNum to the number loaded and redraws and saves through
     * getDyInfo. With three stored comments the count becomes 3, whatever number the post carried
     * in.
     */
    public void getCommentData() {
        mList.clear();
        mList.addAll(CommentInfoDbController.getInstance(this).searchAll(info.getId()));
        setAdapter();

        if (info != null) {
            info.setCommentNum(mList.size());
        }

        getDyInfo();
    }

    public void getDyInfo() {

        // On the signed-in user's own post, the avatar and name come from preferences instead of
        // the post, so the header shows the current profile values.
        if (info.getPhone().equals(PreferencesUtils.getPhone())) {
            GlideRoundTransUtils.loadHeadImg(mContext, iv_dyimg, PreferencesUtils.getHead());
            tv_name.setText(PreferencesUtils.getNickname());
        } else {
            GlideRoundTransUtils.loadHeadImg(mContext, iv_dyimg, info.getHeadimg());
            tv_name.setText(info.getNickname());
        }


        // A tag is shown with a hash in front, so travel appears as #travel. A blank tag hides the
        // view and clears its text.
        if (!YaStringUtils.isTxtNull(info.getTag())) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("#" + info.getTag());
        } else {
            tv_tag.setVisibility(View.GONE);
            tv_tag.setText("");
        }

        tv_time.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(info.getTime())));
        tv_desc.setText(info.getDesc());

        // The read count is followed by a fixed read label, while the comment and like buttons
        // show bare numbers.
        tv_readNum.setText(info.getReadNum() + "人阅读");
        tv_plBtn.setText(String.valueOf(info.getCommentNum()));
        tv_likeBtn.setText(String.valueOf(info.getLikeNum()));

        // Photos are one comma-separated string. StringTokenizer drops empty pieces, so
        // a.jpg,,b.jpg, gives two URLs. removeAllViews clears the images from the previous draw
        // before setImageUrls adds the new set.
        if (!YaStringUtils.isTxtNull(info.getPhotos())) {
            ArrayList<String> list = new ArrayList<>();
            friends_circle_item_image_layout.removeAllViews();

            StringTokenizer tokenizer = new StringTokenizer(info.getPhotos(), ",");
            while (tokenizer.hasMoreTokens()) {
                list.add(tokenizer.nextToken());
            }

            friends_circle_item_image_layout.setImageUrls(mContext, list);
            friends_circle_item_image_layout.setVisibility(View.VISIBLE);
        } else {
            friends_circle_item_image_layout.setVisibility(View.GONE);
        }

        // The liked state is read from the comma-separated id list in preferences, matching whole
        // entries only, so 50101 in the list does not mark 101 liked. An empty list means not liked.
        if (!YaStringUtils.isTxtNull(PreferencesUtils.getLikeDynamic())) {
            if (YaStringUtils.hasEntry(PreferencesUtils.getLikeDynamic(), info.getId())) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.yya_like_true_pic);
                tv_likeBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.yya_like_flase_pic);
                tv_likeBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.yya_like_flase_pic);
            tv_likeBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // Every redraw also writes info back, so counts changed by a comment, a like or this
        // visit's read are saved here.
        updateInfo();
    }

    /**
     * The first call that finds comments sets up a vertical list and attaches an adapter over
     * mList. Later calls only notify it, since it already holds the same list. An empty list hides
     * the view but keeps any existing adapter for later. Exceptions thrown here are caught and
     * dropped.
     */
    public void setAdapter() {
        try {
            if (mList.size() > 0) {
                if (mAdapter == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setHasFixedSize(true);
                    // Nested scrolling is turned off for the list, so it takes no part in nested
                    // scrolls with a parent.
                    recyclerView.setNestedScrollingEnabled(false);

                    mAdapter = new YACommentAda(this, mList);
                    mAdapter.setOnItemClickListener(this);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Copies every field of the detail object into a YADynamicInfo with the same id and updates
     * that stored row. This is how the read, comment and like counts and the liker list are kept.
     */
    public void updateInfo() {
        YADynamicInfo dynamicInfo = new YADynamicInfo();
        dynamicInfo.setId(info.getId());
        dynamicInfo.setHeadimg(info.getHeadimg());
        dynamicInfo.setNickname(info.getNickname());
        dynamicInfo.setTag(info.getTag());
        dynamicInfo.setTime(info.getTime());
        dynamicInfo.setDesc(info.getDesc());
        dynamicInfo.setPhotos(info.getPhotos());

        dynamicInfo.setReadNum(info.getReadNum());
        dynamicInfo.setCommentNum(info.getCommentNum());
        dynamicInfo.setLikeNum(info.getLikeNum());

        dynamicInfo.setIsCommentUser(info.getIsCommentUser());
        dynamicInfo.setIsLikeUser(info.getIsLikeUser());
        dynamicInfo.setCommentTxt(info.getCommentTxt());

        dynamicInfo.setPhone(info.getPhone());
        dynamicInfo.setSex(info.getSex());
        dynamicInfo.setCity(info.getCity());
        dynamicInfo.setState(info.getState());
        dynamicInfo.setCountry(info.getCountry());
        dynamicInfo.setAge(info.getAge());

        dynamicInfo.setIsblack(info.getIsblack());

        DynamicDbController.getInstance(this).update(dynamicInfo);
    }

    @Override
    protected void initListener() {
        // The activity is the one click listener for all five views, and onClick branches on the
        // view id.
        iv_back.setOnClickListener(this);
        tv_likeBtn.setOnClickListener(this);
        iv_dyimg.setOnClickListener(this);
        title_more.setOnClickListener(this);
        tv_plBtn.setOnClickListener(this);
    }

    /**
     * Kept across calls, so repeated taps on the comment button reuse one Timer. It is cancelled
     * in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops a pending keyboard task so it does not run after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Opens the comment dialog at once and asks it for the keyboard 100 ms later through the
     * shared timer. The timer task runs on the timer's own thread, so the keyboard call is posted
     * back to the UI thread.
     */
    private void showSoft() {
        try {
            final YaInputTextMsgDialog inputTextMsgDialog = new YaInputTextMsgDialog(YADynamicDetailsAc.this, R.style.YAdialog_center);
            inputTextMsgDialog.setHint("想说点什么...");
            //延迟弹出键盘
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inputTextMsgDialog.showKeyboard();
                        }
                    });
                }
            }, 100);

            inputTextMsgDialog.show();
            inputTextMsgDialog.setOnTextSendListener(new YaInputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onInputTextString(String input) {

                }

                @Override
                public void onClickSend(String input) {
                    // Blank input is ignored. Otherwise a comment for this post is built from the
                    // signed-in user's profile in preferences and stored, then the whole screen
                    // reloads, so the comment count rises by one.
                    if (!YaStringUtils.isTxtNull(input)) {
                        CommentInfo comment = new CommentInfo();
                        // The id is the current time in milliseconds narrowed to int, which keeps
                        // only its low 32 bits.
                        comment.setId((int) new Date().getTime());
                        comment.setDynamicID(info.getId());
                        comment.setPhone(PreferencesUtils.getPhone());
                        comment.setNickname(PreferencesUtils.getNickname());
                        comment.setSex(PreferencesUtils.getSex());
                        comment.setAge(PreferencesUtils.getAge());
                        comment.setDesc(input);
                        comment.setHeadimg(PreferencesUtils.getHead());
                        CommentInfoDbController.getInstance(YADynamicDetailsAc.this).insert(comment);

                        getCommentData();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Only comments written by the signed-in user, matched by phone, open the delete prompt.
        // Taps on anyone else's comment do nothing.
        if (mList.get(position).getPhone().equals(PreferencesUtils.getPhone())) {
            YaDialogUtils.getInstance().showToastDialog(this, "温馨提示", "确定删除当前评论？", "取消", "删除", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                @Override
                public void OnLeftBtnClick(List<String> inputList) {

                }

                @Override
                public void OnRightBtnClick(List<String> inputList) {
                    // Deletes by the comment's own id, then reloads, so the list and the count
                    // each drop by one.
                    CommentInfoDbController.getInstance(YADynamicDetailsAc.this).delete(mList.get(position).getId());
                    getCommentData();
                }
            });
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        // Routes the five registered views by id: back, comment, like, avatar and the more menu.
        if (v.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        } else if (v.getId() == R.id.tv_plBtn) {
            showSoft();
        } else if (v.getId() == R.id.tv_likeBtn) {
            // The like list lives in the user record, so the whole record is rebuilt from
            // preferences and only likeDynamic is changed below.
            UserInfo userInfo = new UserInfo();
            userInfo.setPhone(PreferencesUtils.getPhone());
            userInfo.setPassword(PreferencesUtils.getPassword());
            userInfo.setNickname(PreferencesUtils.getNickname());
            userInfo.setDesc(PreferencesUtils.getDesc());
            userInfo.setSex(PreferencesUtils.getSex());
            userInfo.setTag(PreferencesUtils.getTag());
            userInfo.setCity(PreferencesUtils.getCity());
            userInfo.setState(PreferencesUtils.getState());
            userInfo.setCountry(PreferencesUtils.getCountry());
            userInfo.setAge(PreferencesUtils.getAge());
            userInfo.setHeadimg(PreferencesUtils.getHead());
            userInfo.setPhotoslist(PreferencesUtils.getPhotoslist());
            userInfo.setBlockUserPhone(PreferencesUtils.getBlockUserPhone());
            userInfo.setLikeUser(PreferencesUtils.getLikeUser());
            userInfo.setCommentUserDynamic(PreferencesUtils.getCommentUserDynamic());
            userInfo.setFocusOnUser(PreferencesUtils.getFocusOnUser());
            userInfo.setFanUser(PreferencesUtils.getFanUser());
            userInfo.setPostUser(PreferencesUtils.getPostUser());

            // Toggles the like using whole "id," entries. If the id is found, that entry alone is
            // removed, likeNum drops by one and the current user's "phone," is removed from
            // isLikeUser. Otherwise all three are added. For example, liking 5 with "3,9,55," gives
            // "3,9,55,5,", and unliking it gives "3,9,55," again.
            if (YaStringUtils.hasEntry(PreferencesUtils.getLikeDynamic(), info.getId())) {
                userInfo.setLikeDynamic(YaStringUtils.removeEntry(PreferencesUtils.getLikeDynamic(), info.getId()));
                info.setLikeNum(info.getLikeNum() - 1);
                info.setIsLikeUser(info.getIsLikeUser().replaceAll(PreferencesUtils.getPhone() + ",", ""));
            } else {
                userInfo.setLikeDynamic(PreferencesUtils.getLikeDynamic() + String.valueOf(info.getId()) + ",");
                info.setLikeNum(info.getLikeNum() + 1);
                info.setIsLikeUser(info.getIsLikeUser() + PreferencesUtils.getPhone() + ",");
            }

            // Saves the rebuilt record. getDyInfo then reads the like list from preferences again
            // for the icon and saves the new count through updateInfo.
            UserDbController.getInstance(this).update(this, userInfo);

            getDyInfo();
        } else if (v.getId() == R.id.iv_dyimg) {
            // Tapping the avatar opens the author's profile, keyed by phone, but only on other
            // users' posts.
            if (!info.getPhone().equals(PreferencesUtils.getPhone())) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", info.getPhone());
                AppManager.getInstance().jumpActivity(this, YAUserInfoAc.class, bundle);
            }
        } else if (v.getId() == R.id.title_more) {
            // The more button offers deletion on the user's own post, and block or report on
            // anyone else's.
            if (info.getPhone().equals(PreferencesUtils.getPhone())) {
                YaDialogUtils.getInstance().showToastDialog(this, "温馨提示", "确定删除当前动态吗", "取消", "删除", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                    @Override
                    public void OnLeftBtnClick(List<String> inputList) {

                    }

                    @Override
                    public void OnRightBtnClick(List<String> inputList) {
                        // Removes the post's stored row, confirms with a toast and leaves the
                        // screen.
                        DynamicDbController.getInstance(YADynamicDetailsAc.this).delete(info.getId());
                        CustomToast.INSTANCE.showToast(YADynamicDetailsAc.this, "删除成功!");
                        onBackPressedAct(YADynamicDetailsAc.this);
                    }
                });
            } else {
                YaDialogUtils.getInstance().showSetUserToastDialog(this, "加入黑名单", "举报此内容", new YaDialogUtils.DialogThreeBtnClickListener() {
                    @Override
                    public void OnTopClick() {
                        // A second prompt names the author before the block is applied.
                        YaDialogUtils.getInstance().showToastDialog(YADynamicDetailsAc.this, "温馨提示", "确定把 “" + info.getNickname() + "“ 加入黑名单?", "取消", "加入黑名单", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnLeftBtnClick(List<String> inputList) {

                            }

                            @Override
                            public void OnRightBtnClick(List<String> inputList) {
                                // Records the author's phone through setChangedUserPhone before
                                // the user record is rewritten with that phone added to the block
                                // list.
                                PreferencesUtils.setChangedUserPhone(YADynamicDetailsAc.this, info.getPhone());

                                UserInfo userInfo = new UserInfo();
                                userInfo.setPhone(PreferencesUtils.getPhone());
                                userInfo.setPassword(PreferencesUtils.getPassword());
                                userInfo.setNickname(PreferencesUtils.getNickname());
                                userInfo.setDesc(PreferencesUtils.getDesc());
                                userInfo.setSex(PreferencesUtils.getSex());
                                userInfo.setTag(PreferencesUtils.getTag());
                                userInfo.setCity(PreferencesUtils.getCity());
                                userInfo.setState(PreferencesUtils.getState());
                                userInfo.setCountry(PreferencesUtils.getCountry());
                                userInfo.setAge(PreferencesUtils.getAge());
                                userInfo.setHeadimg(PreferencesUtils.getHead());
                                userInfo.setPhotoslist(PreferencesUtils.getPhotoslist());

                                // Appends the author as a whole phone-comma entry. Every other
                                // field is copied unchanged from preferences.
                                userInfo.setBlockUserPhone(PreferencesUtils.getBlockUserPhone() + info.getPhone() + ",");
                                userInfo.setLikeDynamic(PreferencesUtils.getLikeDynamic());
                                userInfo.setLikeUser(PreferencesUtils.getLikeUser());
                                userInfo.setCommentUserDynamic(PreferencesUtils.getCommentUserDynamic());
                                userInfo.setFocusOnUser(PreferencesUtils.getFocusOnUser());
                                userInfo.setFanUser(PreferencesUtils.getFanUser());
                                userInfo.setPostUser(PreferencesUtils.getPostUser());

                                UserDbController.getInstance(YADynamicDetailsAc.this).update(YADynamicDetailsAc.this, userInfo);

                                // Shows a loading dialog for 2000 ms through a handler created in
                                // this click callback, then closes it and leaves the screen.
                                YaLoadingDialog.showLoading();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        YaLoadingDialog.closeDialog();
                                        onBackPressedAct(YADynamicDetailsAc.this);
                                    }

                                }, 2000);
                            }

                        });
                    }

                    @Override
                    public void OnCenterClick() {
                        // Opens the report screen with the author's nickname and type 1. The
                        // bottom button of this dialog does nothing.
                        Bundle bundle = new Bundle();
                        bundle.putString("username", info.getNickname());
                        bundle.putInt("type", 1);
                        AppManager.getInstance().jumpActivity(YADynamicDetailsAc.this, YARepoetAc.class, bundle);
                    }

                    @Override
                    public void OnBottomClick() {

                    }
                });
            }
        }
    }
}
