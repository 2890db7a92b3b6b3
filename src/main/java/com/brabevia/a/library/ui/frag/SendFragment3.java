/*
 * Shows a vertical list of user records from UserDbController.searchFocusOnAll and lets the
 * current user remove entries from their own followed list. On each resume the list is reloaded
 * after a 500 ms delay and handed to setAdapter, which creates the adapter on first non-empty data
 * and later only notifies it. Tapping a row opens that user's profile. A long press on the row's
 * ll_subBtn view asks for confirmation, then rewrites the current user's record without that phone
 * and drops the row after a two-second loading dialog.
 */
package com.brabevia.a.library.ui.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseFragment;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.act.YAUserInfoAc;
import com.brabevia.a.library.ui.ada.YABlockedAda;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

public class SendFragment3 extends YABaseFragment implements SwipeRefreshLayout.OnRefreshListener, YABlockedAda.OnItemClickListener {

    private RecyclerView recyclerViewll;
    /**
     * The adapter is built over this same list object, so it is only ever changed in place (clear,
     * addAll, remove) and each change is followed by setAdapter so the adapter sees it.
     */
    private List<UserInfo> mList = new ArrayList<>();
    /**
     * Stays null until the first load that returns at least one row, which is when setAdapter
     * creates it.
     */
    private YABlockedAda mAdapter;

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_send3;
    }

    @Override
    protected void initView() {
        // Looked up through the activity's view tree rather than the fragment's own root, so the
        // id must resolve inside the activity's window once the fragment's layout is attached.
        recyclerViewll = getActivity().findViewById(R.id.recyclerViewll);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a profile or another screen picks up follow
        // changes made there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                mList.addAll(UserDbController.getInstance(getActivity()).searchFocusOnAll());
                setAdapter();
            }
        }, 500);

    }

    @Override
    protected void loadData() {

    }

    public void setAdapter(){
        try {
            // An empty result hides the list; the adapter and layout manager are not created until
            // there is data to show.
            if (mList.size()>0){

                if (mAdapter==null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewll.setLayoutManager(linearLayoutManager);

                    mAdapter = new YABlockedAda(getContext(), mList);
                    mAdapter.setOnItemClickListener(this);
                    recyclerViewll.setAdapter(mAdapter);

                }else {
                    mAdapter.notifyDataSetChanged();
                }

                recyclerViewll.setVisibility(View.VISIBLE);

            }else {
                recyclerViewll.setVisibility(View.GONE);
            }
        }catch (Exception e){}

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // A row holding the signed-in user's own phone does nothing on tap.
        if (!mList.get(position).getPhone().equals(PreferencesUtils.getPhone())){
            Bundle bundle = new Bundle();
            bundle.putString("phone", mList.get(position).getPhone());
            AppManager.getInstance().jumpActivity(getActivity(), YAUserInfoAc.class, bundle);
        }


    }

    @Override
    public void onItemLongClick(View view, int position) {

        // Only a long press that reaches this listener with the ll_subBtn view starts the unfollow
        // flow; other long presses are ignored.
        if (view.getId()==R.id.ll_subBtn){

            YaDialogUtils.getInstance().showToastDialog(getActivity(), "温馨提示", "确定取消关注 “"+mList.get(position).getNickname()+"“ ?",
                    "取消", "取消关注", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> list) {

                        }

                        @Override
                        public void OnRightBtnClick(List<String> list) {

                            // Rebuilds the signed-in user's full record from stored preferences so
                            // the update carries every current field, with only the followed list
                            // changed.
                            UserInfo userinfo = new UserInfo();
                            userinfo.setPhone(PreferencesUtils.getPhone());
                            userinfo.setPassword(PreferencesUtils.getPassword());

                            userinfo.setNickname(PreferencesUtils.getNickname());
                            userinfo.setDesc(PreferencesUtils.getDesc());
                            userinfo.setSex(PreferencesUtils.getSex());
                            userinfo.setTag(PreferencesUtils.getTag());

                            userinfo.setCity(PreferencesUtils.getCity());
                            userinfo.setState(PreferencesUtils.getState());
                            userinfo.setCountry(PreferencesUtils.getCountry());
                            userinfo.setAge(PreferencesUtils.getAge());
                            userinfo.setHeadimg(PreferencesUtils.getHead());
                            userinfo.setPhotoslist(PreferencesUtils.getPhotoslist());

                            userinfo.setBlockUserPhone(PreferencesUtils.getBlockUserPhone());
                            userinfo.setLikeDynamic(PreferencesUtils.getLikeDynamic());
                            userinfo.setLikeUser(PreferencesUtils.getLikeUser());
                            userinfo.setCommentUserDynamic(PreferencesUtils. getCommentUserDynamic());
                            // Removes each occurrence of the row's phone plus its trailing comma
                            // from the comma-terminated followed list, e.g. "111,222,333," with
                            // phone 222 becomes "111,333,".
                            userinfo.setFocusOnUser(PreferencesUtils.getFocusOnUser().replaceAll(mList.get(position).getPhone()+",", ""));
                            userinfo.setFanUser(PreferencesUtils.getFanUser());
                            userinfo.setPostUser(PreferencesUtils.getPostUser());
                            UserDbController.getInstance(getActivity()).update(getActivity(), userinfo);

                            // The loading dialog stays up for 2000 ms before the row is removed
                            // and the list redrawn.
                            YaLoadingDialog.showLoading();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    YaLoadingDialog.closeDialog();
                                    // Removes by the index captured at long-press time, so it
                                    // assumes the list has not been reloaded or reordered during
                                    // the two-second wait.
                                    mList.remove(position);
                                    setAdapter();
                                }
                            }, 2000);

                        }
                    });
        }

    }
}
