/*
 * Robolectric tests for the database controllers and preferences behind users, posts, comments and
 * chats. Each test resets the app manager and starts the main screen, which seeds the data, then
 * works through the controller singletons. Reads depend on the signed-in phone. Blocked users and
 * their posts drop out of the lists, and conversation and message rows are kept per owner, so
 * signIn switches which rows are visible.
 */
package com.brabevia.a.library;

import static com.brabevia.a.library.TestSupport.SEED_PHONE;
import static com.brabevia.a.library.TestSupport.app;
import static com.brabevia.a.library.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevia.a.library.db.CommentInfoDbController;
import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.MsgListDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.SendMsgDbController;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.ui.ent.ChatMessageInfo;
import com.brabevia.a.library.ui.ent.CommentInfo;
import com.brabevia.a.library.ui.ent.SendMessageInfo;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.ui.ent.YADynamicInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Both are seeded users. PEER has exactly one seeded post, since blocking PEER takes the feed
     * from five posts to four.
     */
    private static final String PEER = "13912345602", OTHER = "15012345606";
    private UserDbController users;
    private DynamicDbController posts;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppManager();
        TestSupport.startMain();
        users = UserDbController.getInstance(app());
        posts = DynamicDbController.getInstance(app());
    }

    /**
     * Maps a list to one property, so a whole result can be compared with List.of in a single
     * assertion.
     */
    private static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    private static List<Object> phones(List<? extends UserInfo> list) {
        return map(list, UserInfo::getPhone);
    }

    /**
     * Seeding happens only once. A second start, and a sign-out through PreferencesUtils.clear
     * followed by another start, keep the first-install flag false and leave six users and five
     * posts. At least two users have each sex value.
     */
    @Test
    public void startSeedsOnceAcrossRestartAndLogOut() throws Exception {
        assertEquals(6, users.searchAll().size());
        assertEquals(5, posts.searchAll().size());
        assertTrue(users.searchAll().stream().filter(u -> u.getSex() == 1).count() >= 2);
        assertTrue(users.searchAll().stream().filter(u -> u.getSex() == 2).count() >= 2);
        assertFalse(PreferencesUtils.isFirstTimeInstallation());

        TestSupport.resetAppManager();
        TestSupport.startMain();
        assertEquals(5, posts.searchAll().size());

        // clear empties the session phone but leaves the first-install flag false, so the next
        // start does not seed again.
        signIn(SEED_PHONE);
        PreferencesUtils.clear(app());
        assertEquals("", PreferencesUtils.getPhone());
        assertFalse(PreferencesUtils.isFirstTimeInstallation());
        TestSupport.resetAppManager();
        TestSupport.startMain();
        assertEquals(6, users.searchAll().size());
        assertEquals(5, posts.searchAll().size());
    }

    /**
     * Updating the signed-in user also writes its block list and nickname into preferences.
     * Updating another user changes that row and leaves the session as it was. isFeatured reads
     * back as 1 after being set to 0, so this update keeps the stored value for that field.
     */
    @Test
    public void updateStoresMeAndDrivesBlockFollowAndUnblock() {
        signIn(SEED_PHONE);
        UserInfo me = users.searchGetUserInfo(SEED_PHONE);
        me.setIsFeatured(0);
        me.setBlockUserPhone(PEER + ",");
        me.setFocusOnUser("15812345603,18612345604,");
        users.update(app(), me);
        assertEquals(PEER + ",", PreferencesUtils.getBlockUserPhone());
        assertEquals(PEER + ",", users.searchGetUserInfo(SEED_PHONE).getBlockUserPhone());
        assertEquals(1, users.searchGetUserInfo(SEED_PHONE).getIsFeatured());

        UserInfo other = users.searchGetUserInfo(OTHER);
        other.setNickname("x");
        users.update(app(), other);
        assertEquals("x", users.searchGetUserInfo(OTHER).getNickname());
        assertEquals(SEED_PHONE, PreferencesUtils.getPhone());
        assertEquals(me.getNickname(), PreferencesUtils.getNickname());

        // With PEER blocked, searchAll lists five users and searchBlackAll only PEER.
        // searchFocusOnAll returns the two followed phones in list order. The feed loses PEER's
        // post, leaving four.
        assertEquals(5, users.searchAll().size());
        assertFalse(phones(users.searchAll()).contains(PEER));
        assertEquals(List.of(PEER), phones(users.searchBlackAll()));
        assertEquals(List.of("15812345603", "18612345604"), phones(users.searchFocusOnAll()));
        List<YADynamicInfo> feed = posts.searchAll();
        assertEquals(4, feed.size());
        assertFalse(map(feed, YADynamicInfo::getPhone).contains(PEER));
        // Checks that times never increase down the feed, newest first. Posts with equal times may
        // come in either order.
        for (int i = 1; i < feed.size(); i++) {
            assertTrue(feed.get(i - 1).getTime() >= feed.get(i).getTime());
        }

        // Removing PEER's entry from the comma-terminated block list and updating again restores
        // six users and five posts.
        me.setBlockUserPhone(PreferencesUtils.getBlockUserPhone().replaceAll(PEER + ",", ""));
        users.update(app(), me);
        assertTrue(users.searchBlackAll().isEmpty());
        assertEquals(6, users.searchAll().size());
        assertEquals(5, posts.searchAll().size());
    }

    /**
     * A new post comes first in the full feed. searchMyAll returns the new post, then the seeded
     * post 50101. The seeded post's like count and like list survive an update along with its
     * untouched description. Deleting by id brings the feed back to five posts. Comments are
     * listed by their post id and deleted by comment id.
     */
    @Test
    public void postsAndCommentsByIdAndOwner() {
        signIn(SEED_PHONE);
        YADynamicInfo mine = new YADynamicInfo();
        mine.setId(777);
        mine.setPhone(SEED_PHONE);
        // Time is in seconds. The new post sorts ahead of every seeded one, so the feed orders by
        // this value, newest first.
        mine.setTime(System.currentTimeMillis() / 1000);
        mine.setIsLikeUser("");
        posts.insert(mine);
        assertEquals(777, posts.searchAll().get(0).getId());
        assertEquals(List.of(777, 50101), map(posts.searchMyAll(SEED_PHONE), YADynamicInfo::getId));

        YADynamicInfo seed = posts.searchMyAll(SEED_PHONE).get(1);
        seed.setLikeNum(3);
        seed.setIsLikeUser(PEER + ",");
        posts.update(seed);
        YADynamicInfo read = posts.searchMyAll(SEED_PHONE).get(1);
        assertEquals(3, read.getLikeNum());
        assertEquals(PEER + ",", read.getIsLikeUser());
        assertEquals(seed.getDesc(), read.getDesc());
        posts.delete(777);
        assertEquals(List.of(50101), map(posts.searchMyAll(SEED_PHONE), YADynamicInfo::getId));
        assertEquals(5, posts.searchAll().size());

        CommentInfoDbController comments = CommentInfoDbController.getInstance(app());
        // Each pair is {comment id, post id}: comments 1 and 3 belong to post 50101, and comment 2
        // to 50202.
        int[][] rows = {{1, 50101}, {2, 50202}, {3, 50101}};
        for (int[] r : rows) {
            CommentInfo c = new CommentInfo();
            c.setId(r[0]);
            c.setDynamicID(r[1]);
            c.setDesc("c" + r[0]);
            comments.insert(c);
        }
        assertEquals(List.of("c1", "c3"), map(comments.searchAll(50101), CommentInfo::getDesc));
        comments.delete(1);
        assertEquals(List.of(3), map(comments.searchAll(50101), CommentInfo::getId));
        assertEquals(List.of(2), map(comments.searchAll(50202), CommentInfo::getId));
    }

    /**
     * The owner is whoever is signed in when this is called, so the same peer and text make a row
     * for a different owner after signIn.
     */
    private static SendMessageInfo msg(String peer, long time, String text) {
        SendMessageInfo m = new SendMessageInfo();
        m.setTo_user_phone(peer);
        m.setAdd_time(time);
        m.setMsg(text);
        m.setPhone(PreferencesUtils.getPhone());
        return m;
    }

    /**
     * The conversation list keeps one row per peer. Two inserts for PEER still give one row, and
     * update replaces that row's text and time. Sent messages for a peer come back oldest first by
     * add_time. b and c share time 20 and come back in insertion order. Rows written under OTHER
     * show up again only after switching back to OTHER.
     */
    @Test
    public void conversationsOneRowPerPeerAndMessagesOldestFirst() {
        MsgListDbController list = MsgListDbController.getInstance(app());
        SendMsgDbController sent = SendMsgDbController.getInstance(app());
        signIn(OTHER);
        list.insert(msg(PEER, 5, "theirs"));
        sent.insert(msg(PEER, 5, "theirs"));

        signIn(SEED_PHONE);
        // Rows stored while OTHER was signed in are hidden from SEED_PHONE.
        assertTrue(list.searchAll().isEmpty());
        assertTrue(sent.searchAll(PEER).isEmpty());
        list.insert(msg(PEER, 1, ""));
        list.insert(msg(PEER, 2, ""));
        list.insert(msg(OTHER, 3, ""));
        list.update(msg(PEER, 9, "hi"));
        List<ChatMessageInfo> rows = list.searchAll();
        assertEquals(2, rows.size());
        ChatMessageInfo peerRow = rows.stream().filter(r -> PEER.equals(r.getTo_user_phone())).findFirst().get();
        assertEquals("hi", peerRow.getMsg());
        assertEquals(9, peerRow.getAdd_time());
        list.delete(PEER);
        assertEquals(List.of(OTHER), map(list.searchAll(), ChatMessageInfo::getTo_user_phone));

        sent.insert(msg(PEER, 20, "b"));
        sent.insert(msg(PEER, 10, "a"));
        sent.insert(msg(PEER, 20, "c"));
        sent.insert(msg(OTHER, 15, "o"));
        assertEquals(List.of("a", "b", "c"), map(sent.searchAll(PEER), ChatMessageInfo::getMsg));
        // delete removes only the signed-in user's messages with PEER. The OTHER conversation
        // keeps its single message.
        sent.delete(PEER);
        assertTrue(sent.searchAll(PEER).isEmpty());
        assertEquals(1, sent.searchAll(OTHER).size());

        signIn(OTHER);
        assertEquals(List.of("theirs"), map(list.searchAll(), ChatMessageInfo::getMsg));
        assertEquals(List.of("theirs"), map(sent.searchAll(PEER), ChatMessageInfo::getMsg));
    }
}
