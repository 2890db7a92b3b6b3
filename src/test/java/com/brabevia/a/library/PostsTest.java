/*
 * Drives the post screens end to end under Robolectric: publishing a post with photos, the post
 * details screen, and the lobby's feed and "my posts" lists. Each test starts from setUp, which
 * signs in SEED_PHONE and builds a lobby whose controller is kept so later steps can pause and
 * resume it. Helpers then follow each started intent into the next screen, read rows back from the
 * live views, and check the same state in DynamicDbController or PreferencesUtils. Posts are found
 * by id through a full scan of the stored posts, and a missing id gives null, which is how
 * deletions are asserted.
 */
package com.brabevia.a.library;

import static com.brabevia.a.library.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.ui.act.YAAddDynamic;
import com.brabevia.a.library.ui.act.YADynamicDetailsAc;
import com.brabevia.a.library.ui.act.YALogInCodeAc;
import com.brabevia.a.library.ui.act.YARepoetAc;
import com.brabevia.a.library.ui.act.YAUserInfoAc;
import com.brabevia.a.library.ui.act.YaDatingActivity;
import com.brabevia.a.library.ui.ent.YADynamicInfo;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The qualifier gives a 1000dp-tall screen, so the RecyclerViews lay out enough rows for the
 * getChildAt(n) lookups the tests rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PostsTest {
    /**
     * Kept beside the activity so backToLobby can cycle the same lobby's lifecycle instead of
     * building a new one.
     */
    private ActivityController<YaDatingActivity> lobbyCtl;
    private YaDatingActivity lobby;

    @Before
    public void setUp() throws Exception {
        // Signing in happens before the lobby is built, so the lobby is created with SEED_PHONE
        // already signed in; idle(600) then lets its start-up work and layout settle.
        resetAppManager();
        startMain();
        signIn(SEED_PHONE);
        lobbyCtl = Robolectric.buildActivity(YaDatingActivity.class).setup();
        lobby = lobbyCtl.get();
        idle(600);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent from the shadow's queue, so each
     * call checks the next launch only once and returns it for its extras.
     */
    private static Intent started(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Builds the target from the intent the source actually started, so the extras the source put
     * there reach the new screen.
     */
    private <T extends Activity> T open(Class<T> cls, Activity from) {
        T ac = Robolectric.buildActivity(cls, started(from, cls)).setup().get();
        idle(100);
        return ac;
    }

    /**
     * Pausing and resuming runs the lobby's resume-time code again, so changes made on other
     * screens can appear in its lists.
     */
    private void backToLobby() {
        lobbyCtl.pause().resume();
        idle(600);
    }

    /**
     * Idles first so pending loads and layout finish before the RecyclerView is looked up.
     */
    private RecyclerView list(int id) {
        idle(600);
        return lobby.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the resource id the like button's left compound drawable was inflated
     * from, not by pixels.
     */
    private static int heart(View root) {
        TextView like = root.findViewById(R.id.tv_likeBtn);
        return shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static int photos(View root) {
        return ((ViewGroup) root.findViewById(R.id.friends_circle_item_image_layout)).getChildCount();
    }

    /**
     * Clicks the button with this text in the newest dialog and idles so the click's effect shows
     * up before the next assertion.
     */
    private static void confirm(String button) {
        clickText(latestDialog().getWindow().getDecorView(), button);
        idle(100);
    }

    private YADynamicInfo stored(int id) {
        for (YADynamicInfo d : DynamicDbController.getInstance(lobby).searchAll()) {
            if (d.getId() == id) return d;
        }
        return null;
    }

    /** Likes the row's post and likes it again: heart, count and stored count go up and back. */
    private void likeTwice(RecyclerView list, int pos, int id) {
        // First pass expects the liked state (1) and the second the unliked state (0), so the same
        // button must toggle.
        for (int liked : new int[]{1, 0}) {
            list.getChildAt(pos).findViewById(R.id.tv_likeBtn).performClick();
            idle(100);
            View row = list.getChildAt(pos);
            assertEquals(liked == 1 ? R.mipmap.yya_like_true_pic : R.mipmap.yya_like_flase_pic, heart(row));
            // After the first click the expected value is "1|1|" plus SEED_PHONE and a comma, and
            // after the second it is "0|0|". This compares the shown count, the stored count and
            // the stored liker list in one assertion.
            assertEquals(liked + "|" + liked + "|" + (liked == 1 ? SEED_PHONE + "," : ""),
                    text(row, R.id.tv_likeBtn) + "|" + stored(id).getLikeNum() + "|" + stored(id).getIsLikeUser());
        }
    }

    /**
     * Writes a real 40x30 PNG into the app's files dir, so the picker result points at a file that
     * exists.
     */
    private Uri image(String name) throws Exception {
        File file = new File(lobby.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void publishGuideWithTwoPhotosPreviewDeleteAndSave() throws Exception {
        lobby.findViewById(R.id.dt_publishBtn).performClick();
        YAAddDynamic add = open(YAAddDynamic.class, lobby);
        View save = add.findViewById(R.id.tv_btn);
        // The first save has no text and gets the first toast. The second save has text but no
        // photo and gets the second, so the checks go in that order.
        save.performClick();
        assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_txt)).setText("湖边散步");
        save.performClick();
        assertEquals("请选择分享照片", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_txtBtn).performClick();
        // Picks a tag in the dialog and confirms it; the tag button's label then shows the chosen
        // tag.
        clickText(latestDialog().getWindow().getDecorView(), "美食");
        confirm("确定");
        assertEquals("美食", text(add.getWindow().getDecorView(), R.id.tv_txtBtn));

        GridView grid = add.findViewById(R.id.gridView);
        // With no photos yet, tapping cell 0 launches PictureSelectorActivity for a result with
        // request code 188.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        String picked = image("a.png").getPath();
        Intent data = galleryResult(picked, image("b.png").getPath());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, data);
        idle(100);
        // Two picked photos give three grid cells, and cell 0 holds the first picked path.
        assertEquals(3, grid.getChildCount());
        String first = (String) grid.getAdapter().getItem(0);
        assertEquals(picked, first);

        Dialog before = latestDialog();
        // Tapping a photo cell now opens a new dialog instead of the picker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNotSame(before, latestDialog());
        assertTrue(latestDialog().isShowing());

        // Long-pressing cell 1 (the second photo) and confirming the delete leaves two cells, so
        // only the first photo should be saved.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        confirm("删除");
        assertEquals(2, grid.getChildCount());

        save.performClick();
        // Saving sets RESULT_OK with "strategy" true at once; the activity only finishes after
        // idling 3500 ms.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("strategy", false));
        idle(3500);
        assertTrue(add.isFinishing());
        YADynamicInfo mine = DynamicDbController.getInstance(add).searchMyAll(SEED_PHONE).get(0);
        // The stored post joins desc, tag and photos: the photo list is the one remaining path
        // followed by a comma.
        assertEquals("湖边散步|美食|" + first + ",", mine.getDesc() + "|" + mine.getTag() + "|" + mine.getPhotos());
        backToLobby();
        View row = list(R.id.dt_recyclerView).getChildAt(0);
        assertEquals("湖边散步", text(row, R.id.tv_desc));
        assertEquals(1, photos(row));
    }

    @Test
    public void getCodeButtonCountsDownAndComesBack() {
        YALogInCodeAc ac = Robolectric.buildActivity(YALogInCodeAc.class).setup().get();
        ((EditText) ac.findViewById(R.id.et_text1)).setText(SEED_PHONE);
        TextView btn = ac.findViewById(R.id.tv_getCodeBtn);
        btn.performClick();
        // After 30 s of idling the button is disabled and shows "30s". After 31 s more (61 s in
        // all) it is enabled again with the resend label.
        idle(30000);
        assertFalse(btn.isEnabled());
        assertEquals("30s", btn.getText().toString());
        idle(31000);
        assertTrue(btn.isEnabled());
        assertEquals("重新发送", btn.getText().toString());
    }

    @Test
    public void myPostDetailsCountReadCommentLikeAndDelete() {
        clickText(lobby.getWindow().getDecorView(), "我的");
        View row = list(R.id.recyclerView3).getChildAt(0);
        assertEquals(2, photos(row));
        row.performClick();
        YADynamicDetailsAc details = open(YADynamicDetailsAc.class, lobby);
        View d = details.getWindow().getDecorView();
        // The read count shown on the details screen and the one stored for post 50101 are both
        // 13.
        assertEquals("13人阅读", text(d, R.id.tv_readNum));
        assertEquals(13, stored(50101).getReadNum());
        assertEquals(2, photos(d));

        RecyclerView comments = details.findViewById(R.id.recyclerView);
        // Each pass checks the comment list is still hidden before sending. A blank " " comment
        // therefore must not add anything, and only the second input counts.
        for (String input : new String[]{" ", "风景真好"}) {
            assertEquals(View.GONE, comments.getVisibility());
            details.findViewById(R.id.tv_plBtn).performClick();
            ((EditText) latestDialog().findViewById(R.id.et_input)).setText(input);
            latestDialog().findViewById(R.id.tv_send).performClick();
            idle(100);
        }
        assertEquals("1", text(d, R.id.tv_plBtn));
        assertEquals("风景真好", text(comments.getChildAt(0), R.id.tv_desc));
        // Tapping the comment and confirming the delete takes the count back to "0" and hides the
        // list again.
        comments.getChildAt(0).performClick();
        confirm("删除");
        assertEquals("0", text(d, R.id.tv_plBtn));
        assertEquals(View.GONE, comments.getVisibility());

        assertEquals(R.mipmap.yya_like_flase_pic, heart(d));
        // Each click on the details screen updates the count, the icon and the stored like count
        // at once, with no idle needed.
        details.findViewById(R.id.tv_likeBtn).performClick();
        assertEquals("1", text(d, R.id.tv_likeBtn));
        assertEquals(R.mipmap.yya_like_true_pic, heart(d));
        assertEquals(1, stored(50101).getLikeNum());
        details.findViewById(R.id.tv_likeBtn).performClick();
        assertEquals("0", text(d, R.id.tv_likeBtn));
        assertEquals(R.mipmap.yya_like_flase_pic, heart(d));

        // The overflow menu's delete removes post 50101 from storage, shows the success toast and
        // finishes the screen.
        details.findViewById(R.id.title_more).performClick();
        confirm("删除");
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        assertNull(stored(50101));
    }

    @Test
    public void othersPostReportAndBlockAuthor() {
        RecyclerView feed = list(R.id.dt_recyclerView);
        // Tapping row 1's avatar launches the profile screen for that row's author phone.
        feed.getChildAt(1).findViewById(R.id.iv_dyimg).performClick();
        assertEquals("13912345602", started(lobby, YAUserInfoAc.class).getStringExtra("phone"));
        assertEquals("阿远", text(feed.getChildAt(0), R.id.tv_name));
        feed.getChildAt(0).performClick();
        YADynamicDetailsAc details = open(YADynamicDetailsAc.class, lobby);
        View d = details.getWindow().getDecorView();
        assertEquals(2, photos(d));
        details.findViewById(R.id.tv_likeBtn).performClick();
        // Liking from details appends SEED_PHONE and a comma to post 50505's stored liker list.
        assertEquals(SEED_PHONE + ",", stored(50505).getIsLikeUser());

        details.findViewById(R.id.title_more).performClick();
        confirm("举报此内容");
        assertEquals("阿远", started(details, YARepoetAc.class).getStringExtra("username"));

        details.findViewById(R.id.title_more).performClick();
        // The first confirm picks the menu item and the second confirms the block dialog; after
        // 2000 ms the details screen finishes.
        confirm("加入黑名单");
        confirm("加入黑名单");
        idle(2000);
        assertTrue(details.isFinishing());
        assertEquals("18612345604,", PreferencesUtils.getBlockUserPhone());
        backToLobby();
        // After resuming, the blocked author's name no longer appears and the feed holds 5 posts.
        assertFalse(texts(lobby.getWindow().getDecorView()).contains("阿远"));
        assertEquals(5, list(R.id.dt_recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void myPostsListLikeAndDelete() {
        clickText(lobby.getWindow().getDecorView(), "我的");
        RecyclerView mine = list(R.id.recyclerView3);
        // Row 0 of "my posts" is post 50101 here.
        likeTwice(mine, 0, 50101);

        mine.getChildAt(0).findViewById(R.id.iv_moreBtn).performClick();
        // Deleting the only own post hides the list and shows the empty-state text, while the hall
        // feed still has 5 items.
        confirm("确定删除");
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertNull(stored(50101));
        assertEquals(View.GONE, mine.getVisibility());
        assertTrue(texts(lobby.getWindow().getDecorView()).contains("暂无数据"));
        clickText(lobby.getWindow().getDecorView(), "大厅");
        assertEquals(5, list(R.id.dt_recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void likeMatchesTheWholeIdNotAPartOfAnother() {
        // Stores a copy of post 50101 under id 101, whose digits are the tail of "50101", to show
        // likes match whole ids.
        YADynamicInfo part = stored(50101);
        part.setId(101);
        DynamicDbController.getInstance(lobby).insert(part);
        clickText(lobby.getWindow().getDecorView(), "我的");
        RecyclerView mine = list(R.id.recyclerView3);
        // Liking row 1 (post 50101) must leave row 0 (post 101) unliked.
        mine.getChildAt(1).findViewById(R.id.tv_likeBtn).performClick();
        idle(100);
        assertEquals(R.mipmap.yya_like_flase_pic, heart(mine.getChildAt(0)));
        likeTwice(mine, 0, 101);
        mine.getChildAt(0).performClick();
        YADynamicDetailsAc details = open(YADynamicDetailsAc.class, lobby);
        View d = details.getWindow().getDecorView();
        // The details screen for post 101 opens unliked even though "50101," is in the stored like
        // list.
        assertEquals(R.mipmap.yya_like_flase_pic, heart(d));
        // Liking appends "101," after "50101,", and unliking removes only that entry.
        for (String shown : new String[]{"1|50101,101,", "0|50101,"}) {
            details.findViewById(R.id.tv_likeBtn).performClick();
            assertEquals(shown, text(d, R.id.tv_likeBtn) + "|" + PreferencesUtils.getLikeDynamic());
        }
    }

    @Test
    public void feedLikesReportsBlocksAndDeletesMine() {
        RecyclerView feed = list(R.id.dt_recyclerView);
        likeTwice(feed, 0, 50505);
        // Reporting from the feed passes the author name and type 1, which are checked joined as
        // one string.
        feed.getChildAt(0).findViewById(R.id.iv_moreBtn).performClick();
        confirm("举报此内容");
        Intent report = started(lobby, YARepoetAc.class);
        assertEquals("阿远1", report.getStringExtra("username") + report.getIntExtra("type", 0));
        feed.getChildAt(0).findViewById(R.id.iv_moreBtn).performClick();
        confirm("加入黑名单");
        confirm("加入黑名单");
        // Blocking stores the author in the user black list, and both the hall feed and the home
        // list still show 5 items without that name.
        assertEquals("阿远", UserDbController.getInstance(lobby).searchBlackAll().get(0).getNickname());
        assertEquals(5, list(R.id.dt_recyclerView).getAdapter().getItemCount());
        assertFalse(texts(feed).contains("阿远"));
        clickText(lobby.getWindow().getDecorView(), "首页");
        assertEquals(5, list(R.id.recyclerView).getAdapter().getItemCount());

        clickText(lobby.getWindow().getDecorView(), "大厅");
        // Row 3 may be off screen, so the list is scrolled and the row is fetched by adapter
        // position. Deleting own post 50101 drops the feed to 4.
        feed.scrollToPosition(3);
        list(R.id.dt_recyclerView).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_moreBtn).performClick();
        confirm("确定删除");
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertNull(stored(50101));
        assertEquals(4, feed.getAdapter().getItemCount());
    }
}
