/*
 * Lets the user drill down through a tree of incident types and returns the chosen leaf to the
 * caller. Data comes from the server when the network is usable, otherwise from the cached
 * "repair" classification. For repairs, getList narrows the root list before it is shown. Each
 * level shown is pushed onto mList: tapping a node with children pushes a deeper level, and back
 * pops one level until only the first remains, then finishes. A tapped leaf is returned under
 * "key_incident_type_info" with RESULT_OK.
 */
package com.qualelin.server.kinclient.repair;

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
import com.qualelin.server.kinclient.repair.adapter.IncidentTypeAdapter;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.download.IncidentTypeNewElement;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class IncidentTypeNewActivity extends BaseSwipBackActivity
		implements AdapterView.OnItemClickListener {

	@BindView(R.id.id_action_bar)
	View vActionBar;

	@BindView(R.id.tv_action_bar_title)
	TextView tvTitle;

	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;

	@BindView(R.id.layout_ui_container)
	View mUiContainer;

	@BindView(R.id.list_type)
	ListView mListView;

	private IncidentTypeAdapter mAdapter;
	private IncidentTypeNewElement mIncidentTypeNewElement;

	private String mIncidentType;
	private boolean isHomeArea;

	// Stack of shown levels; back pops to the previous level
	private List<List<IncidentTypeInfo>> mList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incident_type);
		ButterKnife.bind(this);
		mIncidentType = getIntent().getStringExtra("key_incident_type");
		// Defaults to false, so without this extra getList looks for the "202" entry.
		isHomeArea = getIntent().getBooleanExtra("key_is_home_area", false);
		initView();
		initData();
		// Offline, no request is sent; the cache fills the list at once, and reload refuses to
		// start until the network is usable.
		if (NetworkUtil.isNetworkUsable(this)) {
			VisibleUtil.visible(mLoadStateView);
			VisibleUtil.gone(mUiContainer);
			mLoadStateView.loading();
			getIncidentTypeList();
		} else {
			// The cache is always read under "repair", whatever mIncidentType holds.
			List<IncidentTypeInfo> incidentTypeInfo = UserCacheUtil.getWorkCacheClassify("repair");
			if (incidentTypeInfo != null && incidentTypeInfo.size() > 0) {
				VisibleUtil.gone(mLoadStateView);
				VisibleUtil.visible(mUiContainer);
				List<IncidentTypeInfo> incidentTypeInfoList = getList(incidentTypeInfo);
				// This is the bottom of the level stack, which back never removes.
				mList.add(incidentTypeInfoList);
				mAdapter.setList(incidentTypeInfoList);
			} else {
				mLoadStateView.loadEmpty();
			}
		}
	}

	@OnClick(R.id.img_action_bar_back)
	public void back() {
		// With one level, or none if loading never succeeded, back closes the screen. Example:
		// after the root and two taps into children, the size is 3; back shows level 2, then level
		// 1, then finishes.
		if (mList != null && mList.size() > 1) {
			mList.remove(mList.size() - 1);
			mAdapter.setList(mList.get(mList.size() - 1));
		} else {
			finish();
		}
	}

	@OnClick(R.id.layout_loading_status)
	public void reload() {
		if (mLoadStateView.isLoading()) {
			return;
		}
		// Offline taps on the status view do nothing and leave its current state shown.
		if (!NetworkUtil.isNetworkUsable(this)) {
			return;
		}
		mLoadStateView.loading();
		getIncidentTypeList();
	}

	private void initView() {
		if ("cmplain".equals(mIncidentType)) {
			tvTitle.setText("投诉类型");
		} else {
			tvTitle.setText("报修类型");
		}
		mAdapter = new IncidentTypeAdapter(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	private void initData() {
		mIncidentTypeNewElement = new IncidentTypeNewElement();
	}

	private void getIncidentTypeList() {
		mIncidentTypeNewElement.setParams(mIncidentType);
		VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
				mIncidentTypeNewElement,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						List<IncidentTypeInfo> incidentTypeInfo = mIncidentTypeNewElement.parseResponse(response);
						if (incidentTypeInfo != null && incidentTypeInfo.size() > 0) {
							VisibleUtil.gone(mLoadStateView);
							VisibleUtil.visible(mUiContainer);
							List<IncidentTypeInfo> incidentTypeInfoList = getList(incidentTypeInfo);
							// The narrowed root is pushed as the first level, so back treats it as
							// the stack bottom.
							mList.add(incidentTypeInfoList);
							mAdapter.setList(incidentTypeInfoList);
						} else {
							mLoadStateView.loadEmpty();
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, IncidentTypeNewActivity.this));
					}
				}));
	}

	// For repairs, start from the children of the home ("201") or public ("202") area entry
	private List<IncidentTypeInfo> getList(List<IncidentTypeInfo> incidentTypeInfo) {
		// Complaint lists are shown exactly as parsed, with no narrowing.
		if ("cmplain".equals(mIncidentType)) {
			return incidentTypeInfo;
		} else {
			if (incidentTypeInfo != null && incidentTypeInfo.size() > 0) {
				// The first entry whose val matches and whose children are non-empty wins; a match
				// with empty children is skipped, and if nothing matches the whole root list is
				// returned. Example: isHomeArea true and roots [202, 201 with 3 children] gives
				// those 3 children.
				for (int i = 0; i < incidentTypeInfo.size(); i++) {
					IncidentTypeInfo typeInfo = incidentTypeInfo.get(i);
					if (typeInfo != null) {
						if (isHomeArea) {
							if ("201".equals(typeInfo.getVal()) && typeInfo.getChildren() != null && typeInfo.getChildren().size() > 0) {
								return typeInfo.getChildren();
							}
						} else {
							if ("202".equals(typeInfo.getVal()) && typeInfo.getChildren() != null && typeInfo.getChildren().size() > 0) {
								return typeInfo.getChildren();
							}
						}
					}
				}
			}
		}
		return incidentTypeInfo;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any request still queued for this element so its listeners do not run after the
		// activity is gone.
		VolleyUtil.getInstance().cancelPendingRequests(mIncidentTypeNewElement);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IncidentTypeInfo incidentTypeInfo = (IncidentTypeInfo) mAdapter.getItem(position);
		if (incidentTypeInfo != null) {
			LogUtil.e("IncidentType", incidentTypeInfo.getVal() + ", " + incidentTypeInfo.getName());
			// A node with children is never returned; it pushes a new level, so only a leaf can
			// end the screen with a result.
			if (incidentTypeInfo.getChildren() != null && incidentTypeInfo.getChildren().size() > 0) {
				List<IncidentTypeInfo> list = incidentTypeInfo.getChildren();
				mList.add(list);
				mAdapter.setList(list);
			} else {
				Intent intent = new Intent();
				intent.putExtra("key_incident_type_info", incidentTypeInfo);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
