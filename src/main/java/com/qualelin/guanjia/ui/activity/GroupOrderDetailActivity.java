/*
 * Shows the details of one group order. The order id arrives as an intent extra and is passed to a
 * presenter request. showDetail then flattens the result into a typed row list for
 * GroupOrderDetailAdapter. The loading dialog is shown when the request starts and is dismissed by
 * either showDetail or showError.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.R2;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.presenter.GroupOrderDetailPresenter;
import com.qualelin.guanjia.presenter.contract.GroupOrderDetailContract;
import com.qualelin.guanjia.ui.adapter.GroupOrderDetailAdapter;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderDetailActivity extends BaseActivity<GroupOrderDetailPresenter>
    implements GroupOrderDetailContract.View {

  GroupOrderDetailAdapter mAdapter;
  @BindView(R2.id.rv_content)
  RecyclerView recyclerView;
  String orderId;

  @Override protected void initVariable() {
    // This is null if the activity was started without startAc's "orderId" extra; the value goes
    // to the presenter unchanged.
    orderId = getIntent().getStringExtra("orderId");
  }

  @Override protected void initEventAndData() {
    mDialog.show();
    mPresenter.getDetail(orderId);
    mAdapter = new GroupOrderDetailAdapter(mContext);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setAdapter(mAdapter);
  }

  @Override protected GroupOrderDetailPresenter getPresenter() {
    return new GroupOrderDetailPresenter();
  }

  @Override protected int getLayout() {
    return R.layout.activity_group_order_detail;
  }

  @Override public void showError(String msg) {
    mDialog.dismiss();
    ToastUtil.shortShow(msg);
  }

  public static void startAc(Context mContext, String orderId){
    Intent intent = new Intent(mContext, GroupOrderDetailActivity.class);
    intent.putExtra("orderId", orderId);
    mContext.startActivity(intent);
  }

  @Override public void showDetail(OrderDetailEntity data) {

    // Title choice: a nonzero refund status wins and shows the refund description. Otherwise order
    // status 35 with comment status 0 shows the comment description, and every other case shows
    // the order status description. For example, refundStatus 0, orderStatus 35 and commentStatus
    // 1 gives getOrderStatusDesc().
    setUpDefaultToolbar(data.getRefundStatus()!= 0?data.getRefundStatusDesc():data.getOrderStatus()==35?data.getCommentStatus()==0? data.getCommentStatusDesc(): data.getOrderStatusDesc(): data.getOrderStatusDesc(), false);
    mDialog.dismiss();
    // Each row's type is set with setDateType: 1 contact block, 2 tenant, 3 product, 4 totals, 5
    // the whole entity. With two tenants holding two products and one product, the list has 1 + 2
    // + 3 + 1 + 1 = 8 rows, and each tenant's products follow it.
    List<BaseEntity> list = new ArrayList<>();
    OrderDetailEntity itemOne = new OrderDetailEntity();
    itemOne.setDateType(1);
    itemOne.setContactName(data.getContactName());
    itemOne.setContactTel(data.getContactTel());
    itemOne.setDeliveryAddr(data.getDeliveryAddr());
    list.add(itemOne);
    // Only the first tenant gets setFist(true); later tenants are not touched.
    boolean first = true;
    for(OrderDetailEntity.Tenant tenant : data.getTenantList()){
      tenant.setDateType(2);
      if(first){
        tenant.setFist(true);
        first = false;
      }
      list.add(tenant);
      for(OrderDetailEntity.Product product: tenant.getProductList()){
        product.setDateType(3);
        list.add(product);
      }
    }
    // The totals row copies only actual cost and quantity from the response.
    OrderDetailEntity itemThree = new OrderDetailEntity();
    itemThree.setActualCost(data.getActualCost());
    itemThree.setQuantity(data.getQuantity());
    itemThree.setDateType(4);
    list.add(itemThree);
    data.setDateType(5);
    list.add(data);
    mAdapter.setData(list);
  }
}
