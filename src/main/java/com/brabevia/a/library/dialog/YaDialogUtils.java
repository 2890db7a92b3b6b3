/*
 * Builds the app's modal dialogs from a few shared layouts. build inflates dialog_ya_toast, and
 * callers then reveal optional views in it (v_pic, et_input, iv_head) and wire its buttons through
 * showTwoBtn or one of the two showOneBtn overloads. Every handler those helpers attach dismisses
 * the dialog before calling the listener, and the helper then calls show. The three-choice menu
 * uses a separate bottom-pinned sheet layout. The radio and date selectors are separate dialog
 * classes that are only constructed and shown here.
 */
package com.brabevia.a.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.brabevia.a.library.R;
import com.brabevia.a.library.bean.YaUserDataModel;
import com.brabevia.a.library.ui.act.YAAddDynamic;
import com.brabevia.a.library.utils.GlideRoundTransUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YaDialogUtils {
    /**
     * This is the only field, and every method works only on the dialog it creates, so one shared
     * instance carries nothing from one call to the next.
     */
    private static final YaDialogUtils instance = new YaDialogUtils();

    public static YaDialogUtils getInstance() {
        return instance;
    }

    /**
     * The list is the payload handed to showTwoBtn. It is an empty ArrayList from showToastDialog
     * and the fixed three-item list from showMatchUserDialog, and both buttons receive the same
     * instance.
     */
    public interface DialogTwoBtnClickListener {
        void OnLeftBtnClick(List<String> list);

        void OnRightBtnClick(List<String> list);
    }

    public interface DialogOneBtnClickListener {
        void OnOneClick();
    }

    /**
     * msg depends on the caller. The private showOneBtn passes back its body text, showDestination
     * passes the destination name, and showComment passes the typed comment.
     */
    public interface DialogOneBtnBackClickListener {
        void OnOneClick(String msg);
    }

    public interface DialogThreeBtnClickListener {
        void OnTopClick();

        void OnCenterClick();

        void OnBottomClick();
    }

    /** dialog_ya_toast with its texts; a null text hides its view. */
    private Dialog build(Context context, String title, String text, String left, String right, boolean cancelable) {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.YAdialog_center);
        dialog.setContentView(R.layout.dialog_ya_toast);
        // When cancelable is false, the back key does not close the dialog. The one-button notices
        // pass false, so only their button can close them.
        dialog.setCancelable(cancelable);
        setText(dialog, R.id.tv_title, title);
        setText(dialog, R.id.tv_text, text);
        setText(dialog, R.id.tv_left, left);
        setText(dialog, R.id.tv_right, right);
        return dialog;
    }

    private void setText(Dialog dialog, int id, String text) {
        // findViewById works here only because build has already called setContentView. An id
        // missing from the content view would give null, and the next call would throw.
        TextView tv = dialog.findViewById(id);
        if (text == null) {
            // GONE takes the view out of the layout entirely. With a null left text, as in
            // showOneBtn, only tv_right is left in the button row.
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
        }
    }

    private void showTwoBtn(Dialog dialog, DialogTwoBtnClickListener listener, List<String> data) {
        dialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is gone before the listener runs, so a listener that opens another
                // dialog or screen does not find this one still on top.
                dialog.dismiss();
                listener.OnLeftBtnClick(data);
            }
        });
        dialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.OnRightBtnClick(data);
            }
        });
        dialog.show();
    }

    private void showOneBtn(Context context, String title, String text, DialogOneBtnBackClickListener listener) {
        // The left text is null, so tv_left is hidden and only the fixed confirm button (确定)
        // remains. cancelable is false, so that button is the only way to close the dialog.
        Dialog dialog = build(context, title, text, null, "确定", false);
        dialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener gets back the same body text that was shown. For example,
                // showReceive gets "获得10张机票".
                listener.OnOneClick(text);
            }
        });
        dialog.show();
    }

    public void showToastDialog(Context context, String title, String text, String left, String right,
                                boolean cancelable, DialogTwoBtnClickListener listener) {
        // No data goes with these buttons, so the listener receives a fresh empty list.
        showTwoBtn(build(context, title, text, left, right, cancelable), listener, new ArrayList<>());
    }

    public void showSignOutOrDelUserToastDialog(Context context, String title, String text, String left, String right,
                                                boolean cancelable, DialogTwoBtnClickListener listener) {
        // This passes everything through unchanged, so it behaves exactly like showToastDialog.
        showToastDialog(context, title, text, left, right, cancelable, listener);
    }

    public void showSetUserToastDialog(Context context, String top, String center, DialogThreeBtnClickListener listener) {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.YAdialog_center);
        dialog.setContentView(R.layout.dialog_ya_sheet);
        // getWindow is used after setContentView. The window is stretched to full width and its
        // gravity set to bottom, so the sheet sits along the bottom edge of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Only the top and centre rows take caller text. tv_bottom keeps the text from its layout
        // and only gets a click handler.
        TextView tv_top = dialog.findViewById(R.id.tv_top);
        TextView tv_center = dialog.findViewById(R.id.tv_center);
        tv_top.setText(top);
        tv_center.setText(center);
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.OnTopClick();
            }
        });
        tv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.OnCenterClick();
            }
        });
        dialog.findViewById(R.id.tv_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.OnBottomClick();
            }
        });
        dialog.show();
    }

    /**
     * Each destination wrapper fixes a name and a #RRGGBB colour. For example, showMountEmei
     * passes 峨眉山 and #2E8B57, which becomes the title, the label and the background of v_pic.
     */
    public void showImperialpalace(Activity activity, DialogOneBtnBackClickListener listener, int requestCode) {
        showDestination(activity, listener, requestCode, "故宫", "#B03A2E");
    }

    public void showMountEmei(Activity activity, DialogOneBtnBackClickListener listener, int requestCode) {
        showDestination(activity, listener, requestCode, "峨眉山", "#2E8B57");
    }

    public void showShenNongJia(Activity activity, DialogOneBtnBackClickListener listener, int requestCode) {
        showDestination(activity, listener, requestCode, "神农架", "#556B2F");
    }

    public void showHukouWaterfall(Activity activity, DialogOneBtnBackClickListener listener, int requestCode) {
        showDestination(activity, listener, requestCode, "壶口瀑布", "#B7791F");
    }

    public void showVictoriaHarbour(Activity activity, DialogOneBtnBackClickListener listener, int requestCode) {
        showDestination(activity, listener, requestCode, "维多利亚港", "#1F5FA8");
    }

    /** The destination's name over a block of its colour; the button opens YAAddDynamic for result. */
    private void showDestination(Activity activity, DialogOneBtnBackClickListener listener, int requestCode,
                                 String name, String color) {
        // Unlike the private showOneBtn, this dialog can be cancelled. The body text is built from
        // the name, so the same template serves all five destinations.
        Dialog dialog = build(activity, name, "发布一篇" + name + "的旅行攻略，完成本次旅行", null, "出发", true);
        TextView v_pic = dialog.findViewById(R.id.v_pic);
        v_pic.setVisibility(View.VISIBLE);
        v_pic.setText(name);
        // Color.parseColor throws IllegalArgumentException for a malformed string. Each wrapper
        // here passes a literal in #RRGGBB form.
        v_pic.setBackgroundColor(Color.parseColor(color));
        dialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The result comes back to this activity's onActivityResult under requestCode. The
                // listener is called after startActivityForResult and receives the destination
                // name, not the result.
                activity.startActivityForResult(new Intent(activity, YAAddDynamic.class), requestCode);
                listener.OnOneClick(name);
            }
        });
        dialog.show();
    }

    /**
     * These four notices differ only in title and body. All of them go through the non-cancelable
     * one-button path and hand their body text back to the listener.
     */
    public void showLingQuYes(Context context, DialogOneBtnBackClickListener listener) {
        showOneBtn(context, "领取成功", "机票已放入你的账户", listener);
    }

    public void showUpgrade(Context context, DialogOneBtnBackClickListener listener) {
        showOneBtn(context, "升级成功", "旅行箱已升级，消耗20张机票，可领取一次10张机票", listener);
    }

    public void showReceive(Context context, DialogOneBtnBackClickListener listener) {
        showOneBtn(context, "领取成功", "获得10张机票", listener);
    }

    public void showgame(Context context, DialogOneBtnBackClickListener listener) {
        showOneBtn(context, "旅行箱规则", "1. 机票满20张时可升级旅行箱，每次升级消耗20张机票；\n"
                + "2. 每次升级后可领取一次10张机票；\n"
                + "3. 旅行箱共五级：铜、铁、黄金、铂金、钻石，钻石为满级。", listener);
    }

    public void showMatchingToast(Context context, DialogOneBtnClickListener listener) {
        // This uses the Dialog overload because the listener takes no argument.
        showOneBtn(build(context, "恭喜", "本次获得2分", null, "确定", false), listener);
    }

    /**
     * This overload wires an already built dialog. It lets callers such as the match dialogs set
     * up extra views before the dialog is shown.
     */
    private void showOneBtn(Dialog dialog, DialogOneBtnClickListener listener) {
        dialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.OnOneClick();
            }
        });
        dialog.show();
    }

    public void showComment(Activity activity, DialogOneBtnBackClickListener listener) {
        // The body text is null, so tv_text is hidden and the revealed et_input takes its place.
        Dialog dialog = build(activity, "写评论", null, "取消", "确定", true);
        EditText et_input = dialog.findViewById(R.id.et_input);
        et_input.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and never reaches the listener.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is passed as typed. It may be empty, because nothing here checks it.
                listener.OnOneClick(et_input.getText().toString());
            }
        });
        dialog.show();
    }

    /** Both buttons pass [phone, headimg, nickname]: the left opens the profile, the right the chat. */
    public void showMatchUserDialog(Activity activity, YaUserDataModel user, DialogTwoBtnClickListener listener) {
        // The nickname fills the body line under the fixed title.
        Dialog dialog = build(activity, "匹配成功", user.getNickname(), "看主页", "去聊天", true);
        showHead(dialog, activity, user.getHeadimg());
        // Arrays.asList returns a fixed-size list, so a listener that tries to add or remove items
        // gets UnsupportedOperationException.
        showTwoBtn(dialog, listener, Arrays.asList(user.getPhone(), user.getHeadimg(), user.getNickname()));
    }

    public void showMatchGirlfriendDialog(Activity activity, DialogOneBtnClickListener listener, YaUserDataModel user) {
        // The body joins nickname, two spaces, age and 岁. For example, nickname X and age 22 give
        // "X  22岁".
        Dialog dialog = build(activity, "为你匹配到", user.getNickname() + "  " + user.getAge() + "岁",
                null, "确定", true);
        showHead(dialog, activity, user.getHeadimg());
        showOneBtn(dialog, listener);
    }

    /**
     * This makes iv_head visible and leaves loading of the url to GlideRoundTransUtils.
     */
    private void showHead(Dialog dialog, Context context, String url) {
        ImageView iv_head = dialog.findViewById(R.id.iv_head);
        iv_head.setVisibility(View.VISIBLE);
        GlideRoundTransUtils.loadHeadImg(context, iv_head, url);
    }

    public void showRadioButtonSelectDialog(Activity activity, String cancel, String ok, String title, String current,
                                            String[] items, YaRadioButtonSelectDialog.SelectDialogListener listener) {
        // Both selector methods construct their dialog class with the arguments unchanged and show
        // it at once.
        new YaRadioButtonSelectDialog(activity, cancel, ok, title, current, items, listener).show();
    }

    public void showStatisticsTimeChoiceDialog(Activity activity, String current,
                                               YaStatisticsTimeChoiceDialog.StatisticsTimeChoiceListener listener) {
        new YaStatisticsTimeChoiceDialog(activity, current, listener).show();
    }
}
