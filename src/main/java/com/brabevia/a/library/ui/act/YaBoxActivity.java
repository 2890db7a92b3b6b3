/*
 * Runs the travel-box upgrade screen, which holds a ticket count and a box level between launch
 * and return. The count and level arrive as intent extras in initListener. An upgrade spends
 * tickets and moves the level up one step through upgradeType, and each upgrade unlocks a single
 * claim that gives tickets back. Leaving by the back icon or the back key writes the current level
 * and count into the result for the caller.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.enums.HierarchyType;
import com.brabevia.a.library.utils.CustomToast;

public class YaBoxActivity extends YABaseActivity {

    private TextView tv_title;
    private ImageView title_more;
    private TextView tv_guize;
    /**
     * Set by a successful upgrade and cleared by a claim, so at most one claim is pending however
     * many upgrades happen first.
     */
    private boolean canClaim = false;
    private TextView tv_btn;
    private TextView tv_btn1;
    private ImageView iv_back;
    private TextView tv_upgrade;
    private TextView tv_box;
    private HierarchyType hierarchyType;
    /**
     * The ticket threshold: an upgrade needs at least 20 tickets and costs 20.
     */
    int  upgradeThreshold=20;
    /**
     * The ticket balance for this screen; it starts from the "used" extra and changes only through
     * upgrades and claims.
     */
    int  count = 0;

    private static final int REQUEST_CODE_TO_PICTURE = 241;


    @Override
    protected int initRootView() {
        return R.layout.activity_box;
    }

    @Override
    protected void initViews() {
        tv_title = findViewById(R.id.tv_title);
        title_more = findViewById(R.id.title_more);
        tv_guize = findViewById(R.id.tv_guize);
        tv_btn = findViewById(R.id.tv_btn);
        tv_btn1 = findViewById(R.id.tv_btn1);
        iv_back = findViewById(R.id.iv_back);
        tv_upgrade = findViewById(R.id.tv_upgrade);
        tv_box = findViewById(R.id.tv_box);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        tv_title.setText("旅行箱");
        // The rules label is wired here rather than in initListener, and its dialog callback does
        // nothing, so the dialog only displays.
        tv_guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YaDialogUtils.getInstance().showgame(YaBoxActivity.this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                    @Override
                    public void OnOneClick(String ret) {
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        tv_btn.setOnClickListener(this);
        tv_btn1.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_box.setOnClickListener(this);
        tv_upgrade.setOnClickListener(this);
        final  Intent intent = this.getIntent();
        if (intent!=null) {
                    // The launching intent must carry extras with a numeric string under "used";
                    // Integer.parseInt throws NumberFormatException on anything else.
                    count = Integer.parseInt(intent.getExtras().getString("used"));
                    hierarchyType = (HierarchyType) intent.getExtras().get("hierarchyType");
                    Log.e("count",count+"...");
        }
        // A missing level falls back to the lowest one, so hierarchyTypeText and upgradeType below
        // always get a non-null value to switch on.
        if (hierarchyType==null) {
            hierarchyType=HierarchyType.MEDAL_BRONZE;
        }
        // Example: count 15 shows "还需5张机票". Only a count of 20 or more shows the upgrade prompt.
        if (count>=upgradeThreshold) {
            tv_upgrade.setText("你可以升级你的旅行箱了");
        }else
        {
            tv_upgrade.setText("距下个等级，还需"+(upgradeThreshold-count)+"张机票");
        }
        tv_box.setText(hierarchyTypeText(hierarchyType));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            final Intent intent = this.getIntent();
            // The launching intent is reused, so the caller gets its original extras back as well,
            // plus the level and an int "ticket" count, whereas the count came in as a string
            // under "used".
            intent.putExtra("hierarchyType", hierarchyType);
            intent.putExtra("ticket", count);
            //设置返回数据
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else if (view.getId() == R.id.tv_btn) {
            // The 20 tickets are deducted and the claim unlocked only below DIAMOND_BRONZE; there
            // the max-level check below answers and the tickets are kept.
            if (count>=upgradeThreshold && hierarchyType != HierarchyType.DIAMOND_BRONZE) {
                tv_btn.setClickable(true);
                tv_btn1.setClickable(true);
                canClaim=true;
                // The literal 20 is what is deducted, so changing upgradeThreshold alone moves the
                // check but not the cost. Example: count 20 at IRON_BRONZE drops to 0, and the
                // level then moves to GOLD_BRONZE.
                count-=20;
            }else if (count<upgradeThreshold) {
                tv_upgrade.setText("距下个等级，还需"+(upgradeThreshold-count)+"张机票");
                CustomToast.INSTANCE.showToast(this,"不满足升级条件");
                return;
            }
            if (hierarchyType == HierarchyType.DIAMOND_BRONZE) {
                CustomToast.INSTANCE.showToast(this,"你已满级，无需升级");
                tv_upgrade.setText("您已满级");
                return;
            }
            YaDialogUtils.getInstance().showUpgrade(this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                @Override
                public void OnOneClick(String ret) {
                }
            });
            // upgradeType changes the hierarchyType field itself, and that field is what
            // onBackPressed later returns; it runs only after the checks above have passed.
            tv_box.setText(hierarchyTypeText(upgradeType()));
        } else if (view.getId() == R.id.tv_btn1) {
            // canClaim allows one claim per successful upgrade, and each claim adds 10. Example: 25,
            // then upgrade to 5, then claim to 15.
            if (canClaim) {
                YaDialogUtils.getInstance().showReceive(this, new YaDialogUtils.DialogOneBtnBackClickListener() {
                    @Override
                    public void OnOneClick(String ret) {
                    }
                });
                canClaim=false;
                count+=10;
            }else {
                Toast.makeText(this, "已领取", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Maps a level to its box label; any value not listed leaves the empty label.
     */
    private String hierarchyTypeText(HierarchyType hierarchyType) {
        String label="";
        switch (hierarchyType) {
            case MEDAL_BRONZE:
                label="铜旅行箱";
                break;
            case IRON_BRONZE:
                label="铁旅行箱";
                break;
            case GOLD_BRONZE:
                label="黄金旅行箱";
                break;
            case PLATINUM_BRONZE:
                label="铂金旅行箱";
                break;
            case DIAMOND_BRONZE:
                label="钻石旅行箱";
                break;
        }
        return label;
        
    }

    @Override
    public void onBackPressed() {
        final Intent intent = this.getIntent();
        intent.putExtra("hierarchyType", hierarchyType);
        intent.putExtra("ticket", count);
        //设置返回数据
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


    /**
     * Advances the field one step from MEDAL_BRONZE through IRON, GOLD and PLATINUM to
     * DIAMOND_BRONZE, which stays where it is, and returns the new value.
     */
    private HierarchyType upgradeType() {
        if (hierarchyType==HierarchyType.MEDAL_BRONZE) {
            hierarchyType=HierarchyType.IRON_BRONZE;
            return hierarchyType;
        }else if (hierarchyType==HierarchyType.IRON_BRONZE) {
            hierarchyType=HierarchyType.GOLD_BRONZE;
            return hierarchyType;
        }else if (hierarchyType==HierarchyType.GOLD_BRONZE) {
            hierarchyType=HierarchyType.PLATINUM_BRONZE;
            return hierarchyType;
        }else if (hierarchyType==HierarchyType.PLATINUM_BRONZE) {
            hierarchyType=HierarchyType.DIAMOND_BRONZE;
            return hierarchyType;
        }else if (hierarchyType==HierarchyType.DIAMOND_BRONZE) {
            hierarchyType=HierarchyType.DIAMOND_BRONZE;
            return hierarchyType;
        }
            return hierarchyType;
    }



}
