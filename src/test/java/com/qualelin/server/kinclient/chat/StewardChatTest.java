package com.qualelin.server.kinclient.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

/** The steward chat from the 管家 tab (role 管家): find a household down the tree, then chat with it. */
@RunWith(RobolectricTestRunner.class)
public class StewardChatTest extends KinHomeTest {

    /** Taps the row of the list that shows this name, once the list has it. */
    private static void tapRow(ListView list, String name) {
        idleUntil(() -> position(list.getAdapter(), name) >= 0);
        int position = position(list.getAdapter(), name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int position(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(((KeeperInfo) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static String lastMessage(RecyclerView messages) {
        RecyclerView.Adapter<?> adapter = messages.getAdapter();
        return adapter.getItemCount() == 0 ? null
                : ((TextView) messages.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void findAHouseholdAndChat() {
        HomeActivity home = openHome("u2", "r2");
        StewardFragment page = showTab(home, StewardFragment.class);
        click(page.getView().findViewById(R.id.btn_find_household));
        Intent find = shadowOf(home).getNextStartedActivity();
        ChooseHouseholdActivity chooser = Robolectric.buildActivity(ChooseHouseholdActivity.class, find).setup().get();
        ListView tree = chooser.findViewById(R.id.list_area);
        for (String level : new String[] {"一区", "1栋", "1单元", "1层", "1栋1单元101"}) {
            tapRow(tree, level);
        }
        TextView title = chooser.findViewById(R.id.tv_action_bar_title);
        idleUntil(() -> "选择住户".equals(title.getText().toString()));
        tapRow(tree, "林女士");

        Intent open = shadowOf(chooser).getNextStartedActivity();
        assertEquals("c2", open.getStringExtra("key_chat_user_id"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("林女士", ((TextView) chat.findViewById(R.id.tv_action_bar_title)).getText().toString());
        RecyclerView messages = ((PullToRefreshRecyclerView) chat.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();

        // an empty message is not sent
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("  ");
        click(chat, R.id.btn_send);
        awaitToast("请输入消息内容");
        assertTrue(server.store.find("chat_messages", m -> "c2".equals(m.get("toUserId").getAsString())).isEmpty());

        // a message goes over the socket: the stub stores it and hands it back to the screen
        input.setText("您好，我是李管家");
        click(chat, R.id.btn_send);
        idleUntil(() -> "您好，我是李管家".equals(lastMessage(messages)));
        assertEquals("", input.getText().toString());
        assertEquals("u2", server.store.first("chat_messages", "content", "您好，我是李管家").get("fromUserId").getAsString());

        // the household's reply arrives on the open socket
        KinChatModule.send("c2", "u2", "谢谢管家");
        idleUntil(() -> "谢谢管家".equals(lastMessage(messages)));
        assertEquals(2, messages.getAdapter().getItemCount());
    }
}
