/*
 * Shows the posts from DynamicDbController in a RecyclerView and routes each row tap by the id of
 * the tapped child view. reload empties mList and refills it from searchAll, then setAdapter
 * builds or refreshes the adapter over that same list. Every write (like, delete, block) goes to
 * the database before the screen redraws. Comparing a post's phone with
 * PreferencesUtils.getPhone() decides both the avatar and the more-button behaviour.
 */
package com.brabevia.a.library.ui.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseFragment;
import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.ui.act.YAAddDynamic;
import com.brabevia.a.library.ui.act.YADynamicDetailsAc;
import com.brabevia.a.library.ui.act.YARepoetAc;
import com.brabevia.a.library.ui.act.YAUserInfoAc;
import com.brabevia.a.library.ui.ada.YADynamicAda;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.ui.ent.YADynamicDetailsInfo;
import com.brabevia.a.library.ui.ent.YADynamicInfo;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.YaStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All posts, newest first; reloaded on every resume. Rows open, like, delete my own post, or block
 * and report another's, as in MineFragment.
 */
public class DaTingFragment extends YABaseFragment implements YADynamicAda.OnItemClickListener {

    public interface OnStrategy {
        void getStrategy(boolean strategy);
    }

    /** Set by the lobby; YAAddDynamic calls it when a guide is published. */
    public static OnStrategy onStrategy;

    private RecyclerView dt_recyclerView;
    private TextView dt_nullData;
    private TextView dt_publishBtn;
    /**
     * Filled in place and never replaced, so the list given to the adapter at creation is the one
     * reload mutates.
     */
    private List<YADynamicInfo> mList = new ArrayList<>();
    private YADynamicAda mAdapter;

    @Override
    protected void initArguments(Bundle arguments) {
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_da_ting;
    }

    @Override
    protected void initView() {
        // Looked up through the hosting activity rather than the fragment's own root, so these ids
        // are found only once this fragment's layout is part of the activity's view hierarchy.
        dt_recyclerView = getActivity().findViewById(R.id.dt_recyclerView);
        dt_nullData = getActivity().findViewById(R.id.dt_nullData);
        dt_publishBtn = getActivity().findViewById(R.id.dt_publishBtn);
    }

    @Override
    protected void initListener() {
        dt_publishBtn.setOnClickListener(this);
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
        // Reloading here rather than in loadData means posts added, deleted or blocked on other
        // screens show up whenever this screen returns to the front.
        reload();
    }

    private void reload() {
        // Clear then addAll keeps the same list object; an empty result leaves mList empty and
        // setAdapter shows the empty text.
        mList.clear();
        mList.addAll(DynamicDbController.getInstance(getActivity()).searchAll());
        setAdapter();
    }

    public void setAdapter() {
        // The adapter is created on the first non-empty load only. An empty first load leaves
        // mAdapter null and just swaps visibility, and later loads reuse the adapter with
        // notifyDataSetChanged.
        if (mList.size() > 0) {
            if (mAdapter == null) {
                dt_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mAdapter = new YADynamicAda(getActivity(), mList);
                mAdapter.setOnItemClickListener(this);
                dt_recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            dt_recyclerView.setVisibility(View.VISIBLE);
            dt_nullData.setVisibility(View.GONE);
        } else {
            dt_recyclerView.setVisibility(View.GONE);
            dt_nullData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        final YADynamicInfo d = mList.get(position);
        // Branches are tested in order and only one runs; a tap on a view whose id matches none,
        // or on my own avatar, does nothing.
        if (view.getId() == R.id.ll_subBtn || view.getId() == R.id.tv_plBtn) {
            // The detail screen gets a fresh YADynamicDetailsInfo with all 21 fields copied one by
            // one, so a field added to YADynamicInfo must be copied here too or it arrives at its
            // default.
            YADynamicDetailsInfo info = new YADynamicDetailsInfo();
            info.setAutoincrementID(d.getAutoincrementID());
            info.setId(d.getId());
            info.setHeadimg(d.getHeadimg());
            info.setNickname(d.getNickname());
            info.setTag(d.getTag());
            info.setTime(d.getTime());
            info.setDesc(d.getDesc());
            info.setPhotos(d.getPhotos());
            info.setReadNum(d.getReadNum());
            info.setCommentNum(d.getCommentNum());
            info.setLikeNum(d.getLikeNum());
            info.setIsCommentUser(d.getIsCommentUser());
            info.setIsLikeUser(d.getIsLikeUser());
            info.setCommentTxt(d.getCommentTxt());
            info.setPhone(d.getPhone());
            info.setSex(d.getSex());
            info.setCity(d.getCity());
            info.setState(d.getState());
            info.setCountry(d.getCountry());
            info.setAge(d.getAge());
            info.setIsblack(d.getIsblack());
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamicDetailsInfo", info);
            AppManager.getInstance().jumpActivity(getActivity(), YADynamicDetailsAc.class, bundle);
        } else if (view.getId() == R.id.iv_dyimg && !d.getPhone().equals(PreferencesUtils.getPhone())) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", d.getPhone());
            AppManager.getInstance().jumpActivity(getActivity(), YAUserInfoAc.class, bundle);
        } else if (view.getId() == R.id.tv_likeBtn) {
            // The like state is read from PreferencesUtils, while the updated list is written into
            // the user row loaded here.
            UserInfo me = UserDbController.getInstance(getActivity()).searchGetUserInfo(PreferencesUtils.getPhone());
            // Toggle: if the post id is already in the like list it is removed and likeNum drops
            // by 1; otherwise id plus comma is appended and likeNum rises by 1. For example, list
            // "3," and post 7 become "3,7,", with likeNum going from 4 to 5.
            if (YaStringUtils.hasEntry(PreferencesUtils.getLikeDynamic(), d.getId())) {
                me.setLikeDynamic(YaStringUtils.removeEntry(PreferencesUtils.getLikeDynamic(), d.getId()));
                d.setLikeNum(d.getLikeNum() - 1);
                d.setIsLikeUser(d.getIsLikeUser().replace(PreferencesUtils.getPhone() + ",", ""));
            } else {
                me.setLikeDynamic(PreferencesUtils.getLikeDynamic() + d.getId() + ",");
                d.setLikeNum(d.getLikeNum() + 1);
                d.setIsLikeUser(d.getIsLikeUser() + PreferencesUtils.getPhone() + ",");
            }
            // Both rows are written before setAdapter redraws from the in-memory d, which was
            // changed in place inside mList.
            UserDbController.getInstance(getActivity()).update(getActivity(), me);
            DynamicDbController.getInstance(getActivity()).update(d);
            setAdapter();
        } else if (view.getId() == R.id.iv_moreBtn && d.getPhone().equals(PreferencesUtils.getPhone())) {
            YaDialogUtils.getInstance().showToastDialog(getActivity(), "温馨提示", "确定删除当前攻略吗", "再想想", "确定删除", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                @Override
                public void OnRightBtnClick(List<String> s) {
                    // Deletes by id, then reload re-reads the whole list so both the removed row
                    // and the empty state are refreshed.
                    DynamicDbController.getInstance(getActivity()).delete(d.getId());
                    reload();
                    CustomToast.INSTANCE.showToast(getActivity(), "删除成功!");
                }

                @Override
                public void OnLeftBtnClick(List<String> s) {
                }
            });
        } else if (view.getId() == R.id.iv_moreBtn) {
            YaDialogUtils.getInstance().showSetUserToastDialog(getActivity(), "加入黑名单", "举报此内容", new YaDialogUtils.DialogThreeBtnClickListener() {
                @Override
                public void OnTopClick() {
                    YaDialogUtils.getInstance().showToastDialog(getActivity(), "温馨提示", "确定把 “" + d.getNickname() + "“ 加入黑名单?", "取消", "加入黑名单", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnRightBtnClick(List<String> s) {
                            // Records the blocked phone in preferences, then appends it plus a
                            // comma to the user's stored block list, so "A," becomes "A,B,".
                            PreferencesUtils.setChangedUserPhone(getActivity(), d.getPhone());
                            UserInfo me = UserDbController.getInstance(getActivity()).searchGetUserInfo(PreferencesUtils.getPhone());
                            me.setBlockUserPhone(PreferencesUtils.getBlockUserPhone() + d.getPhone() + ",");
                            UserDbController.getInstance(getActivity()).update(getActivity(), me);
                            reload();
                        }

                        @Override
                        public void OnLeftBtnClick(List<String> s) {
                        }
                    });
                }

                @Override
                public void OnCenterClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", d.getNickname());
                    bundle.putInt("type", 1);
                    AppManager.getInstance().jumpActivity(getActivity(), YARepoetAc.class, bundle);
                }

                @Override
                public void OnBottomClick() {
                }
            });
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dt_publishBtn) {
            // A null bundle makes jumpActivity start the publish screen with no extras.
            AppManager.getInstance().jumpActivity(getActivity(), YAAddDynamic.class, null);
        }
    }
}
