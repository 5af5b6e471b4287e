/*
 * Connects HomeFragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that connection on unbind. The constructor looks up each required id in the source view
 * and casts it to the field's type. On the three clickable views it installs
 * DebouncingOnClickListener instances that call scanRepair, scanSign or reload on the fragment.
 * unbind may run once: it drops the target, nulls the fragment's fields and removes the listeners.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, so a second unbind throws IllegalStateException.
	 */
	private HomeFragment target;

	/**
	 * Views that got click listeners, kept so unbind can remove them.
	 */
	private View ivActionMenuView;
	private View tvActionMenuView;
	private View loadStateView;

	@UiThread
	public HomeFragment_ViewBinding(final HomeFragment target, View source) {
		this.target = target;

		View view;
		target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
		target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
		// Throws if the id is missing; the text names the field and method for that error message.
		view = Utils.findRequiredView(source, R.id.iv_action_bar_menu, "field 'ivActionMenu' and method 'scanRepair'");
		target.ivActionMenu = Utils.castView(view, R.id.iv_action_bar_menu, "field 'ivActionMenu'", ImageView.class);
		ivActionMenuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.scanRepair();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'scanSign'");
		target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
		tvActionMenuView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.scanSign();
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
		target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
		loadStateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.reload();
			}
		});
		target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
		target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivActionBack = null;
		target.tvActionTitle = null;
		target.ivActionMenu = null;
		target.tvActionMenu = null;
		target.mLoadStateView = null;
		target.mUiContainer = null;
		target.pullToRefresh = null;

		// Removing the listeners stops these views from keeping the fragment reachable through
		// them.
		ivActionMenuView.setOnClickListener(null);
		ivActionMenuView = null;
		tvActionMenuView.setOnClickListener(null);
		tvActionMenuView = null;
		loadStateView.setOnClickListener(null);
		loadStateView = null;
	}
}
