/*
 * Shows a grid of products with a horizontal strip of sub-category tags above it, and loads the
 * first page as soon as the fragment is set up, without visibility gating. The arguments supply
 * the sub-category list, a type id and an optional product name, which become the query map.
 * Tapping a tag clears the grid, replaces "clazzId" in the map and reloads, then marks that tag as
 * checked. Results arrive through showListData, which closes the loading dialog and replaces the
 * grid's data. Tapping a product opens its detail page.
 */
package com.qualelin.guanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.ProductListFragmentPresenter;
import com.qualelin.guanjia.presenter.contract.ProductListFragmentContract;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.adapter.ProductListAdapter;
import com.qualelin.guanjia.ui.adapter.ProductSubTypeListAdapter;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.server.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

public class ProductListFragment extends AbsGridFragment<ProductEntity, ProductListFragmentPresenter> implements ProductListFragmentContract.View {

    @BindView(R.id.rv_content)
    SwipeRecyclerView mRvList;
    @BindView(R.id.rl_error_tip)
    LinearLayout mRlErrorTip;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.iv_error_tip)
    ImageView mIvErrorTip;
    @BindView(R.id.ptr_refresh)
    PtrFrameLayout mPtrRefresh;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;

    ProductListAdapter mAdapter;

    /**
     * Sub-categories shown as tags; when null or empty, the tag strip is hidden and the query uses
     * the type id instead.
     */
    List<ClazzEntity> clazzList;
    ProductSubTypeListAdapter subTypeListAdapter;
    String typeId;
    String productName;

    /**
     * Shared query: "clazzId" changes on each tag tap, "busId" is set only when there are no tags,
     * and "productName" stays across tag taps.
     */
    HashMap<String,String> map = new HashMap<>();

    @Override
    protected void initVariable() {
        // Unchecked casts: the arguments must hold these keys with a List and Strings, or a
        // ClassCastException follows.
        clazzList = (List<ClazzEntity>) getArguments().getSerializable("clazz");
        typeId = (String) getArguments().getSerializable("typeId");
        productName = (String) getArguments().getSerializable("productName");

        mAdapter = new ProductListAdapter(mContext);

    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Shown before the first load and closed in showListData.
        mDialog.show();
        subTypeListAdapter = new ProductSubTypeListAdapter(mContext);
        subTypeListAdapter.setData(clazzList);
        rvTag.setLayoutManager(layoutManager2);
        rvTag.setAdapter(subTypeListAdapter);

        subTypeListAdapter.setOnItemClickListener(new ProductSubTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mDialog.show();
                // Clears the grid first so the previous tag's products are not shown while the new
                // ones load.
                mAdapter.setData(null);
                mAdapter.notifyDataSetChanged();
                // Example: tapping the tag at position 2 sets clazzId to clazzList.get(2).getId()
                // and keeps productName, then reloads.
                map.put("clazzId",clazzList.get(position).getId());
                mPresenter.loadData(true,map);
                subTypeListAdapter.checkItem(position);
                subTypeListAdapter.notifyDataSetChanged();
            }
        });
        // Example: with no tags the query is busId=typeId and the strip is hidden; with tags the
        // first tag's id is used as clazzId.
        if(clazzList == null || clazzList.size() == 0){
            map.put("busId",typeId);
            rvTag.setVisibility(View.GONE);
        }else {
            map.put("clazzId",clazzList.get(0).getId());
        }
        // Added only when a non-empty name was passed, so an empty name does not filter the grid.
        if(!StringUtil.isEmpty(productName)){
            map.put("productName",productName);
        }

        mPresenter.loadData(true,map);
    }

    @Override
    protected ProductListFragmentPresenter getPresenter() {
        return new ProductListFragmentPresenter();
    }

    @Override
    protected int getLayout() {
        return com.qualelin.guanjia.R.layout.fragment_product_list;
    }

    @Override
    protected void onItemClicked(RecyclerView parent, int position, View itemView) {
        // Passes the whole product entity to the detail page, together with false.
        ProductDetailActivity.startAc(
                mContext,
                mAdapter.getData().get(position),false);
    }

    @Override
    protected AbsListBuilder onCreateAbsList() {
        // Dividers are turned off for this grid; the other options match the order lists.
        return new AbsListBuilder(mRvList, mAdapter)
                .tipTextView(mTvErrorTip, "暂无数据")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .hasDivider(false)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public void showListData(List<ProductEntity> datas) {
        // The base class handles the shared list display first; then the dialog is closed and the
        // grid's data is replaced.
        super.showListData(datas);
        mDialog.dismiss();
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(List<ProductEntity> datas) {

    }
}
