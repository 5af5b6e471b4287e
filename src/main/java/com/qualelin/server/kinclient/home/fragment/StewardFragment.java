/*
 * Lists the chat users returned by the server, opens a chat for a tapped entry and offers a button
 * that starts the resident search. getChatUsers is the only loading path: it switches to the
 * loading view and queues a request built with a GetChatUserElement created in onCreateView. Its
 * response then shows the list, an empty message or an error. A load runs when the fragment
 * resumes while its user-visible hint is set, when onViewVisible reports visible while resumed,
 * and on a tap of the state view; onDestroyView cancels requests tied to that element.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.chat.ChatActivity;
import com.qualelin.server.kinclient.chat.ChooseHouseholdActivity;
import com.qualelin.server.kinclient.chat.adapter.KeeperListAdapter;
import com.qualelin.server.kinclient.chat.data.KeeperInfo;
import com.qualelin.server.kinclient.chat.download.GetChatUserElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 类 描 述：管家（管家聊天）：聊过天的住户，点一位打开聊天；查找住户按区域到住户一级级找。
 * 页面显示时重新加载。
 */
public class StewardFragment extends BaseFragment {

    private LoadStateView mLoadStateView;
    private View mUiContainer;
    private KeeperListAdapter mAdapter;
    private GetChatUserElement mGetChatUserElement;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_steward, container, false);
        mLoadStateView = view.findViewById(R.id.layout_loading_status);
        mUiContainer = view.findViewById(R.id.layout_ui_container);
        view.findViewById(R.id.btn_find_household).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChooseHouseholdActivity.class));
            }
        });
        // Tapping the state view retries, but not while a load is in progress, so repeated taps do
        // not queue extra requests.
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLoadStateView.isLoading()) {
                    getChatUsers();
                }
            }
        });
        ListView listView = view.findViewById(R.id.list_chat_user);
        mAdapter = new KeeperListAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's id and name go to ChatActivity as extras under these two keys.
                KeeperInfo item = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("key_chat_user_id", item.getId());
                intent.putExtra("key_chat_user_name", item.getName());
                startActivity(intent);
            }
        });
        // One element serves every request of this view, so the same instance parses responses and
        // is later passed to cancelPendingRequests.
        mGetChatUserElement = new GetChatUserElement();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onViewVisible, a load starts whenever one of the two events finds the
        // other condition already true, so the list is fetched again on each such event rather
        // than once.
        if (getUserVisibleHint()) {
            getChatUsers();
        }
    }

    @Override
    protected void onViewVisible(boolean visible) {
        if (visible && isResumed()) {
            getChatUsers();
        }
    }

    private void getChatUsers() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetChatUserElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<KeeperInfo> list = mGetChatUserElement.parseResponse(response);
                        // A null or empty result keeps the list container hidden and shows the
                        // empty message in the state view.
                        if (list != null && list.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            mAdapter.setList(list);
                        } else {
                            mLoadStateView.loadEmpty("暂无聊天，请查找住户");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the state view stays visible with a message built from the
                        // error, and a tap on it retries.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getActivity()));
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests queued with this element, so Volley does not deliver their responses to
        // a destroyed view.
        VolleyUtil.getInstance().cancelPendingRequests(mGetChatUserElement);
    }
}
