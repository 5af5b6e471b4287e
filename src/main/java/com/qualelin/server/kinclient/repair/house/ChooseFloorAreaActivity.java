/*
 * Screen that lists the floors for an id given by the caller and lets the user step down to a
 * house picker. It reads that id, a pick flag and a partly filled HouseInfo from the launching
 * intent, then loads floors through GetFloorListElement with Volley. The load-state view switches
 * between loading, empty, failed and content. Tapping a floor copies its id and name into the
 * shared HouseInfo and starts ChooseHouseAreaActivity for a result; a successful result is passed
 * straight back up and this screen closes. In pick mode a confirm button can instead return the
 * HouseInfo from here once AreaHelper accepts the adapter's current list.
 */
package com.qualelin.server.kinclient.repair.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.adapter.IncidentAddrAdapter;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.repair.house.download.GetFloorListElement;
import com.qualelin.server.kinclient.repair.house.utils.AreaHelper;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 分区楼层选择页面
 */
public class ChooseFloorAreaActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;

    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.list_area)
    ListView mListView;

    private IncidentAddrAdapter mAdapter;
    /**
     * Holds the last floor list received and is replaced on each load.
     */
    private List<BuildInfo.FloorInfo> mBuildList;
    private GetFloorListElement mGetFloorListElement;

    private String mId;
    /**
     * Controls the confirm button and is passed to the adapter and to the next screen, so the
     * whole chain behaves the same way.
     */
    private boolean isPick = false;
    /**
     * Shared across the chain: it arrives from the caller, gets floor fields set here, and travels
     * on to the house screen and back as the result.
     */
    private BuildInfo.HouseInfo mHouseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_public_area);
        mId = getIntent().getStringExtra("key_house_id");
        isPick = getIntent().getBooleanExtra("key_is_pick", false);
        mHouseInfo = (BuildInfo.HouseInfo)getIntent().getSerializableExtra("key_house_info");
        // A missing extra is replaced by an empty object, so later setters and the confirm path
        // never work on null.
        if(mHouseInfo == null){
            mHouseInfo = new BuildInfo.HouseInfo();
        }

        // Binding must come before initView, which touches the bound views, and initData must run
        // before getHouseArea, which uses the element it creates.
        ButterKnife.bind(this);
        initView();
        initData();

        // The content stays hidden until the first load returns a non-empty list.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getHouseArea();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void submit(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // The returned flag decides whether this screen can finish with the current HouseInfo;
        // otherwise the user is asked to pick an area first.
        Boolean needBack = AreaHelper.pickArea(mAdapter.getList(), mHouseInfo);

        if(needBack){
            // Before returning, the info is marked as home area and the city and project names are
            // cleared to empty strings.
            mHouseInfo.setHomeArea(true);
            mHouseInfo.setCityName("");
            mHouseInfo.setProjectName("");
            Intent intent = new Intent();
            intent.putExtra("key_house_info", mHouseInfo);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            ToastUtil.showToast(this, "请选择区域");
        }

    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Taps on the state view are ignored while a load is running, so repeated taps cannot
        // queue duplicate requests.
        if(mLoadStateView.isLoading()){
            return;
        }

        mLoadStateView.loading();
        getHouseArea();
    }

    private void initView(){
        tvTitle.setText("选择区域");
        tvActionMenu.setText("确认");

        // The confirm button is only made visible here, in pick mode.
        if(isPick){
            VisibleUtil.visible(tvActionMenu);
        }

        mAdapter = new IncidentAddrAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setIsPick(isPick);
        // Clicks on views inside a row are routed here; the item comes from the clicked view's
        // tag_second tag, and a view without that tag is ignored.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }

                Object inside = v.getTag(R.id.tag_second);
                if(inside != null){
                    onItemClick(inside);
                }
            }
        });
    }

    private void initData(){
        mGetFloorListElement = new GetFloorListElement();
    }

    private void getHouseArea(){
        // The id is set again on each load, so a reload after a failure asks for the same floors.
        mGetFloorListElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetFloorListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mBuildList = mGetFloorListElement.parseResponse(response);
                // A null list and an empty list both end in the empty state; only a non-empty list
                // fills the adapter and shows the content.
                if(mBuildList != null && mBuildList.size() > 0){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    mAdapter.setList(mBuildList);
                }else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper turns the error into a readable message shown on the state
                // view, which the user can then tap to reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChooseFloorAreaActivity.this));
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the house screen confirms a choice, its data is forwarded unchanged as this
        // screen's result and this screen closes, so the chain collapses back to the original
        // caller.
        if(requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any floor request still pending for this element once the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mGetFloorListElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Row clicks and inner-view clicks both end in the private onItemClick(Object), so there
        // is one handling path.
        Object obj = mAdapter.getItem(position);
        if(obj != null){
            onItemClick(obj);
        }

    }

    private void onItemClick(Object item) {
        // Only FloorInfo items act; any other item type is ignored.
        if(item instanceof BuildInfo.FloorInfo) {
            BuildInfo.FloorInfo floor = (BuildInfo.FloorInfo)item;
            LogUtil.e("floor", floor.getFloorId() + ", " + floor.getFloorName());
            // The floor is written into mHouseInfo before the jump, so the next screen receives it
            // already filled in.
            mHouseInfo.setFloorId(floor.getFloorId());
            mHouseInfo.setFloorName(floor.getFloorName());
            jumpHouse(floor.getFloorId(), floor.getFloorName());
        }
    }

    /**
     * The parameter mId shadows the field; the floor id passed here is put under the same
     * key_house_id key this screen read its own id from.
     */
    private void jumpHouse(String mId, String buildName){
        Intent intent = new Intent(this, ChooseHouseAreaActivity.class);
        intent.putExtra("key_house_id", mId);
        intent.putExtra("key_is_pick", isPick);
        intent.putExtra("key_house_info", mHouseInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }
}
