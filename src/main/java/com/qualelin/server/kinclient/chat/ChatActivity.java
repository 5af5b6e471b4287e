/*
 * Chat screen between the logged-in steward and one resident. onCreate loads the first history
 * page and opens the socket. A pull from the top merges older pages above the rows shown, while
 * socket messages for this pair are appended below. mList is the one list the adapter shows, so
 * each change to it is followed by showList. Socket callbacks are posted to the main thread and
 * ignored unless they come from the current mWebSocket, which onFailure and onDestroy clear.
 */
package com.qualelin.server.kinclient.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.chat.adapter.ChatMsgAdapter;
import com.qualelin.server.kinclient.chat.data.ChatMsgInfo;
import com.qualelin.server.kinclient.chat.download.GetChatHistoryElement;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 与一位住户（key_chat_user_id、key_chat_user_name）聊天：先显示聊天记录（下拉翻出更早的一页），
 * 文字消息经聊天服务器（ConfigUtil.SOCKET_CHAT，以登录的 token 表明管家身份）收发。
 * 服务器存下每条消息后把它交给双方打开的连接，消息到达时才显示。
 */
public class ChatActivity extends BaseSwipBackActivity {

    /**
     * One OkHttp client shared by all chat screens, so their sockets share its connection pool and
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private LoadStateView mLoadStateView;
    private View mUiContainer;
    private PullToRefreshRecyclerView pullToRefresh;
    private EditText etMessage;

    private String mUserId;
    private String mMyId;
    private ChatMsgAdapter mAdapter;
    /**
     * Oldest message first. It holds history pages and live messages together, so its size need
     * not be a whole number of pages.
     */
    private List<ChatMsgInfo> mList = new ArrayList<>();
    private GetChatHistoryElement mGetChatHistoryElement;
    /**
     * 1-based history page of the last request. A pull derives it from mList.size(), and a failed
     * later page steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private WebSocket mWebSocket;
    /**
     * The socket listener runs on OkHttp threads, so it posts here before touching the list or
     * views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mUserId = getIntent().getStringExtra("key_chat_user_id");
        mMyId = CacheUtil.getLoginInfo().getUserId();
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText(getIntent().getStringExtra("key_chat_user_name"));
        mLoadStateView = findViewById(R.id.layout_loading_status);
        mUiContainer = findViewById(R.id.layout_ui_container);
        pullToRefresh = findViewById(R.id.listview_pull_to_refresh);
        etMessage = findViewById(R.id.et_message);
        findViewById(R.id.img_action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Tapping the state view retries the first page after a failure or an empty result, but
        // not while a load is running.
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLoadStateView.isLoading()) {
                    refresh();
                }
            }
        });

        // No pull until getHistory sees a full first page, which shows there may be older ones.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatMsgAdapter(mMyId);
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Skips the pages already loaded. With 10 history rows the next page is 2, and
                // with 13 rows (3 of them received live) it is still 2; getHistory then drops the
                // overlap.
                pageIndex = mList.size() / pageSize + 1;
                getHistory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });

        mGetChatHistoryElement = new GetChatHistoryElement();
        refresh();
        connect();
    }

    private void refresh() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        pageIndex = 1;
        getHistory();
    }

    /** A page of the history, newest first: shown oldest first, an earlier page above the rows shown. */
    private void getHistory() {
        mGetChatHistoryElement.setParams(mUserId, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetChatHistoryElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pullToRefresh.onRefreshComplete();
                List<ChatMsgInfo> page = mGetChatHistoryElement.parseResponse(response);
                if (pageIndex == 1) {
                    mList.clear();
                }
                if (page != null) {
                    // Rows of this page that are already on screen. The server pages newest first,
                    // so messages received since the first load push older ones into later pages.
                    // With 13 rows and page 2 of size 10, shown = 13 - 10 = 3: the page's first 3
                    // items are skipped, and the other 7 are reversed to oldest first and put at
                    // the top. The min and max clamp shown to 0..page.size().
                    int shown = mList.size() - (pageIndex - 1) * pageSize;
                    List<ChatMsgInfo> earlier = new ArrayList<>(page.subList(Math.min(page.size(), Math.max(0, shown)), page.size()));
                    Collections.reverse(earlier);
                    mList.addAll(0, earlier);
                }
                // A short or missing page means nothing older exists, so pulling stops.
                pullToRefresh.setMode(page == null || page.size() < pageSize
                        ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
                if (mList.isEmpty()) {
                    mLoadStateView.loadEmpty("暂无消息");
                    return;
                }
                showList();
                // Only the first page scrolls to the newest message at the bottom.
                if (pageIndex == 1) {
                    pullToRefresh.getRefreshableView().scrollToPosition(mList.size() - 1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefresh.onRefreshComplete();
                // A failed first page shows in the state view, where a tap retries. A failed older
                // page keeps the list and only toasts.
                if (pageIndex == 1) {
                    mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChatActivity.this));
                } else {
                    // Restores the page number; the next pull recomputes it from mList anyway.
                    pageIndex--;
                    ToastUtil.showToast(ChatActivity.this, VolleyErrorHelper.getMessage(error, ChatActivity.this));
                }
            }
        }));
    }

    private void showList() {
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);
        mAdapter.setList(mList);
    }

    private void connect() {
        // The token in the Authorization header tells the server who is sending, so outgoing
        // messages carry no sender id.
        Request request = new Request.Builder()
                .url(ConfigUtil.SOCKET_CHAT)
                .header("Authorization", "Bearer " + CacheUtil.getLoginInfo().getAccess_token())
                .build();
        mWebSocket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(final WebSocket webSocket, final String text) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops messages from a socket that has failed, or after onDestroy has
                        // cleared mWebSocket.
                        if (webSocket == mWebSocket) {
                            receive(new Gson().fromJson(text, ChatMsgInfo.class));
                        }
                    }
                });
            }

            @Override
            public void onFailure(final WebSocket webSocket, Throwable t, okhttp3.Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webSocket == mWebSocket) {
                            // Clearing the socket makes the next send open a new one.
                            mWebSocket = null;
                            ToastUtil.showToast(ChatActivity.this, "聊天服务器连接失败");
                        }
                    }
                });
            }
        });
    }

    /** A message of this chat, from either side, goes below the others. */
    private void receive(ChatMsgInfo msg) {
        // Shows only messages between this resident and me, in either direction. Anything else
        // arriving on the socket is ignored.
        if ((TextUtils.equals(msg.getFromUserId(), mUserId) && TextUtils.equals(msg.getToUserId(), mMyId))
                || (TextUtils.equals(msg.getFromUserId(), mMyId) && TextUtils.equals(msg.getToUserId(), mUserId))) {
            mList.add(msg);
            showList();
            pullToRefresh.getRefreshableView().scrollToPosition(mList.size() - 1);
        }
    }

    private void send() {
        String text = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, "请输入消息内容");
            return;
        }
        // Reconnects after a failure. OkHttp queues the message until the new socket opens.
        if (mWebSocket == null) {
            connect();
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("toUserId", mUserId);
        msg.addProperty("content", text);
        // send returns false when OkHttp will not enqueue, for example on a closing socket, and
        // the text then stays in the box. The message is not added locally; it appears when the
        // server pushes it back to receive.
        if (mWebSocket.send(msg.toString())) {
            etMessage.setText("");
        } else {
            ToastUtil.showToast(this, "发送失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mGetChatHistoryElement);
        if (mWebSocket != null) {
            // 1000 is the WebSocket normal-closure code. Nulling the field makes any callback
            // already posted fail its socket check.
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
        // Drops posted socket callbacks that have not run yet.
        mHandler.removeCallbacksAndMessages(null);
    }
}
