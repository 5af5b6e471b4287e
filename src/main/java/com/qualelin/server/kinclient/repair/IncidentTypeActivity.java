/*
 * Shows a list of incident types fetched from the server and hands the tapped entry back to the
 * caller. onCreate reads the type key from the intent, sets the title and adapter, puts the
 * load-state view into loading and queues the request. The response either fills the adapter and
 * reveals the list, or leaves the status view showing the empty or failed state, which can be
 * tapped to retry. One element object carries the request parameters, parses the reply and is
 * passed to cancelPendingRequests when the activity is destroyed.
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
import com.qualelin.server.kinclient.repair.download.IncidentTypeElement;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class IncidentTypeActivity extends BaseSwipBackActivity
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
	private IncidentTypeElement mIncidentTypeElement;

	private String mIncidentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incident_type);
		ButterKnife.bind(this);
		// May be null if the caller sets no extra; initView then picks the non-"cmplain" title and
		// setParams receives null.
		mIncidentType = getIntent().getStringExtra("key_incident_type");
		initView();
		initData();
		// The list container stays hidden until a non-empty response arrives, so only the loading
		// state is visible at first.
		VisibleUtil.visible(mLoadStateView);
		VisibleUtil.gone(mUiContainer);
		mLoadStateView.loading();
		getIncidentTypeList();
	}

	@OnClick(R.id.img_action_bar_back)
	public void back() {
		finish();
	}

	/**
	 * Ignored while a request is in flight, so repeated taps on the status view do not queue
	 * duplicate requests.
	 */
	@OnClick(R.id.layout_loading_status)
	public void reload() {
		if (mLoadStateView.isLoading()) {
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
		// Created once and reused for every request and retry; it is also the object onDestroy
		// hands to cancelPendingRequests.
		mIncidentTypeElement = new IncidentTypeElement();
	}

	private void getIncidentTypeList() {
		// Parameters are set again before each request so a retry asks for the same incident type.
		mIncidentTypeElement.setParams(mIncidentType);
		VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
				mIncidentTypeElement,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						List<IncidentTypeInfo> incidentTypeInfo = mIncidentTypeElement.parseResponse(response);
						// A null or empty parse result counts as empty: the container stays hidden
						// and the status view shows the empty state.
						if (incidentTypeInfo != null && incidentTypeInfo.size() > 0) {
							VisibleUtil.gone(mLoadStateView);
							VisibleUtil.visible(mUiContainer);
							mAdapter.setList(incidentTypeInfo);
						} else {
							mLoadStateView.loadEmpty();
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The message is built from the error with this activity as context, and
						// the status view stays tappable for reload.
						mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, IncidentTypeActivity.this));
					}
				}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any request still queued for this element so its listeners are not run after the
		// activity is gone.
		VolleyUtil.getInstance().cancelPendingRequests(mIncidentTypeElement);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IncidentTypeInfo incidentTypeInfo = (IncidentTypeInfo) mAdapter.getItem(position);
		// A null item is ignored and the screen stays open.
		if (incidentTypeInfo != null) {
			LogUtil.e("IncidentType", incidentTypeInfo.getCode() + ", " + incidentTypeInfo.getName());
			Intent intent = new Intent();
			// putExtra accepts this only because IncidentTypeInfo is Serializable or Parcelable;
			// the caller reads it from the result intent under the same key.
			intent.putExtra("key_incident_type_info", incidentTypeInfo);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
