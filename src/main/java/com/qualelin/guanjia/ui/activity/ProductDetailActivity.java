/*
 * Shows one product passed in through the launching Intent and lets the user share it to WeChat or
 * add one of its specs to a share list. startAc packs the entity and a home flag as extras.
 * initVariable reads them back and registers the WeChat API, then initEventAndData fills the
 * banner, price, sales, labels, HTML detail and spec list from the entity. User actions call the
 * presenter, which reports back through the contract callbacks showShareListInfo, getShareSuccess,
 * addShareListSuccess and showError, and those callbacks dismiss the shared loading dialog
 * mDialog. onResume refreshes the share-list count badge each time the screen comes back.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.CmkjMao;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.presenter.ProductDetailPresenter;
import com.qualelin.guanjia.presenter.contract.ProductDetailContract;
import com.qualelin.guanjia.ui.adapter.ProductSpecListAdapter;
import com.qualelin.guanjia.ui.dialog.ProductDetailSpecProductDialog;
import com.qualelin.guanjia.ui.views.GlideImageLoader;
import com.qualelin.guanjia.util.AppUtils;
import com.velbelia.tools.utils.ResubmitUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements the contract View so the presenter built in getPresenter can push its results back
 * into these views.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements ProductDetailContract.View {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_indicate)
    TextView tvIndicate;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.webview)
    WebView wvContent;
    @BindView(R.id.rv_spec)
    RecyclerView rvSpec;
    @BindView(R.id.iv_share_list)
    ImageView ivShareList;
    @BindView(R.id.btn_add_share)
    TextView tvAddShare;
    @BindView(R.id.view_home_point)
    TextView tvPoint;
    @BindView(R.id.layout_share_list)
    FrameLayout layoutShareList;

    /**
     * Product to display, read from the "entity" extra; when it is null, initEventAndData leaves
     * every view at its layout default.
     */
    ProductEntity productEntity;
    /**
     * True when launched with isHome set; it picks the monthly-sales string instead of the plain
     * sales string.
     */
    boolean isHome;

    /**
     * Created and registered in initVariable, then used for the install check in showShare and for
     * sendReq in getShareSuccess.
     */
    private IWXAPI mWeixinAPI;
    /**
     * Compressed thumbnail of the last share image Glide delivered, attached as thumbData on the
     * WeChat message.
     */
    byte[] bytes;

    @Override
    protected void initVariable() {
        productEntity = (ProductEntity) getIntent().getSerializableExtra("entity");
        // The extra is unboxed to a primitive, so a launcher that omits "isHome" makes this line
        // throw; startAc always supplies it.
        isHome = (boolean) getIntent().getSerializableExtra("isHome");

        mWeixinAPI = WXAPIFactory.createWXAPI(mContext, CmkjMao.APP_ID);
        // Registration with the app id happens here, before any sendReq in getShareSuccess can
        // run.
        mWeixinAPI.registerApp(CmkjMao.APP_ID);
    }

    @Override
    protected void setStatusBar() {

        // Alpha 0 with no offset view lets the banner image draw under the status bar, and light
        // mode then switches to dark status-bar icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initEventAndData() {

        // Without an entity nothing below runs and the screen keeps its layout defaults.
        if (productEntity != null) {

            // The banner is set up only when there is at least one image; a null or empty list
            // leaves both the banner and the indicator untouched.
            if (productEntity.getSelectionImageList() != null && productEntity.getSelectionImageList().size() > 0) {

                WindowManager wm = this.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                // Using the screen width as the height makes the banner square, so a
                // 1080-pixel-wide screen gets a 1080 by 1080 banner.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width);
                banner.setLayoutParams(params);

                //设置banner样式
                banner.setBannerStyle(1);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(6);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置自动轮播，默认为true
                banner.isAutoPlay(true);
                //设置轮播时间
                banner.setDelayTime(5000);
                //设置图片集合
                banner.setImages(productEntity.getSelectionImageList());
                //banner设置方法全部调用完毕时最后调用
                banner.start();

                // Initial indicator for the first page, for example "1/4" with four images; the
                // page listener below keeps it current.
                tvIndicate.setText("1/" + productEntity.getSelectionImageList().size());
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // position is zero-based, so selecting index 2 of 4 images shows "3/4".
                        tvIndicate.setText("" + (position + 1) + "/" + productEntity.getSelectionImageList().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            // This listener sits outside the image check, so it is attached whenever an entity
            // exists.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    // Returns early when ResubmitUtil reports a repeat click, so rapid taps open
                    // only one viewer.
                    if (ResubmitUtil.isRepeatClick())
                        return;

                    // The cast requires the image list to be an ArrayList; the tapped position is
                    // the image the viewer opens first.
                    ImagePagerActivity.startAc(mContext, (ArrayList<String>) productEntity.getSelectionImageList(), position);
                }
            });

            tvPrice.setText(StringUtil.doubleFormatTwo(productEntity.getPrice()));

            // The same sales number goes into a different format string depending on the home
            // flag.
            if (isHome)
                tvSales.setText(getString(R.string.monthly_sales, productEntity.getSales() + ""));
            else
                tvSales.setText(getString(R.string.sales, productEntity.getSales() + ""));

            tvTitle.setText(productEntity.getProductName());

            // Each label is followed by one space, so ["A", "B"] becomes "A B "; with no labels
            // the description view is hidden instead.
            if (productEntity.getLabelList() != null && productEntity.getLabelList().size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (String label : productEntity.getLabelList()) {
                    builder.append(label + " ");
                }
                tvDesc.setText(builder.toString());
            } else {
                tvDesc.setVisibility(View.GONE);
            }

            // The detail HTML is rewritten by getNewContent before loading, so its images fit the
            // WebView width.
            initRichText(productEntity.getProductImagetextInfo());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Spec names scroll in a single horizontal row.
            rvSpec.setLayoutManager(linearLayoutManager);
            ProductSpecListAdapter specAdapter = new ProductSpecListAdapter(mContext);
            specAdapter.setData(productEntity.getSpecNameList());
            rvSpec.setAdapter(specAdapter);

            // The share-list icon, add button and list layout appear only for this one business
            // code; any other code, null included, hides all three.
            if ("BS000016".equals(productEntity.getBusCode())) {
                ivShareList.setVisibility(View.VISIBLE);
                tvAddShare.setVisibility(View.VISIBLE);
                layoutShareList.setVisibility(View.VISIBLE);
            } else {
                ivShareList.setVisibility(View.GONE);
                tvAddShare.setVisibility(View.GONE);
                layoutShareList.setVisibility(View.GONE);
            }

            // Sets the initial badge from the entity; showShareListInfo later replaces it. Counts
            // above 99 show as "99", and zero or less hides the badge.
            if (productEntity.getGroupProductSum() > 0) {
                tvPoint.setVisibility(View.VISIBLE);
                if (productEntity.getGroupProductSum() > 99) {
                    tvPoint.setText("99");
                } else {
                    tvPoint.setText(productEntity.getGroupProductSum() + "");
                }
            } else {
                tvPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the image as a bitmap asynchronously and stores its compressed bytes in the shared
     * field once Glide delivers it.
     */
    private void getProductBitmap(String shareImage) {
        Glide.with(mContext).load(shareImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bytes = AppUtils.compressImage(resource);
            }
        });
    }

    private void initRichText(String richText) {
        WebSettings settings = wvContent.getSettings();
        // JavaScript is on and mixed content is allowed, so the detail HTML can run scripts and
        // load http resources.
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        // The mixed-content setting exists only from Lollipop on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // A null base URL loads the rewritten markup as UTF-8 HTML text.
        wvContent.loadDataWithBaseURL(null, getNewContent(richText), "text/html", "UTF-8", null);
    }

    /**
     * Static and independent of the views. Null or empty input returns "" rather than an empty
     * HTML document.
     */
    public static String getNewContent(String htmltext) {
        if (StringUtil.isEmpty(htmltext))
            return "";
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Every img gets width 100% and height auto, replacing any existing values; for
            // example, an image with width="800" then spans the view with its aspect ratio kept.
            element.attr("width", "100%").attr("height", "auto");
        }
        // Jsoup serialises the whole parsed document, so fragment input comes back wrapped in
        // html, head and body tags.
        return doc.toString();
    }

    @Override
    protected ProductDetailPresenter getPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void showShareListInfo(ShareListEntity entity) {
        // The badge mirrors the size of the fetched list, capped at 99; a null or empty list hides
        // it.
        if (entity.getGroupProductList() != null && entity.getGroupProductList().size() > 0) {
            tvPoint.setVisibility(View.VISIBLE);

            if (entity.getGroupProductList().size() > 99) {
                tvPoint.setText("99");
            } else {
                tvPoint.setText(entity.getGroupProductList().size() + "");
            }
        } else {
            tvPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches on every resume, so the badge is current after returning from another screen
        // such as ShareListActivity.
        mPresenter.getShareListInfo();
    }

    @Override
    public void showDetailInfo(Object data) {
        // Only dismisses the loading dialog.
        mDialog.dismiss();
    }

    @Override
    public void getShareSuccess(ShareDataEntity entity) {

        // The WeChat request is built inside the callback because thumbData needs the compressed
        // image. The loading dialog closes once the image has arrived or failed to load.
        Glide.with(mContext).load(entity.getShareImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                bytes = AppUtils.compressImage(resource);
                // The dialog closes as soon as the image is ready, before the request is handed to
                // WeChat.
                mDialog.dismiss();

                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = "https://shop.example/mall/";// 兼容低版本的网页链接
                miniProgramObject.miniprogramType = CmkjMao.MINI_PROGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
                miniProgramObject.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";// 小程序原始id
                miniProgramObject.path = entity.getShareUrl();//小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                WXMediaMessage mMediaMessage = new WXMediaMessage(miniProgramObject);
                mMediaMessage.title = entity.getShareTitle();
                mMediaMessage.description = entity.getShareSummary();
                mMediaMessage.thumbData = bytes;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = mMediaMessage;
                // The session scene sends the message to a single chat.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                mWeixinAPI.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // If the image fails, no share request is sent; only the loading dialog closes.
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void addShareListSuccess() {
        // Refetches the list so the badge counts the newly added item.
        mPresenter.getShareListInfo();
        mDialog.dismiss();
        ToastUtil.shortShow("加入分享单成功");
    }

    @Override
    public void showError(String errorMsg) {
        // Shared failure path: closes the loading dialog opened by any presenter request and shows
        // the message.
        mDialog.dismiss();
        ToastUtil.shortShow(errorMsg);
    }

    @OnClick(R.id.btn_add_share)
    void showSpecDialog() {
        // Opens a bottom dialog over the product's spec info list, with no margin, height 550 and
        // a 0.3 dim behind it.
        ProductDetailSpecProductDialog
                .getInstance(productEntity.getProductSpecInfoList())
                .setMargin(0)
                .setHeight(550)
                .setDimAmount(0.3f)
                .setGravity(Gravity.BOTTOM)
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.iv_share_list)
    void toShareList() {
        ShareListActivity.startAc(mContext);
    }

    @OnClick(R.id.btn_share)
    void showShare() {
        // Checked before the picker opens, so a user without WeChat gets a toast instead of a
        // request that cannot be delivered.
        if (!mWeixinAPI.isWXAppInstalled()) {
            Toast.makeText(mContext, R.string.share_weixin_not_install, Toast.LENGTH_SHORT).show();
            return;
        }

        showShareDialog();
    }

    public void toAddShareList(String specId) {
        // The loading dialog stays up until addShareListSuccess or showError dismisses it.
        mDialog.show();
        mPresenter.toAddShareList(specId);
    }

    private void showShareDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.view_dialog_share)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_wx_friend, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Closes the picker, shows loading, then asks the presenter for
                                // share data; getShareSuccess builds and sends the message.
                                mDialog.show();

                                mPresenter.getShareId(productEntity.getProductId(), productEntity.getShareCode());
                            }
                        });
                        holder.setOnClickListener(R.id.tv_wx_circle, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This option only closes the picker, and nothing is sent.
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setGravity(Gravity.BOTTOM)
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.iv_back)
    void toBack() {
        finish();
    }

    /**
     * The "entity" and "isHome" keys must match those read in initVariable; the entity travels as
     * a Serializable extra.
     */
    public static void startAc(Context context, ProductEntity productEntity, boolean isHome) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("entity", productEntity);
        intent.putExtra("isHome", isHome);
        context.startActivity(intent);
    }
}
