/*
 * Walks the steward chat against the stub server. From the home screen's steward tab, the
 * household chooser is descended level by level to a household, whose chat then sends and receives
 * messages over the socket that KinChatModule stubs. A second test seeds ten stored messages, adds
 * one live message each way, then pulls down for the earlier page and checks the count and order
 * to show nothing is repeated. Helpers find chooser rows by their KeeperInfo name and read a
 * message's text from the laid-out RecyclerView rows.
 */
package com.qualelin.server.kinclient.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.chat.data.KeeperInfo;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.home.KinHomeTest;
import com.qualelin.server.kinclient.home.fragment.StewardFragment;
import com.qualelin.stub.KinChatModule;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The steward chat from the 管家 tab (role 管家): find a household down the tree, then chat with it. */
@RunWith(RobolectricTestRunner.class)
public class StewardChatTest extends KinHomeTest {

    /** Taps the row of the list that shows this name, once the list has it. */
    private static void tapRow(ListView list, String name) {
        // Each level's rows arrive from the server after the previous tap, hence the wait; the
        // position is looked up again afterwards because the adapter may have been replaced.
        idleUntil(() -> position(list.getAdapter(), name) >= 0);
        int position = position(list.getAdapter(), name);
        // The row view comes fresh from the adapter's getView, and the position doubles as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling lets the request for the next level start before the following tapRow waits on
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int position(ListAdapter adapter, String name) {
        // A null adapter skips the loop and gives -1; each item is cast to KeeperInfo, so the list
        // must hold only those.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(((KeeperInfo) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static String lastMessage(RecyclerView messages) {
        RecyclerView.Adapter<?> adapter = messages.getAdapter();
        // The text is read from the rendered last row, so that row must be laid out; an empty
        // adapter gives null.
        return adapter.getItemCount() == 0 ? null
                : ((TextView) messages.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void findAHouseholdAndChat() {
        HomeActivity home = openHome("u2", "r2");
        StewardFragment page = showTab(home, StewardFragment.class);
        click(page.getView().findViewById(R.id.btn_find_household));
        // The steward tab only starts the chooser; the test builds that screen itself from the
        // recorded intent.
        Intent find = shadowOf(home).getNextStartedActivity();
        ChooseHouseholdActivity chooser = Robolectric.buildActivity(ChooseHouseholdActivity.class, find).setup().get();
        ListView tree = chooser.findViewById(R.id.list_area);
        // Five taps go down through area, building, unit, floor and room; after the room the
        // chooser switches to households and changes its title, which is what the wait below
        // watches.
        for (String level : new String[] {"一区", "1栋", "1单元", "1层", "1栋1单元101"}) {
            tapRow(tree, level);
        }
        TextView title = chooser.findViewById(R.id.tv_action_bar_title);
        idleUntil(() -> "选择住户".equals(title.getText().toString()));
        tapRow(tree, "林女士");

        Intent open = shadowOf(chooser).getNextStartedActivity();
        // The chooser hands the household's user id, c2, to the chat screen.
        assertEquals("c2", open.getStringExtra("key_chat_user_id"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("林女士", ((TextView) chat.findViewById(R.id.tv_action_bar_title)).getText().toString());
        RecyclerView messages = ((PullToRefreshRecyclerView) chat.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();

        // an empty message is not sent
        EditText input = chat.findViewById(R.id.et_message);
        // Whitespace alone counts as empty: a toast is shown and nothing is stored for c2.
        input.setText("  ");
        click(chat, R.id.btn_send);
        awaitToast("请输入消息内容");
        assertTrue(server.store.find("chat_messages", m -> "c2".equals(m.get("toUserId").getAsString())).isEmpty());

        // a message goes over the socket: the stub stores it and hands it back to the screen
        input.setText("您好，我是李管家");
        click(chat, R.id.btn_send);
        // The message shows up only once the stub echoes it back, and sending also empties the
        // input.
        idleUntil(() -> "您好，我是李管家".equals(lastMessage(messages)));
        assertEquals("", input.getText().toString());
        assertEquals("u2", server.store.first("chat_messages", "content", "您好，我是李管家").get("fromUserId").getAsString());

        // the household's reply arrives on the open socket
        KinChatModule.send("c2", "u2", "谢谢管家");
        idleUntil(() -> "谢谢管家".equals(lastMessage(messages)));
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    private static String message(RecyclerView messages, int position) {
        messages.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) messages.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void earlierPageAfterLiveMessagesAddsNoRepeats() {
        openHome("u2", "r2");
        // Ten stored messages from c3, whose createTime minutes run 00 to 09, so their order
        // follows i and the newest is the tenth.
        for (int i = 1; i <= 10; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("fromUserId", "c3");
            m.addProperty("toUserId", "u2");
            m.addProperty("content", "留言" + i);
            m.addProperty("createTime", "2026-12-02 09:0" + (i - 1) + ":00");
            server.store.insert("chat_messages", "id", m);
        }
        // The chat is opened directly with the extras the chooser would pass, skipping the tree.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("key_chat_user_id", "c3").putExtra("key_chat_user_name", "周先生");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        RecyclerView messages = ((PullToRefreshRecyclerView) chat.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        idleUntil(() -> "留言10".equals(lastMessage(messages)));

        // a message each way over the socket, then the earlier page
        ((EditText) chat.findViewById(R.id.et_message)).setText("好的，马上处理");
        click(chat, R.id.btn_send);
        idleUntil(() -> "好的，马上处理".equals(lastMessage(messages)));
        KinChatModule.send("c3", "u2", "谢谢");
        idleUntil(() -> "谢谢".equals(lastMessage(messages)));
        // Scrolling to row 0 first puts the list at its top, where a downward drag counts as a
        // pull to refresh.
        message(messages, 0);
        View pull = chat.findViewById(R.id.listview_pull_to_refresh);
        // A synthetic drag: down at y 50, ten moves of 35 px to y 400 over 100 ms, then up at 120
        // ms.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + 35 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 400, 0));
        idleUntil(() -> messages.getAdapter().getItemCount() > 12);

        // 10 seeded plus 2 live gives 12; exactly 14 means the earlier page added two older
        // messages and repeated none of the twelve.
        assertEquals(14, messages.getAdapter().getItemCount());
        // The older messages sit above the seeded ones, so the first seeded message moves to row
        // 2.
        assertEquals("您好，1单元102的门禁卡刷不开了", message(messages, 0));
        assertEquals("留言1", message(messages, 2));
    }
}
