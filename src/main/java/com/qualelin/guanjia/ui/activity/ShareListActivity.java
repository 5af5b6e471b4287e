/*
 * Screen where a user fills in a group-buy introduction and a pickup address, reviews the products
 * in the group, and shares the result to WeChat as a mini program card. On start it asks the
 * presenter for the saved group info, which comes back through showShareListInfo to fill the
 * address fields and the product list. Meanwhile the region data is parsed on a background thread
 * for the address picker. Start and end times come from one shared time picker, steered by
 * isStartTime. Submitting validates the form and hands an address body and a group body to the
 * presenter. The share step loads the cover image with Glide before passing the message to the
 * WeChat API and closing the screen.
 */
package com.qualelin.guanjia.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qualelin.guanjia.CmkjMao;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.presenter.ShareListPresenter;
import com.qualelin.guanjia.presenter.contract.ShareListContract;
import com.qualelin.guanjia.ui.adapter.ShareListProductAdapter;
import com.qualelin.guanjia.ui.views.MyListView;
import com.qualelin.guanjia.util.AppUtils;
import com.qualelin.guanjia.util.DateUtil;
import com.qualelin.guanjia.util.ProvinceUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * 拼团购买的产品信息列表
 */
public class ShareListActivity extends BaseActivity<ShareListPresenter> implements ShareListContract.View {
    @BindView(R.id.sh_et_consignee)
    EditText etConsignee;
    @BindView(R.id.sh_et_phone)
    EditText etPhone;
    @BindView(R.id.sh_et_address)
    EditText etAddress;
    @BindView(R.id.sh_list)
    MyListView listView;
    @BindView(R.id.sh_ll_title_size)
    LinearLayout layoutTitleSize;
    @BindView(R.id.sh_tv_title_size_hint)
    TextView tvTitleSizeHint;
    @BindView(R.id.sh_tv_title_size)
    TextView tvTitleSize;
    @BindView(R.id.sh_ll_desc_size)
    LinearLayout layoutDescSize;
    @BindView(R.id.sh_tv_desc_size_hint)
    TextView tvDescSizeHint;
    @BindView(R.id.sh_tv_desc_size)
    TextView tvDescSize;
    @BindView(R.id.sh_et_title)
    EditText etTitle;
    @BindView(R.id.sh_et_desc)
    EditText etDesc;
    @BindView(R.id.sh_tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.sh_tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.sh_tv_zone)
    TextView tvArea;

    private IWXAPI mWeixinAPI;
    ShareListProductAdapter mAdapter;

    /**
     * The chosen region is filled either from the saved address in showShareListInfo or from the
     * address picker, and saveInfo reads it to build the address body.
     */
    private ProvinceUtil.RegionBean mProvince;

    private ProvinceUtil.RegionBean mCity;

    private ProvinceUtil.RegionBean mDistrict;

    /**
     * Parsed region tree for the picker; it stays null until the background parse started in
     * initEventAndData delivers it.
     */
    private ProvinceUtil.ProvinceBean mProvinceBean;

    TimePickerView timePickerView;

    /**
     * Set by the start or end time click just before the shared picker opens, so the picker's
     * callback knows which text view to fill.
     */
    boolean isStartTime;

    /**
     * Group id taken from the loaded info and sent back in the group body on submit.
     */
    String butlerGroupId;

    @Override
    protected int getLayout() {
        return R.layout.activity_share_list;
    }

    @Override
    protected void initVariable() {
        setUpDefaultToolbar("团购介绍", false);
        // The API is created and registered with the app id here, before toShareGroupUrl sends any
        // request through it.
        mWeixinAPI = WXAPIFactory.createWXAPI(mContext, CmkjMao.APP_ID);
        mWeixinAPI.registerApp(CmkjMao.APP_ID);
    }

    @Override
    protected void initEventAndData() {
        // The progress dialog stays up until showShareListInfo or showError dismisses it.
        mDialog.show();
        mPresenter.getShareListInfo();
        mAdapter = new ShareListProductAdapter(mContext);
        listView.setAdapter(mAdapter);
        initTimePickerView();
        // Each edit switches between the empty hint and a live character count; typing "abc" hides
        // the hint and shows 3, and clearing the field brings the hint back.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isEmpty(editable.toString())) {
                    tvTitleSizeHint.setVisibility(View.VISIBLE);
                    layoutTitleSize.setVisibility(View.GONE);
                } else {
                    tvTitleSizeHint.setVisibility(View.GONE);
                    layoutTitleSize.setVisibility(View.VISIBLE);
                    tvTitleSize.setText(editable.toString().length() + "");
                }
            }
        });
        // Same counter logic as the title, applied to the description field.
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isEmpty(editable.toString())) {
                    tvDescSizeHint.setVisibility(View.VISIBLE);
                    layoutDescSize.setVisibility(View.GONE);
                } else {
                    tvDescSizeHint.setVisibility(View.GONE);
                    layoutDescSize.setVisibility(View.VISIBLE);
                    tvDescSize.setText(editable.toString().length() + "");
                }
            }
        });
        // The area JSON is read and parsed on a new thread, and the result is handed back on the
        // main thread so the screen does not block while it loads.
        Observable.create(new ObservableOnSubscribe<ProvinceUtil.ProvinceBean>() {
            @Override
            public void subscribe(ObservableEmitter<ProvinceUtil.ProvinceBean> observableEmitter) throws Exception {
                observableEmitter.onNext(ProvinceUtil.parseJSON(mPresenter.getAreaInfo()));
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProvinceUtil.ProvinceBean>() {
                    @Override
                    public void accept(ProvinceUtil.ProvinceBean provinceBean) throws Exception {
                        mProvinceBean = provinceBean;
                    }
                });
    }

    @Override
    public void showShareListInfo(ShareListEntity entity) {
        mDialog.dismiss();
        // butlerGroupId is read whether or not an address is saved, so a first share sends it too.
        butlerGroupId = entity.getButlerGroupId();
        // Without a saved address the form stays empty, and the region fields stay null until the
        // user picks a region.
        if (entity.getButlerAddress() != null) {
            etConsignee.setText(entity.getButlerAddress().getContactName());
            etPhone.setText(entity.getButlerAddress().getContactTel());
            etAddress.setText(entity.getButlerAddress().getAddr());
            mProvince = new ProvinceUtil.RegionBean();
            mProvince.setCode(entity.getButlerAddress().getProcCode());
            mProvince.setName(entity.getButlerAddress().getProcName());
            mCity = new ProvinceUtil.RegionBean();
            mCity.setCode(entity.getButlerAddress().getCityCode());
            mCity.setName(entity.getButlerAddress().getCityName());
            mDistrict = new ProvinceUtil.RegionBean();
            mDistrict.setCode(entity.getButlerAddress().getDistrictCode());
            mDistrict.setName(entity.getButlerAddress().getDistrictName());
            // When the province and city names match, the province is left out so the name is not
            // shown twice: province A, city A, district B gives AB, while A, C, B gives ACB.
            if (mProvince.getName() != null && mCity.getName() != null) {
                if (mProvince.getName().equals(mCity.getName())) {
                    tvArea.setText(mCity.getName() + mDistrict.getName());
                } else {
                    tvArea.setText(mProvince.getName() + mCity.getName() + mDistrict.getName());
                }
            }
        }
        // A null product list leaves whatever rows the adapter already holds.
        if (entity.getGroupProductList() != null) {
            mAdapter.setData(entity.getGroupProductList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress dialog and passes the row position along, so the success callback can
     * tell which row to drop.
     */
    public void removeProduct(String productId, int position) {
        mDialog.show();
        mPresenter.removeProduct(productId, position);
    }

    /**
     * Drops the row only after the presenter reports success, using the position handed to
     * removeProduct.
     */
    @Override
    public void removeProductSuccess(int position) {
        mDialog.dismiss();
        ToastUtil.shortShow("移除成功");
        mAdapter.removeItem(position);
    }

    @Override
    public void toShareGroupUrl(ShareDataEntity entity) {
        // The share image is loaded as a bitmap first, because the WeChat message carries it as
        // thumbnail bytes; the message is built and sent only in the success callback.
        Glide.with(mContext)
                .load(entity.getShareImage())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        //1、将bitmap转换成一个字节数组
                        byte[] imageData = AppUtils.compressImage(bitmap);
                        //2、在wxAPI发送消息
                        //1）构造一个WxMiniProgramObject对象
                        WXMiniProgramObject miniprogramObj = new WXMiniProgramObject();
                        //2)这个对象中设置有关小程序的各项参数

                        mDialog.dismiss();
                        miniprogramObj.webpageUrl = "https://shop.example/mall/"; //这里是分享的地址，当用户的微信版本太低的时候就会显示这个
                        miniprogramObj.miniprogramType = CmkjMao.MINI_PROGRAM_TYPE;
                        miniprogramObj.userName = "gh_placeholder";
                        // The mini program page path comes from the share entity, while the
                        // fallback web page and the mini program id are fixed values.
                        miniprogramObj.path = entity.getShareUrl();

                        //3）创建Message对象
                        WXMediaMessage msg = new WXMediaMessage(miniprogramObj);
                        msg.title = entity.getShareTitle();
                        msg.description = entity.getShareSummary();
                        msg.thumbData = imageData;
                        //4）创建一个request对象
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        // The session scene sends the card into a chat rather than to the moments
                        // feed.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        //5）向微信请求
                        mWeixinAPI.sendReq(req);
                        // The screen closes right after the request is handed to WeChat, without
                        // waiting for the share result.
                        finish();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // When the image fails to load nothing is sent and the screen stays open;
                        // showError dismisses the dialog and shows the toast.
                        showError("分享图片加载失败");
                    }
                });
    }

    @Override
    protected ShareListPresenter getPresenter() {
        return new ShareListPresenter();
    }

    @Override
    public void showError(String s) {
        mDialog.dismiss();
        ToastUtil.shortShow(s);
    }


    /**
     * Both time fields open the same picker; the flag set here chooses which field its callback
     * writes to.
     */
    @OnClick({R.id.sh_tv_start_time})
    void showStartTime() {
        isStartTime = true;
        timePickerView.show();
    }

    @OnClick({R.id.sh_tv_end_time})
    void showEndTime() {
        isStartTime = false;
        timePickerView.show();
    }

    @OnClick({R.id.sh_tv_zone})
    void showArea() {
        showAddressPicker();
    }

    private void showAddressPicker() {
        // A tap on the area before the background parse finishes is ignored without feedback.
        if (mProvinceBean == null) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = mProvinceBean.getProvinceList().get(options1);
                // The three picker indices address nested lists: options1 picks the province,
                // options1 with options2 the city, and all three together the district.
                mCity = mProvinceBean.getCityList().get(options1).get(options2);
                // A city whose district list is null or empty gets a blank district, so the area
                // text is just province and city, and the body later sends an empty district code
                // and name.
                if (mProvinceBean.getDistrictList().get(options1).get(options2) == null || mProvinceBean.getDistrictList().get(options1).get(options2).size() == 0) {
                    mDistrict = new ProvinceUtil.RegionBean();
                    mDistrict.setName("");
                    mDistrict.setCode("");
                } else {
                    mDistrict = mProvinceBean.getDistrictList().get(options1).get(options2).get(options3);
                }
                if (mProvince.getName().equals(mCity.getName())) {
                    tvArea.setText(mCity.getName() + mDistrict.getName());
                } else {
                    tvArea.setText(mProvince.getName() + mCity.getName() + mDistrict.getName());
                }
            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText(" ")//取消按钮文字
                .setTitleText("选择地点")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(com.qualelin.guanjia.R.color.base_text_color))//标题文字颜色
                .setSubmitColor(getResources().getColor(com.qualelin.guanjia.R.color.base_text_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(com.qualelin.guanjia.R.color.base_text_color))//取消按钮文字颜色
                .setContentTextSize(16)//滚轮文字大小
                .setOutSideCancelable(true)//点击外部dismiss
                .build();
        // The three lists have to stay aligned by index, since the selection callback reads them
        // back with the same indices.
        pvOptions.setPicker(mProvinceBean.getProvinceList(), mProvinceBean.getCityList(), mProvinceBean.getDistrictList());//三级选择器
        pvOptions.show();
    }


    private void initTimePickerView() {
        // Only one picker is built and reused; isStartTime decides at selection time which field
        // receives the formatted date.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (isStartTime) {
                    tvStartTime.setText(DateUtil.formatDateYYYY_MM_DD_HH_MM(date.getTime()));
                } else {
                    tvEndTime.setText(DateUtil.formatDateYYYY_MM_DD_HH_MM(date.getTime()));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否
                .isDialog(true)
                .setSubmitColor(getResources().getColor(com.qualelin.guanjia.R.color.base_text_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(com.qualelin.guanjia.R.color.base_text_color))//取消按钮文字颜色
                .setGravity(Gravity.BOTTOM)
                .setLineSpacingMultiplier(2.0f)
                .build();
        // This local dialog is the picker's own dialog and shadows the activity's progress dialog
        // field inside this method.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            // Stretches the picker content to full width and pins it to the bottom; the dialog
            // window itself is then moved to the bottom with a slide animation and a light dim.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast for it; an
     * empty product list also blocks the submit.
     */
    @OnClick({R.id.sh_submit})
    void saveInfo() {
        if (StringUtil.isEmpty(etTitle.getText().toString())) {
            ToastUtil.shortShow(getString(R.string.group_title_hint));
            return;
        }
        if (StringUtil.isEmpty(etDesc.getText().toString())) {
            ToastUtil.shortShow(getString(R.string.group_desc_hint));
            return;
        }
        if (StringUtil.isEmpty(tvStartTime.getText().toString())) {
            ToastUtil.shortShow(getString(R.string.group_choice_start_time));
            return;
        }
        if (StringUtil.isEmpty(tvEndTime.getText().toString())) {
            ToastUtil.shortShow(getString(R.string.group_choice_end_time));
            return;
        }
        if (StringUtil.isEmpty(etConsignee.getText().toString())) {
            ToastUtil.shortShow(getString(R.string.consignee_hint));
            return;
        }
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            ToastUtil.shortShow(getString(R.string.group_phone_hint));
            return;
        }
        // A non-empty area text means a region was set, either from the saved address or from the
        // picker, which is what fills the region fields read below.
        if (StringUtil.isEmpty(tvArea.getText().toString())) {
            ToastUtil.shortShow("请选择所在地区");
            return;
        }
        if (StringUtil.isEmpty(etAddress.getText().toString())) {
            ToastUtil.shortShow(getString(R.string.group_address_hint));
            return;
        }
        if (mAdapter.getCount() == 0) {
            ToastUtil.shortShow("请添加商品至分享单");
            return;
        }
        // The dialog shown here stays up until showError or the share callback dismisses it.
        mDialog.show();
        ButlerAddressBody body = new ButlerAddressBody();
        body.contactName = etConsignee.getText().toString();
        body.contactTel = etPhone.getText().toString();
        body.procCode = mProvince.getCode();
        body.procName = mProvince.getName();
        body.cityCode = mCity.getCode();
        body.cityName = mCity.getName();
        body.districtCode = mDistrict.getCode();
        body.districtName = mDistrict.getName();
        body.addr = etAddress.getText().toString();
        ShareGroupBody groupBody = new ShareGroupBody();
        groupBody.butlerGroupId = butlerGroupId;
        groupBody.title = etTitle.getText().toString();
        groupBody.content = etDesc.getText().toString();
        // The picker has no seconds column, so a zero seconds field is appended to both times
        // before they are sent.
        groupBody.startTime = tvStartTime.getText().toString() + ":00";
        groupBody.endTime = tvEndTime.getText().toString() + ":00";
        // The address and group bodies go in a single call, and the next steps arrive through this
        // view's callbacks.
        mPresenter.addButlerAddress(body, groupBody);
    }

    /**
     * Static launcher; the screen loads its own data on start, so no extras are passed.
     */
    public static void startAc(Context context) {
        context.startActivity(new Intent(context, ShareListActivity.class));
    }
}
