/*
 * Shows the logged-in user's own posts in a vertical list and handles taps on each row. Every
 * resume calls onRefresh, which after a half-second delay reloads mList from DynamicDbController
 * by the phone stored in PreferencesUtils and hands it to setAdapter. On its first non-empty call
 * setAdapter builds the adapter, and afterwards it only notifies it. Row taps arrive in
 * onItemClick, which branches on the id of the tapped child view: open details, open another
 * user's profile, delete or report, or toggle a like. Branches that change data write to the
 * databases first, then either update mList and call setAdapter or reload through onRefresh. The
 * title bar's more button opens the screen for adding a post.
 */
package com.brabevia.a.library.ui.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseFragment;
import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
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
 * One instance serves as the refresh listener, as the adapter's row click listener (registered in
 * setAdapter) and as title_more's click listener (registered in initListener).
 */
public class MineFragment extends YABaseFragment implements SwipeRefreshLayout.OnRefreshListener  , YADynamicAda.OnItemClickListener {
    /**
     * Backing list shared by the adapter, the refresh task and every click branch; positions given
     * to onItemClick index into it. It is changed in place, and each change is followed by
     * setAdapter so the visible rows follow it.
     */
    private List<YADynamicInfo> mList = new ArrayList<>();
    private RecyclerView recyclerView3;
    private TextView tv_nullData3;
    private ImageView title_more;
    private YADynamicAda mAdapter;
    private TextView tv_title;
    private ImageView iv_back;
    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int initRootView() {
        return R.layout.lib_fragment_mine;
    }

    @Override
    protected void initView() {
        // Views are looked up in the host activity's view tree rather than the fragment's own
        // root, so these ids must already be attached there when initView runs; a missing id
        // yields null and the setVisibility call below throws.
        recyclerView3=getActivity().findViewById(R.id.recyclerView3);
        tv_nullData3=getActivity().findViewById(R.id.tv_nullData3);
        title_more=getActivity().findViewById(R.id.title_more);
        // The more button is made visible here; onClick uses it to open the add-post screen.
        title_more.setVisibility(View.VISIBLE);
        tv_nullData3.setText("暂无数据");

    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }
    /**
     * Syncs the list views with mList. On the first non-empty call it creates a vertical layout
     * manager and an adapter over mList and registers this fragment for row clicks; later calls
     * only notify that adapter. With an empty list the RecyclerView is hidden and tv_nullData
     * shown, and no adapter is created, so a first load of zero posts leaves mAdapter null until
     * posts appear. Any exception is caught and discarded, leaving the views as they were.
     */
    public void setAdapter(){
        try {
            if (mList.size()>0){
                if (mAdapter==null){
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView3.setLayoutManager(manager);
                    mAdapter = new YADynamicAda(getActivity(),mList);
                    mAdapter.setOnItemClickListener(this);
                    recyclerView3.setAdapter(mAdapter);
                }else {
                    mAdapter.notifyDataSetChanged();
                }
                recyclerView3.setVisibility(View.VISIBLE);
                tv_nullData3.setVisibility(View.GONE);
            }else {
                recyclerView3.setVisibility(View.GONE);
                tv_nullData3.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void initListener() {
        // title_more is the only view given this listener here; onClick filters by its id.
        title_more.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void loadData() {

    }


    /**
     * Called on every resume and after a user is blocked. The no-argument Handler posts to the
     * current thread's looper, so the task runs there 500 ms later. It refills mList in place, so
     * an adapter built earlier still holds the same list object, then redraws and closes
     * YaLoadingDialog.
     */
    @Override
    public void onRefresh() {
        //延时0.5秒刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                // Only posts whose owner phone matches the phone saved in PreferencesUtils are
                // loaded.
                mList.addAll(DynamicDbController.getInstance(getActivity()).searchMyAll(PreferencesUtils.getPhone()));
                //通知数据发生了改变
                setAdapter();
                YaLoadingDialog.closeDialog();
            }
        }, 500);
    }

    /**
     * Dispatches on the id of the child view tapped inside the row at position. The dialog
     * callbacks below capture position when the tap happens and still use it when a button is
     * pressed later.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Both the body and the comment button open the details screen with a YADynamicDetailsInfo
        // carrying every field of the row, passed under the key dynamicDetailsInfo.
        if (view.getId() == R.id.ll_subBtn || view.getId() == R.id.tv_plBtn) {
            Bundle bundle = new Bundle();
            YADynamicDetailsInfo dynamicDetailsInfo=new YADynamicDetailsInfo();
            dynamicDetailsInfo.setAutoincrementID(mList.get(position).getAutoincrementID());
            dynamicDetailsInfo.setId(mList.get(position).getId());
            dynamicDetailsInfo.setHeadimg(mList.get(position).getHeadimg());
            dynamicDetailsInfo.setNickname(mList.get(position).getNickname());
            dynamicDetailsInfo.setTag(mList.get(position).getTag());
            dynamicDetailsInfo.setTime(mList.get(position).getTime());
            dynamicDetailsInfo.setDesc(mList.get(position).getDesc());
            dynamicDetailsInfo.setPhotos(mList.get(position).getPhotos());
            dynamicDetailsInfo.setReadNum(mList.get(position).getReadNum());
            dynamicDetailsInfo.setCommentNum(mList.get(position).getCommentNum());
            dynamicDetailsInfo.setLikeNum(mList.get(position).getLikeNum());
            dynamicDetailsInfo.setIsCommentUser(mList.get(position).getIsCommentUser());
            dynamicDetailsInfo.setIsLikeUser(mList.get(position).getIsLikeUser());
            dynamicDetailsInfo.setCommentTxt(mList.get(position).getCommentTxt());
            dynamicDetailsInfo.setPhone(mList.get(position).getPhone());
            dynamicDetailsInfo.setSex(mList.get(position).getSex());
            dynamicDetailsInfo.setCity(mList.get(position).getCity());
            dynamicDetailsInfo.setState(mList.get(position).getState());
            dynamicDetailsInfo.setCountry(mList.get(position).getCountry());
            dynamicDetailsInfo.setAge(mList.get(position).getAge());
            dynamicDetailsInfo.setIsblack(mList.get(position).getIsblack());
            bundle.putSerializable("dynamicDetailsInfo", dynamicDetailsInfo);
            AppManager.getInstance().jumpActivity(getActivity(), YADynamicDetailsAc.class, bundle);
        } else if (view.getId() == R.id.iv_dyimg) {
            //进入用户详情
            if (!mList.get(position).getPhone().equals(PreferencesUtils.getPhone())){
                // Reached only for another user's avatar; tapping one's own avatar does nothing.
                // YAUserInfoAc receives that user's phone under the key phone.
                Bundle bundle = new Bundle();
                bundle.putString("phone", mList.get(position).getPhone());
                AppManager.getInstance().jumpActivity(getActivity(), YAUserInfoAc.class, bundle);
            }
        }  else if (view.getId() == R.id.iv_moreBtn) {
            //更多选项
            if (mList.get(position).getPhone().equals(PreferencesUtils.getPhone())){
                //删除动态
                YaDialogUtils.getInstance().showToastDialog(getActivity(), "温馨提示", "确定删除当前攻略吗", "再想想", "确定删除", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                    @Override
                    public void OnRightBtnClick(List<String> list) {
                        // Deletes the stored post by its id before removing the row, using the
                        // position fixed when the dialog opened.
                        DynamicDbController.getInstance(getActivity()).delete(mList.get(position).getId());
                        mList.remove(position);
                        setAdapter();
                        CustomToast.INSTANCE.showToast(getActivity(), "删除成功!");
                    }

                    @Override
                    public void OnLeftBtnClick(List<String> list) {

                    }
                });
            }else {
                //举报
                YaDialogUtils.getInstance().showSetUserToastDialog(getActivity(), "加入黑名单", "举报此内容", new YaDialogUtils.DialogThreeBtnClickListener() {
                    @Override
                    public void OnTopClick() {
                        // The top button asks for confirmation before blocking the post's author.
                        YaDialogUtils.getInstance().showToastDialog(getActivity(), "温馨提示", "确定把 “" + mList.get(position).getNickname() + "“ 加入黑名单?", "取消", "加入黑名单", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnRightBtnClick(List<String> list) {
                                // Records the blocked user's phone, then rebuilds the whole user
                                // record from the values cached in PreferencesUtils. In the
                                // rebuilt record the block list is extended, while the other
                                // fields take their cached values.
                                PreferencesUtils.setChangedUserPhone(getActivity(), mList.get(position).getPhone());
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

                                // The block list is a comma-terminated string, and the author's
                                // phone plus a comma is appended. For example, list "a," with
                                // phone "b" gives "a,b,". No presence check is made, so a phone
                                // already listed is appended again.
                                userInfo.setBlockUserPhone(PreferencesUtils.getBlockUserPhone() + mList.get(position).getPhone() + ",");
                                userInfo.setLikeDynamic(PreferencesUtils.getLikeDynamic());
                                userInfo.setLikeUser(PreferencesUtils.getLikeUser());
                                userInfo.setCommentUserDynamic(PreferencesUtils.getCommentUserDynamic());
                                userInfo.setFocusOnUser(PreferencesUtils.getFocusOnUser());
                                userInfo.setFanUser(PreferencesUtils.getFanUser());
                                userInfo.setPostUser(PreferencesUtils.getPostUser());
                                UserDbController.getInstance(getActivity()).update(getActivity(), userInfo);
                                // Shows a loading dialog for 2 s, then closes it and reloads
                                // through onRefresh, which adds its own 500 ms delay.
                                YaLoadingDialog.showLoading();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        YaLoadingDialog.closeDialog();
                                        onRefresh();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void OnLeftBtnClick(List<String> list) {

                            }
                        });
                    }

                    @Override
                    public void OnCenterClick() {
                        // The middle button opens YARepoetAc with the author's nickname under
                        // username and type 1.
                        Bundle bundle = new Bundle();
                        bundle.putString("username", mList.get(position).getNickname());
                        bundle.putInt("type", 1);
                        AppManager.getInstance().jumpActivity(getActivity(), YARepoetAc.class, bundle);
                    }

                    @Override
                    public void OnBottomClick() {

                    }
                });
            }
        } else if (view.getId() == R.id.tv_likeBtn) {
            //喜欢动态
            UserInfo userInfo = new UserInfo();
            // Builds a full user record from PreferencesUtils and a copy of the row. The like
            // list, like count and liker list are left unset here and filled in by the toggle
            // below.
            YADynamicInfo dynamicInfo = new YADynamicInfo();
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

            dynamicInfo.setId(mList.get(position).getId());
            dynamicInfo.setHeadimg(mList.get(position).getHeadimg());
            dynamicInfo.setNickname(mList.get(position).getNickname());
            dynamicInfo.setTag(mList.get(position).getTag());
            dynamicInfo.setTime(mList.get(position).getTime());
            dynamicInfo.setDesc(mList.get(position).getDesc());
            dynamicInfo.setPhotos(mList.get(position).getPhotos());
            dynamicInfo.setReadNum(mList.get(position).getReadNum());
            dynamicInfo.setCommentNum(mList.get(position).getCommentNum());
            dynamicInfo.setIsCommentUser(mList.get(position).getIsCommentUser());
            dynamicInfo.setCommentTxt(mList.get(position).getCommentTxt());
            dynamicInfo.setPhone(mList.get(position).getPhone());
            dynamicInfo.setSex(mList.get(position).getSex());
            dynamicInfo.setCity(mList.get(position).getCity());
            dynamicInfo.setState(mList.get(position).getState());
            dynamicInfo.setCountry(mList.get(position).getCountry());
            dynamicInfo.setAge(mList.get(position).getAge());
            dynamicInfo.setIsblack(mList.get(position).getIsblack());
            // If the dynamic's id is a whole entry of the like list, that entry is removed;
            // otherwise it is added. For example, with list "3,77,7," and id 7, the list becomes
            // "3,77," and a like count of 4 becomes 3. With id 9, it becomes "3,77,7,9," and the
            // count becomes 5.
            if (YaStringUtils.hasEntry(PreferencesUtils.getLikeDynamic(), mList.get(position).getId())) {
                userInfo.setLikeDynamic(YaStringUtils.removeEntry(PreferencesUtils.getLikeDynamic(), mList.get(position).getId()));
                dynamicInfo.setLikeNum(mList.get(position).getLikeNum() - 1);
                dynamicInfo.setIsLikeUser(mList.get(position).getIsLikeUser().replaceAll(mList.get(position).getPhone() + ",", ""));
            } else {
                userInfo.setLikeDynamic(PreferencesUtils.getLikeDynamic() + String.valueOf(mList.get(position).getId()) + ",");
                dynamicInfo.setLikeNum(mList.get(position).getLikeNum() + 1);
                dynamicInfo.setIsLikeUser(mList.get(position).getIsLikeUser() + mList.get(position).getPhone() + ",");
            }

            // The user record is written first and the dynamic second; the row then takes the
            // stored copy, so the redraw and the next toggle start from the new count.
            UserDbController.getInstance(getActivity()).update(getActivity(), userInfo);
            DynamicDbController.getInstance(getActivity()).update(dynamicInfo);
            mList.set(position, dynamicInfo);
            setAdapter();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Only title_more is registered for clicks, by initListener; it opens YAAddDynamic with no
     * bundle.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.title_more){
            AppManager.getInstance().jumpActivity(getActivity(), YAAddDynamic.class, null);
        }
    }
}
