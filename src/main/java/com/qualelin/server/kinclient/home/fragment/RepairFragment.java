/*
 * Shows a repair-report form and sends it to the server as a new incident. The user picks a
 * project, then a location, then an incident type, and may add a service time, a contact, a
 * description and up to three photos. Each picker screen returns through onActivityResult, which
 * also clears choices that depend on a changed one. Submit checks the form, uploads any photo that
 * has no server id yet through UploadAdapter, and posts the incident with Volley once every photo
 * has an id. The slot arrays mBitmap and mImgId are indexed alongside ivPhotos, and mIndex carries
 * the current slot between click handlers, picker results and deletion.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.repair.IncidentAddrActivity;
import com.qualelin.server.kinclient.repair.IncidentTypeNewActivity;
import com.qualelin.server.kinclient.repair.ScanRepairActivity;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.repair.download.IncidentCreateElement;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.qualelin.server.kinclient.workorder.ChooseProjectActivity;
import com.qualelin.server.kinclient.workorder.download.ChooseProjectElement;
import com.qualelin.server.zxing.activity.CaptureActivity;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.PermissionUtil;
import com.velbelia.tools.utils.RegExpUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.datetimepicker.WheelDatePickerDialog;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives date-picker results through onDateTimePick and photo-upload results through
 * onUploadFinished and onUploadCompleted, so both dialogs and the upload adapter report back into
 * this fragment.
 */
public class RepairFragment extends BaseFragment implements
        WheelDatePickerDialog.OnDateTimePickListener, UploadAdapter.UploadFinishedListener {


    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    /**
     * When checked, the contact name and phone rows are shown and required at submit. When
     * unchecked, submitRepair sends the cached user's own name and mobile phone instead.
     */
    @BindView(R.id.cb_default)
    CheckBox cbValet;
    @BindView(R.id.et_repair_man)
    EditText etRepairMan;
    @BindView(R.id.et_repair_phone)
    EditText etRepairPhone;
    @BindView(R.id.tv_repair_type)
    TextView tvType;
    @BindView(R.id.tv_service_time)
    TextView tvTime;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.tv_addr)
    TextView tvAddr;

    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_desc_count)
    TextView tv_desc_count;
    /**
     * The three photo slots, in the same order as the indexes of mBitmap and mImgId.
     */
    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.id_repair_man)
    View v_repair_man;
    @BindView(R.id.id_repair_phone)
    View v_repair_phone;

    /**
     * The incident category. It is passed to the type chooser and sent as the first create
     * parameter.
     */
    private String mIncidentType = "repair";
    private WheelDatePickerDialog mDateTimeDialog;
    private IncidentCreateElement mIncidentCreateElement;
    private ChooseProjectElement mUserProjectElement;
    private UploadAdapter mUploadAdapter;

    /**
     * The three selections depend on each other: a location needs a project, and a type needs a
     * location, because the type chooser receives the location's home-area flag.
     */
    private BuildInfo.HouseInfo mHouseInfo;
    private IncidentTypeInfo mIncidentTypeInfo;
    private ProjectInfo mProjectInfo;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_repair, container, false);
        // Binding must come before initView, because initView configures the bound views and
        // attaches listeners to them.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        // Runs each time the view is created and preselects the first project the server returns.
        getUserProject();
        return view;
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void repairList() {
        if (ResubmitUtil.isRepeatClick())
            return;

        // The action-bar menu item starts QR scanning instead of opening a list.
        scanCode();   //扫码报事
    }

    @OnClick(R.id.id_type)  //报事类型
    public void repairType() {
        if (ResubmitUtil.isRepeatClick())
            return;

        // A location is required first, because its home-area flag decides which types the chooser
        // offers.
        if (mHouseInfo == null) {
            ToastUtil.showToast(getContext(), "请选择报事地点");
            return;
        }

        Intent intent = new Intent(getContext(), IncidentTypeNewActivity.class);
        intent.putExtra("key_incident_type", mIncidentType);
        intent.putExtra("key_is_home_area", mHouseInfo.isHomeArea());
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_TYPE);
    }

    @OnClick(R.id.id_time)  //服务时间
    public void serviceTime() {
        if (ResubmitUtil.isRepeatClick())
            return;

        mDateTimeDialog.show();
    }

    @OnClick(R.id.id_project) //项目
    public void changeProject() {
        if (ResubmitUtil.isRepeatClick())
            return;

        Intent intent = new Intent(getContext(), ChooseProjectActivity.class);
        startActivityForResult(intent, IntentUtil.REQUEST_CHOOSE_PROJECT);

    }

    @OnClick(R.id.id_addr) //报事地点
    public void repairAddr() {
        if (ResubmitUtil.isRepeatClick())
            return;

        // The address chooser needs the selected project's id, so a project must be chosen first.
        if (mProjectInfo == null) {
            ToastUtil.showToast(getContext(), "请选择项目");
            return;
        }

        Intent intent = new Intent(getContext(), IncidentAddrActivity.class);
        intent.putExtra("key_project_info", mProjectInfo.getProjectId());
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    /**
     * Slot last tapped or long-pressed. onActivityResult stores a new photo into this slot, and
     * the delete confirmation removes it, so it must stay unchanged while a picker or dialog is
     * open.
     */
    private int mIndex;

    /**
     * A null entry marks an empty slot.
     */
    private Bitmap[] mBitmap = new Bitmap[3];
    /**
     * An empty string means the slot's photo has not been uploaded yet. A non-empty value is the
     * URL returned by the upload, and this is what gets sent with the incident.
     */
    private String[] mImgId = {"", "", ""};

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public void repairPhotos(View view) {
        if (ResubmitUtil.isRepeatClick())
            return;
        switch (view.getId()) {
            case R.id.iv_pic1:
                mIndex = 0;
                break;
            case R.id.iv_pic2:
                mIndex = 1;
                break;
            case R.id.iv_pic3:
                mIndex = 2;
                break;
        }
        // A filled slot opens the large-image viewer, and an empty slot opens the photo picker.
        addViewLargerPhoto();
    }

    @OnLongClick({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    public boolean delPhotos(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.iv_pic1:
                index = 0;
                break;
            case R.id.iv_pic2:
                index = 1;
                break;
            case R.id.iv_pic3:
                index = 2;
                break;
        }
        if (index < mBitmap.length && mBitmap[index] != null) {
            mIndex = index;
            showMenuAction();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_submit) //确认提交
    public void submit() {
        if (ResubmitUtil.isRepeatClick())
            return;

        // The contact fields are checked only when the contact checkbox is on, because otherwise
        // the cached user's details are sent.
        if (cbValet.isChecked()) {
            String strRepairMan = etRepairMan.getText().toString().trim();
            if (TextUtils.isEmpty(strRepairMan)) {
                ToastUtil.showToast(getContext(), "请输入联系人");
                return;
            }

            String strRepairPhone = etRepairPhone.getText().toString().trim();
            if (TextUtils.isEmpty(strRepairPhone)) {
                ToastUtil.showToast(getContext(), "请输入联系电话");
                return;
            }
            // The phone passes if it matches either the mobile-number pattern or the general
            // contact format.
            if (!RegExpUtil.isMobileNO(strRepairPhone) && !Utils.isValidContact(strRepairPhone)) {
                ToastUtil.showToast(getContext(), "请输入正确的联系电话");
                return;
            }
        }

        if (mProjectInfo == null) {
            ToastUtil.showToast(getContext(), "请选择项目");
            return;
        }

        if (mHouseInfo == null) {
            ToastUtil.showToast(getContext(), "请选择报事地点");
            return;
        }

        if (mIncidentTypeInfo == null) {
            ToastUtil.showToast(getContext(), "请选择报事类型");
            return;
        }

        if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
            // 服务时间为选填项
        }

        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            ToastUtil.showToast(getContext(), "请输入报事详情");
            return;
        }

        // The button stays disabled until the create request answers or an upload round fails.
        // createRepair's callbacks and onUploadCompleted re-enable it.
        btn_submit.setEnabled(false);

        showLoadingDialog();
        boolean isUploadFinished = true;
        // Only photos without an id are queued. The task id is the slot plus one, so slot 0 is
        // queued as task 1 and onUploadFinished maps it back. If nothing is queued, the form is
        // submitted at once; otherwise onUploadCompleted continues the submit.
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                mUploadAdapter.addUploadTask(i + 1, mBitmap[i]);
                isUploadFinished = false;
            }
        }

        if (isUploadFinished) {
            submitRepair();
        }
    }

    // 初始化控件
    private void initView() {
        VisibleUtil.gone(ivActionBack);
        tvActionTitle.setText("报修");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("扫码报事");

        mDateTimeDialog = new WheelDatePickerDialog(getContext());
        // The 15-minute delay matches the lead time named in the rejection toast of
        // onDateTimePick. Minutes step by 30 and do not wrap around.
        mDateTimeDialog.setDelayInterval(15);
        mDateTimeDialog.setMinuteIncrease(30);
        mDateTimeDialog.setMinuteCyclic(false);
        mDateTimeDialog.setOnDateTimePickListener(this);


        // Dialogs and helpers are created once and reused. showPhotoAction and showMenuAction
        // reconfigure the same ActionSheet each time.
        mActionSheet = new ActionSheet(getContext());
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(getContext(), this);
        mConfirmDialog = new BaseConfirmDialog(getContext());
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // On confirmation, the photo in slot mIndex, chosen by the earlier long press, is deleted.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirmed) {
                if (isConfirmed) {
                    LogUtil.e("del", "index: " + mIndex);
                    deletePhoto(mIndex);
                }
            }
        });
        // Shows or hides the contact rows to match the checkbox. clearView and onViewStateRestored
        // call setChecked(true), which goes through this listener when the state changes.
        cbValet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    VisibleUtil.visible(v_repair_man);
                    VisibleUtil.visible(v_repair_phone);
                } else {
                    VisibleUtil.gone(v_repair_man);
                    VisibleUtil.gone(v_repair_phone);
                }
            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strContent = editable.toString().trim();
                // Counts the trimmed text against 200; for example, "  abc " shows "3/200".
                tv_desc_count.setText(String.format("%d/200", strContent.length()));
            }
        });
    }

    private void initData() {
        mIncidentCreateElement = new IncidentCreateElement();
        mUserProjectElement = new ChooseProjectElement();
    }

    private void addViewLargerPhoto() {
        // The viewer gets only the filled slots, and mIndex is used as the start position in that
        // list; for example, with slots 0 and 1 filled, tapping slot 1 opens the second image.
        if (mIndex < mBitmap.length && mBitmap[mIndex] != null) {
            List<Bitmap> bitmapList = new ArrayList<>();
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    bitmapList.add(mBitmap[i]);
                }
            }

            ViewLargerImageHelper.viewLargerBitmap(getContext(), bitmapList, mIndex, true);
            return;
        }

        showPhotoAction(0);
    }

    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * The item titles are set up immediately, and only show() waits for delayMillis. A positive
     * delay lets a sheet opened from the same ActionSheet's item callback be shown again after a
     * pause.
     */
    private void showPhotoAction(long delayMillis) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // Camera and gallery results come back through onActivityResult, where
                    // mTakePhotoUtil recognises them and fills slot mIndex.
                    mTakePhotoUtil.takePhoto(false);
                } else if (position == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }
            }
        });

        if (delayMillis > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            }, delayMillis);
        } else {
            mActionSheet.show();
        }
    }

    private void showMenuAction() {
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    mConfirmDialog.show();
                } else if (position == 1) {
                    // Retaking reopens the picker for the same slot. The new bitmap overwrites the
                    // old one, and its id is reset so that submit uploads it again.
                    showPhotoAction(400);
                }
            }
        });
        mActionSheet.show();
    }

    /**
     * Removes the photo in slot mIndex and shifts later photos down so the filled slots stay
     * packed from the start. For example, with slots 0 and 1 filled: slot 0 takes slot 1's bitmap
     * and id, slot 1 finds slot 2 empty, so slot 1 is cleared to the placeholder, slot 2 is
     * hidden, and the loop stops. With all three slots filled, the last slot is cleared without
     * hiding anything.
     */
    private void deletePhoto(int index) {
        if (mIndex < mBitmap.length) {
            //图片删除，重新排序
            if (mBitmap[mIndex] != null) {
                // The removed bitmap is recycled before its array entry is overwritten by the
                // shift.
                mBitmap[mIndex].recycle();
            }

            for (int i = mIndex; i < mBitmap.length; i++) {
                if (i + 1 < mBitmap.length) {
                    if (mBitmap[i + 1] != null) {
                        mBitmap[i] = mBitmap[i + 1];
                        mImgId[i] = mImgId[i + 1];
                        com.velbelia.tools.glide.GlideUtil.loadRoundBitmap(getContext(), ivPhotos[i], mBitmap[i]);
                    } else {
                        mBitmap[i] = null;
                        mImgId[i] = "";
                        ivPhotos[i].setImageResource(R.drawable.pic_upload);
                        VisibleUtil.gone(ivPhotos[i + 1]);
                        break;
                    }
                } else {
                    mBitmap[i] = null;
                    mImgId[i] = "";
                    ivPhotos[i].setImageResource(R.drawable.pic_upload);
                }
            }

        }
    }

    private void submitRepair() {
        // The null checks keep this call usable even though submit has already required a type and
        // a location. The contact comes from the form when the checkbox is on, and from the cached
        // user otherwise. The photo ids are joined by ImageStrUtil.
        mIncidentCreateElement.setParams(mIncidentType,
                mIncidentTypeInfo == null ? "" : mIncidentTypeInfo.getName(),
                mIncidentTypeInfo == null ? "" : mIncidentTypeInfo.getVal(),
                mHouseInfo == null ? "" : mHouseInfo.getHouseId(),
                tvAddr.getText().toString(),
                tvTime.getText().toString(),
                etDesc.getText().toString().trim(),
                ImageStrUtil.spliceImageStr(mImgId),
                cbValet.isChecked() ? etRepairMan.getText().toString().trim()
                        : CacheUtil.getUserInfo().getName(),
                cbValet.isChecked() ? etRepairPhone.getText().toString().trim()
                        : CacheUtil.getUserInfo().getMobilePhone(),
                "",
                null);

        // A second overload records whether the report was made with a separate contact.
        mIncidentCreateElement.setParams(cbValet.isChecked());
        createRepair();
    }

    private void createRepair() {
        // Both outcomes dismiss the loading dialog and re-enable the submit button. Only success
        // resets the form, so after an error the user can retry without re-entering data, and
        // photos that already have ids are not uploaded again.
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentCreateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(getContext(), "报修成功");

                        btn_submit.setEnabled(true);
                        clearView();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, getActivity());

                        btn_submit.setEnabled(true);
                    }
                }

        ));
    }

    private void getUserProject() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mUserProjectElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The first project in the list becomes the default. An empty or null list
                        // leaves the current selection and its label unchanged.
                        List<ProjectInfo> projectInfoList = mUserProjectElement.parseResponse(response);
                        if (projectInfoList != null && projectInfoList.size() > 0) {
                            mProjectInfo = projectInfoList.get(0);

                            if (mProjectInfo != null) {
                                tv_project.setText(mProjectInfo.getProjectName());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only reported. The project stays unselected until the user
                        // picks one, and repairAddr blocks until then.
                        VolleyErrorHelper.handleError(error, getActivity());
                    }
                }
        ));
    }

    /**
     * Resets the form after a successful submit and when the view is destroyed. The project is
     * kept, while location, type, time, contact, description and photos are cleared. Only the
     * first photo slot stays visible, bitmaps are recycled, and the ids are replaced with a fresh
     * empty array.
     */
    private void clearView() {
        etRepairMan.setText("");
        etRepairPhone.setText("");
        // Checking the box shows the contact rows through the listener set in initView.
        cbValet.setChecked(true);


        mIncidentTypeInfo = null;
        tvType.setText("");
        tvTime.setText("");

        mHouseInfo = null;
        tvAddr.setText("");

        etDesc.setText("");

        ivPhotos[0].setImageResource(R.drawable.pic_upload);
        ivPhotos[1].setImageResource(R.drawable.pic_upload);
        ivPhotos[2].setImageResource(R.drawable.pic_upload);

        VisibleUtil.gone(ivPhotos[1]);
        VisibleUtil.gone(ivPhotos[2]);


        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                mBitmap[i].recycle();
                mBitmap[i] = null;
            }
        }

        mImgId = new String[]{"", "", ""};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //设置回调为null
        com.velbelia.tools.utils.PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results are handled first. When mTakePhotoUtil recognises the request, the bitmap
        // goes into slot mIndex and its id is reset so it will be uploaded. The next slot is then
        // revealed; for example, filling slot 0 shows slot 1, and filling slot 2 reveals nothing
        // more.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtil.getBitmap(data);
            GlideUtil.loadRoundBitmap(getContext(), ivPhotos[mIndex], mBitmap[mIndex]);
            mImgId[mIndex] = "";
            //显示下一个图片位置
            if (mIndex + 1 < ivPhotos.length) {
                ivPhotos[mIndex + 1].setVisibility(View.VISIBLE);
            }
        }

        if (requestCode == IntentUtil.REQUEST_INCIDENT_TYPE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mIncidentTypeInfo =
                        (IncidentTypeInfo) data.getSerializableExtra("key_incident_type_info");

                if (mIncidentTypeInfo != null) {
                    tvType.setText(mIncidentTypeInfo.getName());
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                BuildInfo.HouseInfo houseInfo =
                        (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
                if (houseInfo != null) {
                    // The chosen type is cleared when this is the first location or when the
                    // home-area flag changes, because the type list depends on that flag. Moving
                    // between two locations with the same flag keeps the type.
                    if (mHouseInfo == null || mHouseInfo.isHomeArea() != houseInfo.isHomeArea()) {
                        mIncidentTypeInfo = null;
                        tvType.setText("");
                    }

                    mHouseInfo = houseInfo;
                    if (mHouseInfo.isHomeArea()) {
                        tvAddr.setText(mHouseInfo.getFullName());
                    } else {
                        tvAddr.setText(mHouseInfo.getHouseName());
                    }
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_CHOOSE_PROJECT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ProjectInfo projectInfo =
                        (ProjectInfo) data.getSerializableExtra("key_project_info");
                if (projectInfo != null) {
                    // A different project id clears the location, because locations are chosen
                    // within a project. Choosing the same project again keeps it.
                    if (mProjectInfo == null || !TextUtils.equals(mProjectInfo.getProjectId(),
                            projectInfo.getProjectId())) {
                        mHouseInfo = null;
                        tvAddr.setText("");
                    }

                    mProjectInfo = projectInfo;
                    tv_project.setText(mProjectInfo.getProjectName());
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {   //扫码返回
            // A scan result opens ScanRepairActivity with the scanned info instead of filling this
            // form.
            ScanInfo scanInfo = (ScanInfo) data.getSerializableExtra("key_scan_result");
            if (scanInfo != null) {
                Intent intent = new Intent(getContext(), ScanRepairActivity.class);
                intent.putExtra("key_scan_url", scanInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_SCAN_REPAIR);
            }
        }
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Whenever view state is restored, the contact fields and description are cleared and the
        // contact checkbox is reset to checked.
        etRepairMan.setText("");
        etRepairPhone.setText("");
        cbValet.setChecked(true);
        etDesc.setText("");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearView runs before unbinding, because it writes to the bound views and recycles the
        // photo bitmaps.
        clearView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Pending requests are cancelled using the two request elements as keys.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentCreateElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUserProjectElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }


    private void scanCode() {
        // Scanning needs camera and storage permissions. If they are missing, they are requested
        // and nothing is launched on this tap.
        if (PermissionUtil.hasPermissions(getContext(),
                new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"})) {
            Intent scanIntent = new Intent(getContext(), CaptureActivity.class);
            // The extras tell the capture screen not to jump on its own and that this scan is for
            // a repair, so the result comes back here under REQUEST_SCAN_CODE.
            scanIntent.putExtra("key_scan_auto_jump", false);
            scanIntent.putExtra("key_is_scan_repair", true);
            startActivityForResult(scanIntent, IntentUtil.REQUEST_SCAN_CODE);
        } else {
            PermissionUtil.requestPermissions(this,
                    "需要手机拍照权限",
                    107,
                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"},
                    null);
        }
    }

    @Override
    public void onDateTimePick(boolean result, String dateTime) {
        // A false result means the pick was rejected as too early. The shown text is built from
        // getPickDate rather than the dateTime argument, adding 1 to Calendar.MONTH because that
        // field counts from zero (0 gives "01"). Seconds are always written as 00.
        if (result) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mDateTimeDialog.getPickDate());
            String strDate = String.format("%d-%02d-%02d",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            String strTime = String.format("%02d:%02d:00",
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE));
            tvTime.setText(strDate + " " + strTime);
        } else {
            ToastUtil.showToast(getContext(), "报修时间请晚于当前时间15分钟");
        }
    }

    @Override
    public void onUploadFinished(int imgIndex, int retCode, String imgUrl) {
        LogUtil.i("RepairActivity", "onUploadFinished:" + imgIndex + "," + imgUrl);
        // Only a zero return code stores the URL, at slot imgIndex minus one; for example, task 3
        // fills mImgId[2]. A failure leaves the empty string, which onUploadCompleted then
        // detects.
        if (retCode == 0) {
            mImgId[imgIndex - 1] = imgUrl;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("RepairActivity", "onUploadCompleted!");
        // Every filled slot is checked again for an id, so one failed upload blocks submission.
        // After a failure the button is re-enabled, and the next submit uploads only the slots
        // still missing an id.
        boolean isUploadFinished = true;
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null && TextUtils.isEmpty(mImgId[i])) {
                isUploadFinished = false;
            }
        }

        if (isUploadFinished) {
            submitRepair();
        } else {
            dissmissLoadingDialog();
            ToastUtil.showToast(getContext(), getString(R.string.error_failed));
            btn_submit.setEnabled(true);
        }
    }
}
