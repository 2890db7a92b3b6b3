/*
 * Shows the conversations saved by MsgListDbController, with four buttons above them that each
 * open a separate screen. Each resume reloads mList after 500 ms and passes it to setAdapter,
 * which builds the adapter on the first non-empty load and afterwards only notifies it, showing
 * tv_nullData when the list is empty. A row tap opens the chat screen, or, for the partner phone
 * 88888888888, calls goToCustomerService on the ISkill obtained from ARouter. A long press on any
 * other row offers to delete that conversation.
 */
package com.brabevia.a.library.ui.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseFragment;
import com.brabevia.a.library.db.MsgListDbController;
import com.brabevia.a.library.db.SendMsgDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.act.YAFanAc;
import com.brabevia.a.library.ui.act.YAMailboxAc;
import com.brabevia.a.library.ui.act.YAOfficialNewsAc;
import com.brabevia.a.library.ui.act.YASendMsgAc;
import com.brabevia.a.library.ui.act.YaDongActivity;
import com.brabevia.a.library.ui.ada.YAMsgListAda;
import com.brabevia.a.library.ui.ent.ChatMessageInfo;
import com.brabevia.a.library.ui.ent.SendMessageInfo;
import com.brabevia.a.library.ui.face.ISkill;
import com.brabevia.a.library.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's tap and long-press listener in setAdapter and as the click listener
 * of the four buttons in initListener.
 */
public class SendFragment1 extends YABaseFragment implements YAMsgListAda.OnItemClickListener {
    private RecyclerView recyclerViewMsg;
    private TextView tv_nullData;
    private YAMsgListAda mAdapter;
    private TextView tv_btn1;
    private TextView tv_btn2;
    private TextView tv_btn3;
    private TextView tv_btn4;
    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_send1;
    }

    /**
     * Conversation rows shown by the adapter; positions reported by the adapter index into this
     * list.
     */
    private List<ChatMessageInfo> mList = new ArrayList<>();

    @Override
    protected void initView() {
        // Looked up in the host activity's view tree, so the activity's layout must contain these
        // ids when initView runs.
        tv_btn1=getActivity().findViewById(R.id.tv_btn1);
        tv_btn2=getActivity().findViewById(R.id.tv_btn2);
        tv_btn3=getActivity().findViewById(R.id.tv_btn3);
        tv_btn4=getActivity().findViewById(R.id.tv_btn4);
        recyclerViewMsg = getActivity().findViewById(R.id.recyclerViewMsg);
        tv_nullData = getActivity().findViewById(R.id.tv_nullData);
        tv_nullData.setText("暂无数据");
    }

    @Override
    protected void initListener() {
        tv_btn1.setOnClickListener(this);
        tv_btn2.setOnClickListener(this);
        tv_btn3.setOnClickListener(this);
        tv_btn4.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        //延时0.5秒刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after each resume. The contents are replaced in place, so an adapter
                // built earlier keeps the same list object.
                mList.clear();
                mList.addAll(MsgListDbController.getInstance(getActivity()).searchAll());
                setAdapter();
            }
        }, 500);
    }

    public void setAdapter() {
        try {
            if (mList.size() > 0) {
                if (mAdapter == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(RecyclerView.VERTICAL);
                    recyclerViewMsg.setLayoutManager(manager);
                    mAdapter = new YAMsgListAda(getActivity(), mList);
                    mAdapter.setOnItemClickListener(this);
                    recyclerViewMsg.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                recyclerViewMsg.setVisibility(View.VISIBLE);
                tv_nullData.setVisibility(View.GONE);
            } else {
                recyclerViewMsg.setVisibility(View.GONE);
                tv_nullData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bundle is built for every row but used only by the chat branch; YASendMsgAc receives
        // the partner's nickname, phone and avatar under username, phone and head.
        Bundle bundle = new Bundle();
        bundle.putString("username", mList.get(position).getTo_user_nickname());
        bundle.putString("phone", mList.get(position).getTo_user_phone());
        bundle.putString("head", mList.get(position).getTo_user_head());
        if (mList.get(position).getTo_user_phone().equals("88888888888")) {
            // This row skips the chat screen; the ISkill implementation is resolved at run time
            // through ARouter by the path /app/ISkillImpl.
            ISkill call = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            call.goToCustomerService(getActivity());
        } else {
            AppManager.getInstance().jumpActivity(getActivity(), YASendMsgAc.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The row for that fixed phone has no delete option; long presses on it do nothing.
        if (!mList.get(position).getTo_user_phone().equals("88888888888")) {
            //删除会话
            YaDialogUtils.getInstance().showToastDialog(getActivity(), "温馨提示", "确定删除 “" + mList.get(position).getTo_user_nickname() + "“ 的会话框?", "取消", "确定", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                @Override
                public void OnRightBtnClick(List<String> s) {
                    // Collects every message stored for this partner and deletes by each message's
                    // to_user_phone, then removes the conversation entry itself.
                    List<SendMessageInfo> list = new ArrayList<>();
                    list.addAll(SendMsgDbController.getInstance(getActivity()).searchAll(mList.get(position).getTo_user_phone()));
                    for (int i = 0; i < list.size(); i++) {
                        SendMsgDbController.getInstance(getActivity()).delete(list.get(i).getTo_user_phone());
                    }
                    MsgListDbController.getInstance(getActivity()).delete(mList.get(position).getTo_user_phone());
                    // The row is removed from mList only after a 2 s loading dialog, using the
                    // position captured at the long press.
                    YaLoadingDialog.showLoading();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mList.remove(position);
                            setAdapter();
                            YaLoadingDialog.closeDialog();
                        }
                    }, 2000);
                }

                @Override
                public void OnLeftBtnClick(List<String> s) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each button opens its own activity with no arguments; other ids are ignored.
        if (view.getId()==R.id.tv_btn1){
            AppManager.getInstance().jumpActivity(getActivity(), YAFanAc.class, null);
        }else  if (view.getId()==R.id.tv_btn2){
            AppManager.getInstance().jumpActivity(getActivity(), YAMailboxAc.class, null);
        }else  if (view.getId()==R.id.tv_btn3){
            AppManager.getInstance().jumpActivity(getActivity(), YaDongActivity.class, null);
        }else  if (view.getId()==R.id.tv_btn4){
            AppManager.getInstance().jumpActivity(getActivity(), YAOfficialNewsAc.class, null);
        }
    }
}
