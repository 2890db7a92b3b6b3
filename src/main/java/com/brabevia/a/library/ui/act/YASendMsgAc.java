/*
 * Chat screen with one peer, who is identified by the "phone", "head" and "username" extras.
 * Opening it inserts a row into the conversation-list store, then loads earlier messages with that
 * phone from the message store into a RecyclerView. Each send from the keyboard's send action is
 * stored, appended to the shared list and written back to the conversation row as the latest text.
 * When the peer phone equals one fixed value, a canned reply follows one second later and the more
 * menu is hidden. For every other peer the more menu offers blacklisting, which rewrites the
 * current user's record with an extended block list, or reporting through YARepoetAc.
 */
package com.brabevia.a.library.ui.act;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.MsgListDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.SendMsgDbController;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.ada.YASendMsgAda;
import com.brabevia.a.library.ui.ent.ChatMessageInfo;
import com.brabevia.a.library.ui.ent.SendMessageInfo;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;
import com.brabevia.a.library.utils.YaStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YASendMsgAc extends YABaseActivity {

    /**
     * Intent extras read throughout the screen; "phone" must be present because equals() is called
     * on it directly.
     */
    Bundle bundle;

    private ImageView iv_back;  // 返回
    private TextView tv_title;  // 标题

    private ImageView title_more;  // 更多功能
    private FrameLayout fl_titleViewBG;

    private RecyclerView recyclerViewMsgTxt;
    private EditText iv_textView;
    /**
     * The same list instance is handed to the adapter, so appending here and then calling
     * setAdapter is what makes a new message appear.
     */
    private List<SendMessageInfo> mList=new ArrayList<>();
    /**
     * Null until the first setAdapter call, which is how setAdapter tells first setup from a
     * refresh.
     */
    private YASendMsgAda mAdapter;

    @Override
    protected int initRootView() {
        // Sets the status bar style before the base class inflates the returned layout.
        StateBarTranslucentUtils. setAndroidNativeLightStatusBar(YASendMsgAc.this, 0);
        return R.layout.activity_ya_send_msg;
    }
    @Override protected void initTitle() {
        bundle = getIntent().getExtras();
    }
    @Override
    protected void initViews() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        title_more =findViewById(R.id.title_more);
        fl_titleViewBG = findViewById(R.id.fl_titleViewBG);

        recyclerViewMsgTxt=findViewById(R.id.recyclerViewMsgTxt);
        iv_textView=findViewById(R.id.iv_textView);

        fl_titleViewBG.setBackgroundColor(Color.parseColor("#ffffff"));

        title_more.setImageResource(R.mipmap.yya_more_pic_pic);
        // For the fixed number, the blacklist/report menu is hidden and so cannot be opened.
        if (bundle.getString("phone").equals("88888888888")){
            title_more.setVisibility(View.GONE);
        }else {
            title_more.setVisibility(View.VISIBLE);
        }

        // A conversation-list row with an empty message is inserted on every open. The id is the
        // millisecond clock cast to int, which keeps only its low 32 bits. add_time is in seconds,
        // e.g. 5000 ms / 1000 = 5.
        ChatMessageInfo listRow = new ChatMessageInfo();
        listRow.setId((int) new Date().getTime());
        listRow.setIsMe(0);
        listRow.setAdd_time(new Date().getTime()/1000);
        listRow.setTo_user_phone(bundle.getString("phone"));
        listRow.setTo_user_head(bundle.getString("head"));
        listRow.setTo_user_nickname(bundle.getString("username"));

        listRow.setMsg("");
        listRow.setPhone(PreferencesUtils.getPhone());
        listRow.setHead(PreferencesUtils.getHead());
        listRow.setNickname(PreferencesUtils.getNickname());
        MsgListDbController.getInstance(YASendMsgAc.this).insert(listRow);

        View decorView = getWindow().getDecorView();
        View contentView = findViewById(android.R.id.content);
        // The listener stays registered on the decor view for the life of the window and runs
        // after every layout pass.
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));

    }

    // Pads the content by the height the soft keyboard covers, so the input stays visible
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(
            final View decorView,
            final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: if heightPixels is 2000 and the keyboard leaves the visible frame
                // ending at 1200, then diff = 800 and the content gets 800 px of bottom padding.
                // When the keyboard closes, r.bottom returns to 2000, diff is 0 and the padding is
                // cleared. setPadding triggers another layout and so another call here, and the
                // equality checks make that second call a no-op.
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                int diff = height - r.bottom;
                if (diff != 0) {
                    if (contentView.getPaddingBottom() != diff) contentView.setPadding(0, 0, 0, diff);
                }
                else {
                    if (contentView.getPaddingBottom() != 0) contentView.setPadding(0, 0, 0, 0);
                }
            }
        };
    }
    @Override
    protected void initData() {
        tv_title.setText(bundle.getString("username"));

        mList.clear();
        // Messages come in the order searchAll returns them for this peer phone, and the adapter
        // shows them in that order.
        mList.addAll(SendMsgDbController.getInstance(YASendMsgAc.this).searchAll(bundle.getString("phone")));
        setAdapter();
    }



    /**
     * The first call sets up a vertical layout manager and attaches the adapter; later calls
     * redraw the whole list with notifyDataSetChanged. Both paths scroll to the last item so the
     * newest message is visible. Any exception is caught and dropped without logging.
     */
    public void setAdapter() {
        try {
            if (mAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(YASendMsgAc.this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerViewMsgTxt.setLayoutManager(layoutManager);
                // Declares that adapter changes never resize the RecyclerView itself, so item
                // updates skip a full relayout of its parent.
                recyclerViewMsgTxt.setHasFixedSize(true);
                recyclerViewMsgTxt.setNestedScrollingEnabled(false);
                mAdapter = new YASendMsgAda(YASendMsgAc.this, mList);
                recyclerViewMsgTxt.setAdapter(mAdapter);

                recyclerViewMsgTxt.scrollToPosition(mList.size() - 1);

            } else {
                mAdapter.notifyDataSetChanged();
                recyclerViewMsgTxt.scrollToPosition(mList.size() - 1);
            }
        }catch (Exception e){ }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        title_more.setOnClickListener(this);

        // Only IME_ACTION_SEND is handled; returning false leaves the action unconsumed in every
        // case.
        iv_textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_SEND){
                    // If the util reports the typed text as empty, only a toast is shown and
                    // nothing is stored.
                    if(YaStringUtils.isTxtNull(iv_textView.getText().toString())){
                        CustomToast.INSTANCE.showToast(YASendMsgAc.this, "请输入聊天内容");
                    }else {
                        try {
                            // isMe 1 marks the message as sent by the current user; the canned
                            // reply below uses 0 to show it as coming from the peer.
                            SendMessageInfo message = new SendMessageInfo();
                            message.setId((int) new Date().getTime());
                            message.setIsMe(1);
                            message.setAdd_time(new Date().getTime()/1000);
                            message.setTo_user_phone(bundle.getString("phone"));
                            message.setTo_user_head(bundle.getString("head"));
                            message.setTo_user_nickname(bundle.getString("username"));
                            message.setMsg(iv_textView.getText().toString());
                            message.setPhone(PreferencesUtils.getPhone());
                            message.setHead(PreferencesUtils.getHead());
                            message.setNickname(PreferencesUtils.getNickname());
                            SendMsgDbController.getInstance(YASendMsgAc.this).insert(message);

                            // Added to the list only after the store insert, so the screen matches
                            // what is persisted.
                            mList.add(message);
                            setAdapter();

                            ChatMessageInfo listRow = new ChatMessageInfo();
                            listRow.setId((int) new Date().getTime());
                            listRow.setIsMe(0);
                            listRow.setAdd_time(new Date().getTime()/1000);
                            listRow.setTo_user_phone(bundle.getString("phone"));
                            listRow.setTo_user_head(bundle.getString("head"));
                            listRow.setTo_user_nickname(bundle.getString("username"));
                            // The text field is read again here, before it is cleared further
                            // down; clearing it earlier would store an empty preview.
                            listRow.setMsg(iv_textView.getText().toString());
                            listRow.setPhone(PreferencesUtils.getPhone());
                            listRow.setHead(PreferencesUtils.getHead());
                            listRow.setNickname(PreferencesUtils.getNickname());
                            // update, unlike the insert made on open, writes the latest text into
                            // the existing conversation row.
                            MsgListDbController.getInstance(YASendMsgAc.this).update(listRow);

                            // The canned reply is posted with a Handler on the main thread, so
                            // mList and the adapter are changed on the UI thread one second (1000
                            // ms) after the send.
                            if (bundle.getString("phone").equals("88888888888")){
                                final Handler handler=new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run(){

                                        SendMessageInfo message = new SendMessageInfo();
                                        message.setId((int) new Date().getTime());
                                        message.setIsMe(0);
                                        message.setAdd_time(new Date().getTime()/1000);
                                        message.setTo_user_phone(bundle.getString("phone"));
                                        message.setTo_user_head(bundle.getString("head"));
                                        message.setTo_user_nickname(bundle.getString("username"));
                                        message.setMsg("你好!\n请问遇到什么问题了吗，很乐意为你解答");
                                        message.setPhone(PreferencesUtils.getPhone());
                                        message.setHead(PreferencesUtils.getHead());
                                        message.setNickname(PreferencesUtils.getNickname());
                                        SendMsgDbController.getInstance(YASendMsgAc.this).insert(message);

                                        mList.add(message);
                                        setAdapter();

                                        ChatMessageInfo listRow = new ChatMessageInfo();
                                        listRow.setId((int) new Date().getTime());
                                        listRow.setIsMe(0);
                                        listRow.setAdd_time(new Date().getTime()/1000);
                                        listRow.setTo_user_phone(bundle.getString("phone"));
                                        listRow.setTo_user_head(bundle.getString("head"));
                                        listRow.setTo_user_nickname(bundle.getString("username"));
                                        listRow.setMsg("你好!\n请问遇到什么问题了吗，很乐意为你解答");
                                        listRow.setPhone(PreferencesUtils.getPhone());
                                        listRow.setHead(PreferencesUtils.getHead());
                                        listRow.setNickname(PreferencesUtils.getNickname());
                                        MsgListDbController.getInstance(YASendMsgAc.this).update(listRow);

                                    }},1000);
                            }

                            // Runs only when every step above succeeds; if any step throws, the
                            // stack trace is printed and the typed text stays in the field.
                            iv_textView.setText("");
                        }catch (Exception e){e.printStackTrace();}
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) { onBackPressedAct(YASendMsgAc.this);
        }else  if(v.getId()==R.id.title_more){

            // Three-option sheet: the top option blacklists the peer, the center option opens the
            // report screen, and the bottom option does nothing.
            YaDialogUtils.getInstance().showSetUserToastDialog(
                    YASendMsgAc.this, "加入黑名单", "举报该用户",
                    new YaDialogUtils.DialogThreeBtnClickListener() {

                        @Override public void OnTopClick() {
                            YaDialogUtils.getInstance().showToastDialog(
                                    YASendMsgAc.this, "温馨提示", "确定把 “"+ bundle.getString("username") +"“ 加入黑名单?",
                                    "取消", "加入黑名单", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                                        @Override public void OnRightBtnClick(List<String> params) {

                                            // Records the peer phone through PreferencesUtils
                                            // before the user record is rewritten.
                                            PreferencesUtils.setChangedUserPhone(YASendMsgAc.this,bundle.getString("phone"));

                                            // The whole user record is rebuilt from preferences so
                                            // the update writes every field; only the block list
                                            // gets a new value.
                                            UserInfo userInfo = new UserInfo();
                                            userInfo.setPhone(PreferencesUtils.getPhone());
                                            userInfo.setPassword(PreferencesUtils.getPassword());
                                            userInfo.setNickname(PreferencesUtils.getNickname());
                                            userInfo.setDesc(PreferencesUtils.getDesc());
                                            userInfo.setSex(PreferencesUtils.getSex());
                                            userInfo.setTag(PreferencesUtils.getTag());
                                            userInfo.setCity(PreferencesUtils.getCity());
                                            userInfo.setState(PreferencesUtils.getState() );
                                            userInfo.setCountry(PreferencesUtils.getCountry());
                                            userInfo.setAge(PreferencesUtils.getAge());
                                            userInfo.setHeadimg(PreferencesUtils.getHead());
                                            userInfo.setPhotoslist(PreferencesUtils.getPhotoslist());

                                            // The block list is a comma-terminated concatenation,
                                            // e.g. "111," + "222" + "," gives "111,222,".
                                            userInfo.setBlockUserPhone(PreferencesUtils.getBlockUserPhone()+bundle.getString("phone")+",");
                                            userInfo.setLikeDynamic(PreferencesUtils.getLikeDynamic());
                                            userInfo.setLikeUser(PreferencesUtils.getLikeUser());
                                            userInfo.setCommentUserDynamic(PreferencesUtils.getCommentUserDynamic());
                                            userInfo.setFocusOnUser(PreferencesUtils.getFocusOnUser());
                                            userInfo.setFanUser(PreferencesUtils.getFanUser());
                                            userInfo.setPostUser(PreferencesUtils.getPostUser());
                                            UserDbController.getInstance(YASendMsgAc.this).update(YASendMsgAc.this, userInfo);

                                            // Closes any open YAUserInfoAc before this screen
                                            // itself is closed.
                                            AppManager .getInstance().finishActivity(YAUserInfoAc.class);

                                            // Shows the loading indicator for 2000 ms, then leaves
                                            // the chat.
                                            YaLoadingDialog.showLoading();
                                            final Handler handler=new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run(){
                                                    YaLoadingDialog.closeDialog();
                                                    onBackPressedAct(YASendMsgAc.this);
                                                }},2000);

                                        }@Override public void OnLeftBtnClick(List<String> params) { }
                                    });
                        }

                        @Override public void OnCenterClick() {
                            // Passes type 2 so YARepoetAc uses the user-report wording and quotes
                            // this peer's name.
                            Bundle reportBundle = new Bundle();
                            reportBundle.putString( "username", bundle.getString("username") );
                            reportBundle.putInt("type", 2);
                            AppManager.getInstance().jumpActivity(YASendMsgAc.this, YARepoetAc.class, reportBundle);
                        }
                        @Override public void OnBottomClick() { }
                    });


        }
    }

}
