/*
 * Shows a grid of thirteen sign-in categories, starts the QR scanner when one is tapped, and
 * passes the scanned text to SignResultActivity. onCreate binds the views, gives each item its
 * icon and name, creates the upload element, then tries to send any sign-in records cached while
 * offline. The tapped item's index is kept in mType between starting the scanner and getting its
 * result. onDestroy cancels the upload request.
 */
package com.qualelin.server.kinclient.scan;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.scan.data.SignRecordInfo;
import com.qualelin.server.kinclient.scan.data.SignSaveInfo;
import com.qualelin.server.kinclient.scan.download.SignAllElement;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.zxing.activity.CaptureActivity;
import com.velbelia.tools.utils.PermissionUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/*
扫码签到首页
 */
public class ScanActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindViews({R.id.id_item1, R.id.id_item2, R.id.id_item3, R.id.id_item4, R.id.id_item5, R.id.id_item6, R.id.id_item7, R.id.id_item8, R.id.id_item9, R.id.id_item10, R.id.id_item11, R.id.id_item12, R.id.id_item13})
    View[] v_items;
    @BindViews({R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3, R.id.iv_icon4, R.id.iv_icon5, R.id.iv_icon6, R.id.iv_icon7, R.id.iv_icon8, R.id.iv_icon9, R.id.iv_icon10, R.id.iv_icon11, R.id.iv_icon12, R.id.iv_icon13})
    ImageView[] iv_icons;
    @BindViews({R.id.tv_name1, R.id.tv_name2, R.id.tv_name3, R.id.tv_name4, R.id.tv_name5, R.id.tv_name6, R.id.tv_name7, R.id.tv_name8, R.id.tv_name9, R.id.tv_name10, R.id.tv_name11, R.id.tv_name12, R.id.tv_name13})
    TextView[] tv_names;

    /**
     * Created in initData before uploadSignCache runs; it is also the handle onDestroy uses to
     * cancel that upload.
     */
    private SignAllElement mSignAllElement;//离线签到

    /**
     * initView reads ICONS and NAMES by index, so entry i of each goes to the i-th bound item.
     * Both arrays must keep at least as many entries as there are bound views.
     */
    private final int ICONS[] = {R.drawable.pic_sign_1, R.drawable.pic_sign_2, R.drawable.pic_sign_3, R.drawable.pic_sign_4, R.drawable.pic_sign_5, R.drawable.pic_sign_6, R.drawable.pic_sign_7, R.drawable.pic_sign_8, R.drawable.pic_sign_9, R.drawable.pic_sign_10, R.drawable.pic_sign_11, R.drawable.pic_sign_12, R.drawable.pic_sign_13};
    private final String NAMES[] = {"日常工作", "楼宇玻璃擦拭", "防火门管井门擦拭", "楼内消防设施擦拭", "电梯不锈钢保养", "顶棚除尘墙面擦拭", "天台雨搭清理", "雨水篦子清理", "路面污渍清理", "水系清洗", "外围围墙及铁艺擦拭", "标识标牌擦拭高处", "围墙边白色垃圾清检"};

    /**
     * Index of the last tapped item as a string, for example "2" for the third item. It stays null
     * until an item is tapped with the permissions granted.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        initView();
        // Must run before uploadSignCache, which uses the element created here.
        initData();
        uploadSignCache();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView() {
        tvActionTitle.setText("扫码功能");

        for (int i = 0; i < v_items.length; i++) {
            // Item i gets the string of i as its type, the icon ICONS[i] and the name NAMES[i].
            v_items[i].setOnClickListener(new ItemClickListener(String.valueOf(i)));
            iv_icons[i].setImageResource(ICONS[i]);
            tv_names[i].setText(NAMES[i]);
        }
    }

    private void initData() {
        mSignAllElement = new SignAllElement();
    }

    /*
    上传缓存的签到记录
     */
    private void uploadSignCache() {
        //读取缓存的签到记录
        TypeToken<List<SignRecordInfo>> typeToken = new TypeToken<List<SignRecordInfo>>() {
        };
        // Records are read from the "codeSigns" key. A null or empty result means there is nothing
        // to upload, and no request is sent.
        List<SignRecordInfo> signRecordInfoList = UserCacheUtil.getSignCache("codeSigns", typeToken);
        if (signRecordInfoList != null && signRecordInfoList.size() > 0) {
            List<SignSaveInfo> saveInfoList = new ArrayList<>();
            for (int i = 0; i < signRecordInfoList.size(); i++) {
                SignRecordInfo recordInfo = signRecordInfoList.get(i);
                // Null entries are skipped, so the upload list can be shorter than the cached one.
                // Each kept record maps its code URL, creation time and type into a SignSaveInfo.
                if (recordInfo != null) {
                    SignSaveInfo saveInfo = new SignSaveInfo();
                    saveInfo.setUrl(recordInfo.getCodeUrl());
                    saveInfo.setWaitUploadTime(recordInfo.getCreateTime());
                    saveInfo.setType(recordInfo.getType());
                    saveInfoList.add(saveInfo);
                }
            }
            scanSign(saveInfoList);
        }
    }

    private void scanSign(List<SignSaveInfo> saveInfoList) {
        mSignAllElement.setParams(saveInfoList);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mSignAllElement, new Response.Listener<String>() {
            // The cache is cleared only after the server answers. If the request fails, the
            // records stay and are sent again the next time this screen is created.
            @Override
            public void onResponse(String response) {
                //清掉缓存
                UserCacheUtil.putSignCache("codeSigns", null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan that returned data opens the result screen; a cancelled scan or
        // another request code does nothing here.
        if (requestCode == IntentUtil.REQUEST_SCAN_SIGN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String scanUrl = data.getStringExtra("key_scan_result");

                    Intent intent = new Intent(ScanActivity.this, SignResultActivity.class);
                    intent.putExtra("key_scan_url", scanUrl);
                    // mType still holds the index of the item tapped before scanning, which tells
                    // the result screen which category the sign-in belongs to.
                    intent.putExtra("key_classify_type", mType);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 107 is the request code ItemClickListener uses when asking for camera and storage
        // access, so only that request's outcome goes to PermissionUtil.
        if (requestCode == 107) {
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload still queued for mSignAllElement when the screen closes.
        VolleyUtil.getInstance().cancelPendingRequests(mSignAllElement);
    }

    private class ItemClickListener implements View.OnClickListener {
        private String type;

        public ItemClickListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            // mType is set and the scanner opened only when all three permissions are already
            // held. Otherwise they are requested, and this tap does not open the scanner.
            if (PermissionUtil.hasPermissions(ScanActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                mType = type;
                Intent intent = new Intent(ScanActivity.this, CaptureActivity.class);
                intent.putExtra("key_scan_auto_jump", false);
                startActivityForResult(intent, IntentUtil.REQUEST_SCAN_SIGN);
            } else {
                PermissionUtil.requestPermissions(ScanActivity.this, "需要手机拍照权限", 107, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, null);
            }
        }
    }
}
