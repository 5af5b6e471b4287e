/*
 * Entry screen of the wiki. It offers a fast text search and a two-level classify search, each of
 * which opens WikiListActivity, and below them it lists the cached history of opened entries.
 * mType records which mode the tabs selected. mPid picks the top-level group whose categories
 * WikiClassifyActivity offers. mLevel records which of the two classify slots a picker was opened
 * for, so onActivityResult stores the answer in that slot. History is read from UserCacheUtil on
 * start and reloaded when a list or detail screen returns, because opening an entry moves it to
 * the front of that cache.
 */
package com.qualelin.server.kinclient.wiki;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.jump.JumpUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.wiki.adapter.WikiRecyclerAdapter;
import com.qualelin.server.kinclient.wiki.data.WikiClassifyInfo;
import com.qualelin.server.kinclient.wiki.data.WikiInfo;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识库
 */
public class WikiSearchActivity extends BaseSwipBackActivity {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_fast_search)
    TextView tv_fast_search;
    @BindView(R.id.tv_classify_search)
    TextView tv_classify_search;

    @BindView(R.id.id_classify)
    View v_classify;
    @BindView(R.id.cb_guidance)
    CheckBox cb_guidance;
    @BindView(R.id.cb_consult)
    CheckBox cb_consult;
    @BindView(R.id.tv_classify1)
    TextView tv_classify1;
    @BindView(R.id.tv_classify2)
    TextView tv_classify2;

    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    private WikiRecyclerAdapter mAdapter;

    /**
     * 0 is fast text search and 1 is classify search; search branches on this value.
     */
    private int mType = 0;
    /**
     * Starts as "1", the value consult sets; chooseClassify1 sends it as the parent id to the
     * first-level picker.
     */
    private String mPid = "1";
    /**
     * Set just before a picker opens, so onActivityResult knows whether the returned
     * classification is first-level (1) or second-level (2).
     */
    private int mLevel;
    private WikiClassifyInfo mClassifyInfo1;
    private WikiClassifyInfo mClassifyInfo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_search);
        ButterKnife.bind(this);

        initView();
        initData();

        // The screen always opens in fast-search mode.
        fastSearch();

        getHistoryList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_fast_search)
    public void fastSearch() {
        tv_fast_search.setSelected(true);
        tv_classify_search.setSelected(false);

        VisibleUtil.visible(et_search);
        VisibleUtil.gone(v_classify);

        mType = 0;
    }

    @OnClick(R.id.tv_classify_search)
    public void classifySearch() {
        tv_fast_search.setSelected(false);
        tv_classify_search.setSelected(true);

        VisibleUtil.gone(et_search);
        VisibleUtil.visible(v_classify);

        mType = 1;
    }

    @OnClick(R.id.cb_consult)
    public void consult() {
        // Both boxes are set by hand so that exactly one stays checked, even when the user taps
        // the box that is already checked.
        cb_consult.setChecked(true);
        cb_guidance.setChecked(false);
        // Saved classifications are cleared only when the group actually changes, because they
        // belong to the previous group's tree.
        if (!TextUtils.equals("1", mPid)) {
            mPid = "1";
            mClassifyInfo1 = null;
            mClassifyInfo2 = null;
            tv_classify1.setText("");
            tv_classify2.setText("");
        }
    }

    @OnClick(R.id.cb_guidance)
    public void guidance() {
        cb_consult.setChecked(false);
        cb_guidance.setChecked(true);
        if (!TextUtils.equals("2", mPid)) {
            mPid = "2";
            mClassifyInfo1 = null;
            mClassifyInfo2 = null;
            tv_classify1.setText("");
            tv_classify2.setText("");
        }
    }

    @OnClick(R.id.id_classify1)
    public void chooseClassify1() {
        // Returns early when ResubmitUtil reports a repeated click, so a fast double tap does not
        // open two pickers.
        if (ResubmitUtil.isRepeatClick()) return;

        mLevel = 1;

        Intent intent = new Intent(this, WikiClassifyActivity.class);
        intent.putExtra("key_classify_id", mPid);
        startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
    }

    @OnClick(R.id.id_classify2)
    public void chooseClassify2() {
        if (ResubmitUtil.isRepeatClick()) return;

        // The second-level picker needs the first-level id as its parent, so a first-level choice
        // is required before it opens.
        if (null == mClassifyInfo1) {
            ToastUtil.showToast(this, "请选择一级分类");
            return;
        }

        mLevel = 2;

        Intent intent = new Intent(this, WikiClassifyActivity.class);
        intent.putExtra("key_classify_id", mClassifyInfo1.getId());
        startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
    }

    @OnClick(R.id.btn_expert)
    public void expert() {
        if (ResubmitUtil.isRepeatClick()) return;

        startActivity(new Intent(this, WikiExpertActivity.class));
    }

    @OnClick(R.id.btn_search)
    public void search() {
        if (ResubmitUtil.isRepeatClick()) return;

        // Fast mode sends the trimmed text with an empty classify id. Classify mode sends the
        // second-level id with empty text. WikiListActivity passes both to its search element.
        if (0 == mType) {
            String name = et_search.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(this, "请输入名称/基本描述");
                return;
            }

            Intent intent = new Intent(this, WikiListActivity.class);
            intent.putExtra("key_search_val", name);
            intent.putExtra("key_classify_id", "");
            // WikiListActivity sets RESULT_OK when a result is tapped, and onActivityResult then
            // reloads the history shown here.
            startActivityForResult(intent, IntentUtil.REQUEST_WIKI_LIST);
        } else if (1 == mType) {
            if (null == mClassifyInfo1) {
                ToastUtil.showToast(this, "请选择一级分类");
                return;
            }
            if (null == mClassifyInfo2) {
                ToastUtil.showToast(this, "请选择二级分类");
                return;
            }

            Intent intent = new Intent(this, WikiListActivity.class);
            intent.putExtra("key_search_val", "");
            intent.putExtra("key_classify_id", mClassifyInfo2.getId());
            startActivityForResult(intent, IntentUtil.REQUEST_WIKI_LIST);
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while the view already shows loading; otherwise it reloads the history from
        // the cache.
        if (mLoadStateView.isLoading()) return;

        mLoadStateView.loading();

        getHistoryList();
    }

    private void initView() {
        tvActionTitle.setText("知识库");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WikiRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WikiInfo info = (WikiInfo) v.getTag();
                if (null != info) {
                    refreshHistory(info);

                    JumpUtil.jumpWikiDetail(WikiSearchActivity.this,
                            info.getId(), info.getContent(), info.getSopDescribe(), IntentUtil.REQUEST_WIKI_DETAIL);
                }
            }
        });
    }

    private void initData() {
    }

    /**
     * Shows the cached history in the list. If the cache is null or empty, the empty load state
     * takes the list's place.
     */
    private void getHistoryList() {
        List<WikiInfo> list = UserCacheUtil.getWikiHistory();
        if (null != list && list.size() > 0) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(recyclerView);

            mAdapter.setList(list);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(recyclerView);

            mLoadStateView.loadEmpty();
        }
    }

    /**
     * 列表点击刷新数据
     */
    private void refreshHistory(WikiInfo data) {
        // Same newest-first rule as WikiListActivity.refreshHistory, so both screens write the
        // history in the same order and cap it at 10.
        if (null != data) {
            boolean hasAdd = false;
            List<WikiInfo> list = UserCacheUtil.getWikiHistory();
            if (null != list && list.size() > 0) {
                WikiInfo info;
                for (int i = 0; i < list.size(); i++) {
                    info = list.get(i);
                    if (null != info && TextUtils.equals(data.getId(), info.getId())) {
                        list.remove(info);
                        list.add(0, data);
                        hasAdd = true;
                        break;
                    }
                }

                if (!hasAdd) {
                    list.add(0, data);
                    if (list.size() > 10) {
                        list.remove(list.size() - 1);
                    }
                }
            } else {
                list = new ArrayList<>();
                list.add(data);
            }

            UserCacheUtil.putWikiHistory(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtil.REQUEST_CLASSIFY) {
            if (resultCode == RESULT_OK && data != null) {
                WikiClassifyInfo info = (WikiClassifyInfo) data.getSerializableExtra("key_classify_info");
                if (null != info) {
                    // A new first-level choice also clears the second level, because the old
                    // second-level choice belonged to a different parent.
                    if (mLevel == 1) {
                        mClassifyInfo1 = info;
                        tv_classify1.setText(mClassifyInfo1.getName());
                        tv_classify2.setText("");
                        mClassifyInfo2 = null;
                    } else if (mLevel == 2) {
                        mClassifyInfo2 = info;
                        tv_classify2.setText(mClassifyInfo2.getName());
                    }
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_WIKI_LIST) {
            if (resultCode == RESULT_OK) {
                getHistoryList();
            }
        } else if (requestCode == IntentUtil.REQUEST_WIKI_DETAIL) {
            // The detail screen reloads history whatever its result code, because refreshHistory
            // already ran before it was opened.
            getHistoryList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
