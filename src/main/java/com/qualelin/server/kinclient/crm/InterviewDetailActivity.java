/*
 * Shows an interview form for one house, either read-only for a finished interview or editable for
 * a new one, and submits new interviews to the server. onCreate picks the mode and the data source
 * from the intent extras: a finished record comes from the intent or from getInterviewDetail, and
 * a new form is filled from the cached draft or from getHouseOwner. Radio-style checkbox groups,
 * the owner and relation pickers, the date dialog and the questionnaire adapter all feed shared
 * fields such as mOwnerInfo, mRelationInfo and mList. submit validates these fields and turns them
 * into an InterviewSaveInfo. A new form is cached as a draft on pause, and a failed submit is
 * queued in a capped offline list for later upload.
 */
package com.qualelin.server.kinclient.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.crm.adapter.InterviewDetailRecyclerAdapter;
import com.qualelin.server.kinclient.crm.data.HouseOwnerInfo;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.qualelin.server.kinclient.crm.data.InterviewSaveInfo;
import com.qualelin.server.kinclient.crm.data.RelationInfo;
import com.qualelin.server.kinclient.crm.download.CreateInterviewElement;
import com.qualelin.server.kinclient.crm.download.GetHouseOwnerElement;
import com.qualelin.server.kinclient.owner.download.InterviewDetailElement;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.datetimepicker.WheelDatePickerDialog;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * 访谈详情/发起访谈
 */

public class InterviewDetailActivity extends BaseSwipBackActivity implements WheelDatePickerDialog.OnDateTimePickListener {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_house)
    TextView tv_house;
    @BindView(R.id.tv_owner)
    TextView tv_owner;
    /**
     * Two boxes used as one radio choice; getCheckCode maps index 0 to 364660000 and index 1 to
     * 364660001, and choosing index 1 also reveals the interviewee section.
     */
    @BindViews({R.id.cb_owner1, R.id.cb_owner2})
    CheckBox[] cb_owners;
    @BindViews({R.id.cb_sex1, R.id.cb_sex2})
    CheckBox[] cb_sexs;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindViews({R.id.cb_way1, R.id.cb_way2})
    CheckBox[] cb_ways;
    /**
     * Three boxes used as one radio choice; getCheckCode maps them in order to 100000000,
     * 100000001 and 100000002.
     */
    @BindViews({R.id.cb_category1, R.id.cb_category2, R.id.cb_category3})
    CheckBox[] cb_categorys;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.id_owner)
    View v_owner;
    /**
     * Interviewee name, sex, phone and relation block, shown only while the second owner box is
     * the chosen one.
     */
    @BindView(R.id.id_interviewee)
    View v_interviewee;
    @BindView(R.id.id_relation)
    View v_relation;
    @BindView(R.id.id_time)
    View v_time;
    /**
     * Picker arrows, hidden in read-only mode so the disabled rows do not look tappable.
     */
    @BindViews({R.id.iv_arrow1, R.id.iv_arrow2, R.id.iv_arrow3})
    ImageView[] iv_arrows;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Record id from key_id; a non-empty value alone puts the screen in read-only mode, and
     * getInterviewDetail sends it as the request parameter.
     */
    private String mId;
    /**
     * House handed in by the caller; its id is the owner-lookup parameter and the key for matching
     * a cached draft, and when it is null no draft is loaded and an empty house id is sent.
     */
    private BuildInfo.HouseInfo mHouseInfo;
    /**
     * Finished interview, either passed whole in key_info or filled in by getInterviewDetail.
     */
    private InterviewDetailInfo mDetailInfo;
    private InterviewDetailRecyclerAdapter mAdapter;

    private BaseConfirmDialog mConfirmDialog;
    private WheelDatePickerDialog mDateTimeDialog;
    /**
     * Relation picked in ChooseRelationActivity; submit requires it only when the second owner box
     * is chosen, and clearView resets it to null.
     */
    private RelationInfo mRelationInfo;
    /**
     * Owner the interview is about; defaults to the first owner of the lookup result and is
     * replaced by the owner picker's result.
     */
    private HouseOwnerInfo.OwnerInfo mOwnerInfo;
    /**
     * Owner lookup result for the house; it stays null when the lookup fails or returns nothing,
     * and submit then refuses with a toast.
     */
    private HouseOwnerInfo mHouseOwnerInfo;
    private GetHouseOwnerElement mGetHouseOwnerElement;
    private CreateInterviewElement mCreateInterviewElement;
    private InterviewDetailElement mInterviewDetailElement;

    /**
     * Questionnaire rows shared with the adapter; follow-up rows are inserted directly after their
     * parent row, so the size changes as answers change.
     */
    private List<InterviewDetailInfo.ProblemInfo> mList;

    /**
     * True when viewing an existing interview; it disables every input, hides submit, tells the
     * adapter to show answers only and stops draft caching in onPause.
     */
    private boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_interview);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("key_id");
        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");
        mDetailInfo = (InterviewDetailInfo) getIntent().getSerializableExtra("key_info");
        // For example, an empty key_id and no key_info give false, which means a new interview; a
        // non-empty id or a passed record gives true.
        isFinished = !TextUtils.isEmpty(mId) || mDetailInfo != null;

        initView();
        initData();

        // A passed record is shown at once without a request; a finished interview with only an id
        // is loaded with a spinner; otherwise the form is new.
        if (mDetailInfo != null){
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            showDetails(mDetailInfo);
        }else if (isFinished){
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            getInterviewDetail();
        }else {
            // A draft is used only when one exists for the same house; otherwise owners are
            // fetched, and getHouseOwner(false) shows the form whether that request succeeds or
            // fails.
            if (loadCacheData(mHouseInfo)){
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
            }else {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loading();
                getHouseOwner(false);
            }
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    /**
     * Retries the request that fits the mode when the status view is tapped; taps while a request
     * is still loading are ignored so that only one request runs at a time.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload(){
        if (mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        if (isFinished){
            getInterviewDetail();
        }else {
            getHouseOwner(false);
        }
    }

    /**
     * Opens the owner picker when owners are already known; otherwise it fetches them first behind
     * a loading dialog, and getHouseOwner(true) opens the picker from its success callback.
     */
    @OnClick(R.id.id_owner)
    public void chooseOwner(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }
        if (mHouseOwnerInfo == null || mHouseOwnerInfo.getList() == null || mHouseOwnerInfo.getList().size() == 0){
            getHouseOwner(true);
        }else {
            Intent intent = new Intent(this, ChooseOwnerActivity.class);
            intent.putExtra("key_list", (Serializable)mHouseOwnerInfo.getList());
            startActivityForResult(intent, IntentUtil.REQUEST_OWNER_LIST);
        }
    }

    /**
     * Starts the relation picker; its result is read back in onActivityResult under
     * REQUEST_CHOOSE.
     */
    @OnClick(R.id.id_relation)
    public void chooseRelation(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }
        Intent intent = new Intent(this, ChooseRelationActivity.class);
        startActivityForResult(intent, IntentUtil.REQUEST_CHOOSE);
    }

    @OnClick(R.id.id_time)
    public void chooseTime(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }
        mDateTimeDialog.show();
    }

    /**
     * Checks the form in screen order and stops at the first gap with a toast, then builds the
     * save payload from the selected codes and the questionnaire rows and sends it.
     */
    @OnClick(R.id.btn_submit)
    public void submit(){
        if (ResubmitUtil.isRepeatClick()){
            return;
        }
        // A failed owner lookup leaves this null, so the screen can show a house name and still
        // refuse to submit.
        if (mHouseOwnerInfo == null){
            ToastUtil.showToast(this, "未找到房间信息");
            return;
        }
        if (mOwnerInfo == null){
            ToastUtil.showToast(this, "请选择业主");
            return;
        }
        String code1 = getCheckCode(1);
        if (TextUtils.isEmpty(code1)){
            ToastUtil.showToast(this, "请选择关系");
            return;
        }
        // Interviewee fields are required only for the second owner choice; for the first choice
        // the owner is recorded as the interviewee further down.
        if ("364660001".equals(code1)){
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)){
                ToastUtil.showToast(this, "请输入被访人姓名");
                return;
            }
            String code2 = getCheckCode(2);
            if (TextUtils.isEmpty(code2)){
                ToastUtil.showToast(this, "请选择被访人性别");
                return;
            }
            String phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                ToastUtil.showToast(this, "请输入被访人电话");
                return;
            }
            // Only the length is checked, so any 11-character input passes, while 10 or 12
            // characters are rejected.
            if (phone.length() != 11){
                ToastUtil.showToast(this, "请输入11位电话");
                return;
            }
            if (mRelationInfo == null){
                ToastUtil.showToast(this, "请选择与业主关系");
                return;
            }
        }
        // The time text is set only by onDateTimePick, so it stays empty until a date is picked.
        String time = tv_time.getText().toString().trim();
        if (TextUtils.isEmpty(time)){
            ToastUtil.showToast(this, "请选择访谈时间");
            return;
        }
        String code3 = getCheckCode(3);
        if (TextUtils.isEmpty(code3)){
            ToastUtil.showToast(this, "请选择访谈方式");
            return;
        }
        String code4 = getCheckCode(4);
        if (TextUtils.isEmpty(code4)){
            ToastUtil.showToast(this, "请选择客户类别");
            return;
        }
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtil.showToast(this, "请输入主动沟通内容");
            return;
        }
        // Questionnaire check: choice rows of the first two types need a selected option or a
        // filled extra answer, and text rows of the third type need answer content.
        if (mList != null && mList.size() > 0){
            for (int i=0; i<mList.size(); i++){
                InterviewDetailInfo.ProblemInfo info = mList.get(i);
                if (info != null && ("100000000".equals(info.getType()) || "100000001".equals(info.getType()))){
                    boolean isSelect = info.isContentSelect();
                    // An extra answer counts only when problemRecord is not "0" and its text is
                    // non-empty; for example, problemRecord "0" with text still counts as
                    // unanswered unless an option is selected.
                    if (!"0".equals(info.getProblemRecord()) && !TextUtils.isEmpty(info.getAnswerContent())){
                        isSelect = true;
                    }
                    if (!isSelect){
                        String tip;
                        // Rows that carry a main number get the dissatisfaction-reason message
                        // that names that number; rows without one are named by their own question
                        // number.
                        if (TextUtils.isEmpty(info.getMainNum())){
                            tip = String.format("请填写主题问卷%s", info.getQuestionNum());
                        }else {
                            tip = String.format("请填写主题问卷%s客户不满意原因", info.getMainNum());
                        }
                        ToastUtil.showToast(this, tip);
                        return;
                    }
                }else if (info != null && "100000002".equals(info.getType())){
                    if (TextUtils.isEmpty(info.getAnswerContent())){
                        ToastUtil.showToast(this, String.format("请填写主题问卷%s不清楚原因", info.getMainNum()));
                        return;
                    }
                }
            }
        }
        // The house and owner null checks repeat the guards above, so both branches are always
        // filled here.
        InterviewSaveInfo info = new InterviewSaveInfo();
        if(mHouseOwnerInfo != null){
            info.setHouseId(mHouseOwnerInfo.getHouseId());
            info.setHouseName(mHouseOwnerInfo.getHouseName());
            info.setHouseCode(mHouseOwnerInfo.getHouseCode());
        }
        if (mOwnerInfo != null){
            info.setOwnerName(mOwnerInfo.getOwnerName());
            info.setOwnerSex(mOwnerInfo.getOwnerSex());
            info.setPhoneNumber(mOwnerInfo.getPhoneNumber());
        }
        info.setRelationship(code1);
        // For the second owner choice the typed interviewee and the picked relation code are sent;
        // the sex is sent as the box text rather than a numeric code.
        if ("364660001".equals(code1)){
            info.setInterviewee(et_name.getText().toString().trim());
            info.setIntervieweeSex(getCheckCode(2));
            info.setIntervieweeTel(et_phone.getText().toString().trim());
            if (mRelationInfo != null){
                info.setRelationsWithMember(mRelationInfo.getCode());
            }
        }else {
            // For the first owner choice the owner is the interviewee, and the relation is sent as
            // the fixed code 100000001.
            info.setInterviewee(info.getOwnerName());
            info.setRelationsWithMember("100000001");
        }
        info.setInterviewTime(time);
        info.setInterviewWay(code3);
        info.setInterviewType(code4);
        info.setCommunicationContent(content);
        // The implementer is the name of the logged-in user from CacheUtil.
        info.setImplement(CacheUtil.getUserInfo().getName());
        info.setProblemlist(new ArrayList<InterviewSaveInfo.ProblemInfo>());
        // Each selected option of a choice row becomes one entry with its option index as the
        // answer number; for example, options 2 and 5 picked on question 13 give two entries with
        // answer numbers 2 and 5.
        for (int i=0; i<mList.size(); i++){
            InterviewDetailInfo.ProblemInfo info1 = mList.get(i);
            if (info1 == null){
                continue;
            }
            if ("100000000".equals(info1.getType()) || "100000001".equals(info1.getType())){
                if (info1.getContent() != null && info1.getContent().size() > 0){
                    for (int j=0; j<info1.getContent().size(); j++){
                        InterviewDetailInfo.ContentInfo info2 = info1.getContent().get(j);
                        if (info2 != null && info2.isSelect()){
                            InterviewSaveInfo.ProblemInfo info3 = new InterviewSaveInfo.ProblemInfo();
                            info3.setType(info1.getType());
                            info3.setQuestionNum(info1.getQuestionNum());
                            info3.setAnswerNum(String.valueOf(info2.getIndex()));
                            info3.setAnswerContent(info2.getOpVal());
                            info.getProblemlist().add(info3);
                        }
                    }
                }
                // A non-"0" problemRecord adds one more entry that carries problemRecord as the
                // answer number and the typed text as its content.
                if (!"0".equals(info1.getProblemRecord())){
                    InterviewSaveInfo.ProblemInfo info3 = new InterviewSaveInfo.ProblemInfo();
                    info3.setType(info1.getType());
                    info3.setQuestionNum(info1.getQuestionNum());
                    info3.setAnswerNum(info1.getProblemRecord());
                    info3.setAnswerContent(info1.getAnswerContent());
                    info.getProblemlist().add(info3);
                }
            }else if ("100000002".equals(info1.getType())){
                InterviewSaveInfo.ProblemInfo info2 = new InterviewSaveInfo.ProblemInfo();
                info2.setType(info1.getType());
                info2.setQuestionNum(info1.getQuestionNum());
                info2.setAnswerNum(info1.getAnswerNum());
                info2.setAnswerContent(info1.getAnswerContent());
                info.getProblemlist().add(info2);
            }
        }
        // Only rows of the three known types reach the server, and they go in list order.
        createInterview(info);
    }

    private void initView(){
        tvActionTitle.setText(isFinished ? "访谈详情" : "发起访谈");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        mAdapter = new InterviewDetailRecyclerAdapter(this);
        // The adapter is told the mode before it is attached, so it renders rows read-only or
        // editable from the first bind.
        mAdapter.setIsFinished(isFinished);
        recyclerView.setAdapter(mAdapter);
        // Rows report clicks with their ProblemInfo as the view tag; a missing tag is ignored, and
        // otherwise the follow-up rows are refreshed.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterviewDetailInfo.ProblemInfo info = (InterviewDetailInfo.ProblemInfo) v.getTag();
                if (info == null){
                    return;
                }
                updateProblemList(info);
            }
        });

        // The time dialog is built once and reused; its picks arrive in onDateTimePick through
        // this listener.
        mDateTimeDialog = new WheelDatePickerDialog(this);
        mDateTimeDialog.setBeforeDay(365);
        mDateTimeDialog.setDelayInterval(0);
        mDateTimeDialog.setMinuteIncrease(1);
        mDateTimeDialog.setMinuteCyclic(true);
        mDateTimeDialog.setIsCheck(false);
        mDateTimeDialog.setOnDateTimePickListener(this);

        // Read-only mode disables every input and box and hides the arrows and the submit button,
        // and it attaches no CheckListener.
        if (isFinished){
            v_owner.setEnabled(false);
            et_name.setEnabled(false);
            et_phone.setEnabled(false);
            v_relation.setEnabled(false);
            v_time.setEnabled(false);
            et_content.setEnabled(false);
            for (CheckBox[] group : new CheckBox[][]{cb_owners, cb_sexs, cb_ways, cb_categorys}){
                for (CheckBox box : group){
                    box.setEnabled(false);
                }
            }
            for (int i=0; i<iv_arrows.length; i++){
                VisibleUtil.gone(iv_arrows[i]);
            }
            VisibleUtil.gone(btn_submit);
        }else {
            // Each box gets a listener that knows its group number, its sibling array and its own
            // index, so a click can clear the other boxes in the group.
            for (int i=0; i<cb_owners.length; i++){
                cb_owners[i].setOnClickListener(new CheckListener(1, cb_owners, i));
            }
            for (int i=0; i<cb_sexs.length; i++){
                cb_sexs[i].setOnClickListener(new CheckListener(2, cb_sexs, i));
            }
            for (int i=0; i<cb_ways.length; i++){
                cb_ways[i].setOnClickListener(new CheckListener(3, cb_ways, i));
            }
            for (int i=0; i<cb_categorys.length; i++){
                cb_categorys[i].setOnClickListener(new CheckListener(4, cb_categorys, i));
            }
        }

        mConfirmDialog = new BaseConfirmDialog(this);
    }

    /**
     * The element objects carry the request parameters and parsing, and they also serve as the
     * tags that onDestroy cancels.
     */
    private void initData(){
        mGetHouseOwnerElement = new GetHouseOwnerElement();
        mCreateInterviewElement = new CreateInterviewElement();
        mInterviewDetailElement = new InterviewDetailElement();
    }

    /**
     * isChoose true means the user tapped the owner row: a loading dialog shows, and on success
     * the picker opens. isChoose false is the startup path and always ends by showing the form.
     */
    private void getHouseOwner(final boolean isChoose){
        if (isChoose){
            showLoadingDialog();
        }
        // Without a house an empty id is sent, so the request still runs and the form still opens
        // afterwards.
        mGetHouseOwnerElement.setParams(mHouseInfo != null ? mHouseInfo.getHouseId() : "");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetHouseOwnerElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mHouseOwnerInfo = mGetHouseOwnerElement.parseResponse(response);
                // The parsed result is stored before the branch, so a later tap can reuse it
                // without another request.
                if (isChoose){
                    dissmissLoadingDialog();
                    if (mHouseOwnerInfo != null && mHouseOwnerInfo.getList() != null && mHouseOwnerInfo.getList().size() != 0){
                        Intent intent = new Intent(InterviewDetailActivity.this, ChooseOwnerActivity.class);
                        intent.putExtra("key_list", (Serializable)mHouseOwnerInfo.getList());
                        startActivityForResult(intent, IntentUtil.REQUEST_OWNER_LIST);
                    }else {
                        ToastUtil.showToast(InterviewDetailActivity.this, "未查到业主信息");
                    }
                }else {
                    // On startup the form is shown with the lookup result; showDetails(null) fills
                    // the house and the default owner from mHouseOwnerInfo.
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed tap-driven lookup only reports the error; a failed startup lookup still
                // opens the form with mHouseOwnerInfo null, so submit will refuse later.
                if (isChoose){
                    dissmissLoadingDialog();
                    VolleyErrorHelper.handleError(error, InterviewDetailActivity.this);
                }else {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails(null);
                }
            }
        }));
    }

    /**
     * The submit button is disabled for the length of the request and enabled again in both
     * callbacks, which stops a second submit while one is pending.
     */
    private void createInterview(InterviewSaveInfo info){
        btn_submit.setEnabled(false);
        showLoadingDialog();
        mCreateInterviewElement.setParams(info);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCreateInterviewElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(InterviewDetailActivity.this, "发起访谈成功");
                // RESULT_OK tells the caller a new interview was created, even though the screen
                // stays open for another entry.
                setResult(RESULT_OK);
                // getCurrentData runs before clearView so that the house id of the sent interview
                // is still known and its queued offline copy can be dropped.
                clearSameCache(getCurrentData());
                clearView();
                btn_submit.setEnabled(true);
                // The saved draft for this project is cleared because its content has now been
                // submitted.
                UserCacheUtil.putCrmCache("currentInterview_" + CacheUtil.getProjectId(), null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // The error is handled without a toast because the offline-queue outcome below
                // decides which message the user sees.
                VolleyErrorHelper.handleErrorWithoutToast(error, InterviewDetailActivity.this);
                btn_submit.setEnabled(true);
                // The form is queued for later upload; a full queue gets a toast, otherwise a
                // dialog offers to open the failed-upload screen.
                if (!cacheSubmitData()){
                    ToastUtil.showToast(InterviewDetailActivity.this, "缓存同步失败工单/记录已达上限，请先一键上传");
                }else {
                    showFailedDialog();
                }
            }
        }));
    }

    /**
     * Loads a finished interview by mId; a null parse shows the empty state, and a network error
     * shows the failure message on the status view, which can be tapped to retry.
     */
    private void getInterviewDetail(){
        mInterviewDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInterviewDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDetailInfo = mInterviewDetailElement.parseResponse(response);
                if (mDetailInfo != null){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails(mDetailInfo);
                }else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, InterviewDetailActivity.this));
            }
        }));
    }

    /**
     * With a record, fills every field from it and rebuilds the questionnaire with its answers;
     * with null, shows the house and default owner of a new form and a blank questionnaire.
     */
    private void showDetails(InterviewDetailInfo info){
        if (info != null){
            tv_house.setText(info.getHouseName());
            tv_owner.setText(info.getOwnerName());
            // Boxes are matched by display text, so the record must carry the texts that
            // getCheckValue produces, as getCurrentData stores them.
            setCheckByValue(1, info.getRelationship());
            if ("本人".equals(info.getRelationship())){
                VisibleUtil.gone(v_interviewee);
            }else {
                VisibleUtil.visible(v_interviewee);
                et_name.setText(info.getInterviewee());
                setCheckByValue(2, info.getIntervieweeSex());
                et_phone.setText(info.getIntervieweeTel());
                tv_relation.setText(info.getRelationsWithMember());
            }
            tv_time.setText(info.getInterviewTime());
            setCheckByValue(3, info.getInterviewWay());
            setCheckByValue(4, info.getInterviewType());
            et_content.setText(info.getCommunicationContent());
            // A new list is built each time, so earlier answers or inserted follow-ups never carry
            // over into the rows shown.
            mList = getProblemList();
            if (mList != null && mList.size() > 0){
                for (int i=0; i<mList.size(); i++){
                    InterviewDetailInfo.ProblemInfo info1 = mList.get(i);
                    if (info1 == null){
                        continue;
                    }
                    // For this type only, the follow-up for the first stored answer is inserted
                    // right after its parent; the loop then reaches that inserted row on the next
                    // pass.
                    if ("100000000".equals(info1.getType())){
                        List<String> selects = info.getAnswerNum(info1.getQuestionNum());
                        if (selects != null && selects.size() > 0){
                            info1.setContentSelect(selects);
                            // For example, stored answers "4" on question 3 insert the 3a row
                            // after it, and "6" would insert 3b instead.
                            InterviewDetailInfo.ProblemInfo pInfo = info1.getTriggerProblem(selects.get(0));
                            if (pInfo != null){
                                mList.add(i+1, pInfo);
                            }
                        }
                    }else if ("100000001".equals(info1.getType())){
                        List<String> selects = info.getAnswerNum(info1.getQuestionNum());
                        if (selects != null && selects.size() > 0){
                            info1.setContentSelect(selects);
                        }
                        // The extra answer text is looked up by question number and problemRecord,
                        // matching how submit stored it as the answer number.
                        if (!"0".equals(info1.getProblemRecord())){
                            String content = info.getAnswerContent(info1.getQuestionNum(), info1.getProblemRecord());
                            info1.setAnswerContent(content);
                        }
                    }else if ("100000002".equals(info1.getType())){
                        // Text rows get their content back by question number and their own answer
                        // number.
                        String content = info.getAnswerContent(info1.getQuestionNum(), info1.getAnswerNum());
                        info1.setAnswerContent(content);
                    }
                }
            }
            mAdapter.setList(mList);
        }else {
            // A new form prefers the looked-up house name and defaults to the first owner; without
            // a lookup result it falls back to the full name of the passed-in house.
            if (mHouseOwnerInfo != null){
                tv_house.setText(mHouseOwnerInfo.getHouseName());
                if (mHouseOwnerInfo.getList() != null && mHouseOwnerInfo.getList().size() > 0){
                    mOwnerInfo = mHouseOwnerInfo.getList().get(0);
                    if (mOwnerInfo != null){
                        tv_owner.setText(mOwnerInfo.getOwnerName());
                    }
                }
            }else if (mHouseInfo != null){
                tv_house.setText(mHouseInfo.getFullName());
            }
            mList = getProblemList();
            mAdapter.setList(mList);
        }
    }

    /**
     * Keeps the follow-up rows of a tapped question in step with its answer: it keeps or adds the
     * follow-up for the current answer and removes every other follow-up of that question.
     */
    private void updateProblemList(InterviewDetailInfo.ProblemInfo info){
        if (mList == null || mList.size() == 0){
            return;
        }
        // Rows with no answer yet or without follow-ups leave the list unchanged.
        if (info == null || TextUtils.isEmpty(info.getAnswerNum())){
            return;
        }
        if (info.getTriggers() == null || info.getTriggers().length == 0){
            return;
        }
        List<InterviewDetailInfo.ProblemInfo> triggerList = new ArrayList<>();
        int triggerIndex = -1;
        // One pass finds the tapped row's position and collects every row already in the list that
        // is one of its follow-ups, such as 3a and 3b for question 3.
        for (int i=0; i<mList.size(); i++){
            InterviewDetailInfo.ProblemInfo original = mList.get(i);
            if (original == null){
                continue;
            }
            if (TextUtils.equals(original.getQuestionNum(), info.getQuestionNum())){
                triggerIndex = i;
            }
            if (info.isTriggerProblem(original.getQuestionNum())){
                triggerList.add(original);
            }
        }
        // A tapped row that is no longer in the list is ignored.
        if (triggerIndex < 0){
            return;
        }
        // For example, answer 4 on question 3 yields the 3a row, answer 6 yields 3b, and an answer
        // without a follow-up yields null.
        InterviewDetailInfo.ProblemInfo triggerInfo = info.getTriggerProblem(info.getAnswerNum());
        if (triggerInfo != null){
            boolean isAdd = false;
            for (int i=0; i<triggerList.size(); i++){
                // Rows are compared by identity, so the follow-up already in the list is kept only
                // when it is the same instance the question returns.
                if (triggerList.get(i) == triggerInfo){
                    isAdd = true;
                }else if (triggerList.get(i) != null && triggerList.get(i) != triggerInfo){
                    mList.remove(triggerList.get(i));
                }
            }
            // Follow-ups sit after their parent, so removing them leaves triggerIndex valid, and
            // the new follow-up goes directly after the parent.
            if (!isAdd){
                mList.add(triggerIndex+1, triggerInfo);
            }
            mAdapter.notifyDataSetChanged();
        }else {
            // With no follow-up for the answer, every follow-up of the question is removed; for
            // example, changing answer 4 to answer 1 drops 3a.
            for (int i=0; i<triggerList.size(); i++){
                mList.remove(triggerList.get(i));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the server code of the checked box in a group (1 relation, 2 sex, 3 way, 4
     * category), or null when none is checked or the group number is unknown; the first checked
     * box wins.
     */
    private String getCheckCode(int group){
        if (group == 1){
            if (cb_owners[0].isChecked()){
                return "364660000";
            }else if (cb_owners[1].isChecked()){
                return "364660001";
            }
        }else if (group == 2){
            if (cb_sexs[0].isChecked()){
                return "男";
            }else if (cb_sexs[1].isChecked()){
                return "女";
            }
        }else if (group == 3){
            if (cb_ways[0].isChecked()){
                return "364660000";
            }else if (cb_ways[1].isChecked()){
                return "364660001";
            }
        }else if (group == 4){
            if (cb_categorys[0].isChecked()){
                return "100000000";
            }else if (cb_categorys[1].isChecked()){
                return "100000001";
            }else if (cb_categorys[2].isChecked()){
                return "100000002";
            }
        }
        return null;
    }

    /**
     * Same lookup as getCheckCode but returns the display text, which getCurrentData caches and
     * setCheckByValue matches against.
     */
    private String getCheckValue(int group){
        if (group == 1){
            if (cb_owners[0].isChecked()){
                return "本人";
            }else if (cb_owners[1].isChecked()){
                return "非本人";
            }
        }else if (group == 2){
            if (cb_sexs[0].isChecked()){
                return "男";
            }else if (cb_sexs[1].isChecked()){
                return "女";
            }
        }else if (group == 3){
            if (cb_ways[0].isChecked()){
                return "面谈";
            }else if (cb_ways[1].isChecked()){
                return "电话";
            }
        }else if (group == 4){
            if (cb_categorys[0].isChecked()){
                return "A类客户";
            }else if (cb_categorys[1].isChecked()){
                return "B类客户";
            }else if (cb_categorys[2].isChecked()){
                return "C类客户";
            }
        }
        return null;
    }

    /**
     * Checks the boxes whose text equals the value; in group 1 any value other than the first
     * box's text, null included, checks the second box, while null clears groups 2 to 4.
     */
    private void setCheckByValue(int group, String value){
        if (group == 1){
            cb_owners[0].setChecked("本人".equals(value));
            cb_owners[1].setChecked(!"本人".equals(value));
        }else if (group == 2){
            cb_sexs[0].setChecked("男".equals(value));
            cb_sexs[1].setChecked("女".equals(value));
        }else if (group == 3){
            cb_ways[0].setChecked("面谈".equals(value));
            cb_ways[1].setChecked("电话".equals(value));
        }else if (group == 4){
            cb_categorys[0].setChecked("A类客户".equals(value));
            cb_categorys[1].setChecked("B类客户".equals(value));
            cb_categorys[2].setChecked("C类客户".equals(value));
        }
    }

    /**
     * Resets the form for a new entry after a successful submit while keeping the same house and
     * defaulting back to the first owner.
     */
    private void clearView(){
        if (mHouseOwnerInfo != null){
            tv_house.setText(mHouseOwnerInfo.getHouseName());
            if (mHouseOwnerInfo.getList() != null && mHouseOwnerInfo.getList().size() > 0){
                mOwnerInfo = mHouseOwnerInfo.getList().get(0);
                if (mOwnerInfo != null){
                    tv_owner.setText(mOwnerInfo.getOwnerName());
                }
            }
        }
        // The first owner choice is restored and the interviewee block is hidden, matching the
        // state a click on that box would give.
        setCheckByValue(1, "本人");
        VisibleUtil.gone(v_interviewee);
        et_name.setText("");
        et_phone.setText("");
        setCheckByValue(2, null);
        tv_relation.setText("");
        mRelationInfo = null;
        tv_time.setText("");
        setCheckByValue(3, null);
        setCheckByValue(4, null);
        et_content.setText("");
        // A new questionnaire list replaces the answered one, which also removes any inserted
        // follow-up rows.
        mList = getProblemList();
        mAdapter.setList(mList);
    }

    /**
     * Applies the picker results; a cancelled picker or missing data leaves the current owner or
     * relation unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtil.REQUEST_OWNER_LIST && resultCode == RESULT_OK && data != null){
            mOwnerInfo = (HouseOwnerInfo.OwnerInfo) data.getSerializableExtra("key_owner_info");
            if (mOwnerInfo != null){
                tv_owner.setText(mOwnerInfo.getOwnerName());
            }
        }else if (requestCode == IntentUtil.REQUEST_CHOOSE && resultCode == RESULT_OK && data != null){
            mRelationInfo = (RelationInfo) data.getSerializableExtra("key_info");
            if (mRelationInfo != null){
                tv_relation.setText(mRelationInfo.getName());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isFinished){  //只缓存新发起的访谈
            // cacheData skips an empty form and otherwise overwrites the single draft kept per
            // project.
            cacheData();
        }
    }

    /**
     * Pending requests for all three elements are cancelled so that no callback touches the views
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseOwnerElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCreateInterviewElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInterviewDetailElement);
    }

    /**
     * Snapshots the form as an InterviewDetailInfo holding both display texts and codes, used for
     * the draft, the offline queue and the cache cleanup after a submit.
     */
    private InterviewDetailInfo getCurrentData(){
        InterviewDetailInfo info = new InterviewDetailInfo(0);
        // A random id lets each queued copy be told apart, since the form itself has no server id
        // yet.
        info.setId(UUID.randomUUID().toString());
        if(mHouseOwnerInfo != null){
            info.setHouseId(mHouseOwnerInfo.getHouseId());
            info.setHouseName(mHouseOwnerInfo.getHouseName());
            info.setHouseCode(mHouseOwnerInfo.getHouseCode());
        }
        if (mOwnerInfo != null){
            info.setOwnerName(mOwnerInfo.getOwnerName());
            info.setOwnerSex(mOwnerInfo.getOwnerSex());
            info.setPhoneNumber(mOwnerInfo.getPhoneNumber());
        }
        // Unlike submit, no field is validated here, so missing choices are stored as null and
        // incomplete forms can still be cached.
        info.setRelationship(getCheckValue(1));
        info.setRelationshipCode(getCheckCode(1));
        // Interviewee fields are kept whenever the relation text is not the first box's text,
        // including when no box is checked.
        if (!"本人".equals(info.getRelationship())){
            info.setInterviewee(et_name.getText().toString().trim());
            info.setIntervieweeSex(getCheckValue(2));
            info.setIntervieweeTel(et_phone.getText().toString().trim());
            if (mRelationInfo != null){
                info.setRelationsWithMember(mRelationInfo.getName());
                info.setRelationsWithMemberCode(mRelationInfo.getCode());
            }
        }else {
            info.setInterviewee(info.getOwnerName());
            // For the first owner choice only the relation code is set, and no relation name is
            // stored.
            info.setRelationsWithMemberCode("100000001");
        }
        info.setInterviewTime(tv_time.getText().toString().trim());
        info.setInterviewWay(getCheckValue(3));
        info.setInterviewWayCode(getCheckCode(3));
        info.setInterviewType(getCheckValue(4));
        info.setInterviewTypeCode(getCheckCode(4));
        info.setCommunicationContent(et_content.getText().toString().trim());
        info.setImplement(CacheUtil.getUserInfo().getName());
        info.setProblemlist(new ArrayList<InterviewDetailInfo.ProblemInfo>());
        // The questionnaire rows are flattened exactly as in submit; the mList null guard lets
        // this run before any list exists.
        for (int i=0; mList != null && i<mList.size(); i++){
            InterviewDetailInfo.ProblemInfo info1 = mList.get(i);
            if (info1 == null){
                continue;
            }
            if ("100000000".equals(info1.getType()) || "100000001".equals(info1.getType())){
                if (info1.getContent() != null && info1.getContent().size() > 0){
                    for (int j=0; j<info1.getContent().size(); j++){
                        InterviewDetailInfo.ContentInfo info2 = info1.getContent().get(j);
                        if (info2 != null && info2.isSelect()){
                            InterviewDetailInfo.ProblemInfo info3 = new InterviewDetailInfo.ProblemInfo();
                            info3.setType(info1.getType());
                            info3.setQuestionNum(info1.getQuestionNum());
                            info3.setAnswerNum(String.valueOf(info2.getIndex()));
                            info3.setAnswerContent(info2.getOpVal());
                            info.getProblemlist().add(info3);
                        }
                    }
                }
                if (!"0".equals(info1.getProblemRecord())){
                    InterviewDetailInfo.ProblemInfo info3 = new InterviewDetailInfo.ProblemInfo();
                    info3.setType(info1.getType());
                    info3.setQuestionNum(info1.getQuestionNum());
                    info3.setAnswerNum(info1.getProblemRecord());
                    info3.setAnswerContent(info1.getAnswerContent());
                    info.getProblemlist().add(info3);
                }
            }else if ("100000002".equals(info1.getType())){
                InterviewDetailInfo.ProblemInfo info2 = new InterviewDetailInfo.ProblemInfo();
                info2.setType(info1.getType());
                info2.setQuestionNum(info1.getQuestionNum());
                info2.setAnswerNum(info1.getAnswerNum());
                info2.setAnswerContent(info1.getAnswerContent());
                info.getProblemlist().add(info2);
            }
        }
        // The creation time is stamped at snapshot time as yyyy-MM-dd HH:mm:ss.
        info.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return info;
    }

    /**
     * Saves the draft together with the owner lookup, chosen owner and relation objects, so
     * loadCacheData can restore them without any request.
     */
    private void cacheData(){
        InterviewDetailInfo info = getCurrentData();
        info.setHouseOwnerInfo(mHouseOwnerInfo);
        info.setOwnerInfo(mOwnerInfo);
        info.setRelationInfo(mRelationInfo);
        LogUtil.e("InterviewDetailActivity", "cacheData: " + new Gson().toJson(info));
        if (info.isEmpty()){
            return;
        }
        // The key holds only the project id, so one draft per project exists and a draft for
        // another house is overwritten.
        UserCacheUtil.putCrmCache("currentInterview_" + CacheUtil.getProjectId(), info);
    }

    /**
     * Restores a draft only when a house was passed in and the draft belongs to that same house,
     * then fills the form from it; it returns false in every other case so the caller fetches
     * owners instead.
     */
    private boolean loadCacheData(BuildInfo.HouseInfo houseInfo){
        if (houseInfo == null){  //未指定房间时不读取缓存
            return false;
        }
        InterviewDetailInfo info = UserCacheUtil.getCrmCache("currentInterview_" + CacheUtil.getProjectId(),
                InterviewDetailInfo.class);
        LogUtil.e("InterviewDetailActivity", "loadCacheData: " + new Gson().toJson(info));
        if (info == null || !TextUtils.equals(info.getHouseId(), houseInfo.getHouseId())){
            return false;
        }
        // The picker state is restored before showDetails runs so that submit finds the owner,
        // relation and lookup result.
        mHouseOwnerInfo = info.getHouseOwnerInfo();
        mOwnerInfo = info.getOwnerInfo();
        mRelationInfo = info.getRelationInfo();
        showDetails(info);
        return true;
    }

    /**
     * Adds the current form to the offline queue, first dropping any entry for the same house so
     * each house keeps at most one entry, and fails when 20 entries remain.
     */
    private boolean cacheSubmitData(){
        InterviewDetailInfo info = getCurrentData();
        LogUtil.e("InterviewDetailActivity", "cacheSubmitData: " + new Gson().toJson(info));
        List<InterviewDetailInfo> mData = UserCacheUtil.getCrmCache("cacheInterviews",
                new TypeToken<List<InterviewDetailInfo>>(){});
        if (mData == null){
            mData = new ArrayList<>();
        }
        //同一房间只保留最新的一条
        for (int i=0; i<mData.size(); i++){
            // i is decremented after a removal so that the element shifted into slot i is also
            // checked.
            InterviewDetailInfo info1 = mData.get(i);
            if (info1 != null && TextUtils.equals(info1.getHouseId(), info.getHouseId())){
                mData.remove(info1);
                i--;
            }
        }
        // The cap counts after duplicates are dropped; for example, 20 entries that include this
        // house become 19, and the new one is added, while 20 entries for other houses return
        // false.
        if (mData.size() >= 20){
            return false;
        }
        mData.add(info);
        UserCacheUtil.putCrmCache("cacheInterviews", mData);
        return true;
    }

    /**
     * Offers to open SubmitInterviewActivity after a failed submit; the cancel button just closes
     * the dialog.
     */
    private void showFailedDialog(){
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("发起访谈失败，可前往访谈失败页面重新上传");
        mConfirmDialog.setConfirmButton("取消", "前往");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if (isOk){
                    Intent intent = new Intent(InterviewDetailActivity.this, SubmitInterviewActivity.class);
                    startActivity(intent);
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Removes every queued offline entry for the house of the given interview, used after a
     * successful submit so the same interview is not uploaded twice.
     */
    private void clearSameCache(InterviewDetailInfo info){
        if (info == null){
            return;
        }
        List<InterviewDetailInfo> mData = UserCacheUtil.getCrmCache("cacheInterviews",
                new TypeToken<List<InterviewDetailInfo>>(){});
        if (mData == null){
            mData = new ArrayList<>();
        }
        //移除同一房间的缓存记录
        for (int i=0; i<mData.size(); i++){
            InterviewDetailInfo info1 = mData.get(i);
            if (info1 != null && TextUtils.equals(info1.getHouseId(), info.getHouseId())){
                mData.remove(info1);
                i--;
            }
        }
        UserCacheUtil.putCrmCache("cacheInterviews", mData);
    }

    /**
     * A successful pick writes the chosen time to the time row; a rejected pick only shows a toast
     * and leaves the previous text.
     */
    @Override
    public void onDateTimePick(boolean isPick, String dateTime) {
        if (isPick){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mDateTimeDialog.getPickDate());
            // Calendar.MONTH is zero-based, so one is added, and month, day, hour and minute are
            // zero-padded to form yyyy-MM-dd HH:mm.
            String date = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
            String time = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            tv_time.setText(date + " " + time);
        }else {
            ToastUtil.showToast(this, "访谈时间请晚于当前时间");
        }
    }

    /**
     * Builds a new list with the fixed questionnaire of 14 top-level questions; rows for questions
     * 3 to 11 carry two follow-ups each, one for answers 3, 4 or 5 and one for answer 6.
     */
    private List<InterviewDetailInfo.ProblemInfo> getProblemList(){
        List<InterviewDetailInfo.ProblemInfo> mList = new ArrayList<>();
        // Top-level rows pass null as the first argument, while follow-up rows pass their parent
        // question number, such as "3" for 3a.
        InterviewDetailInfo.ProblemInfo info = InterviewDetailInfo.ProblemInfo.getCheckProblem(null, "1", "近期有什么事需要物业帮助或协调的吗？", "9",
                new String[]{"地产相关","宠物管理","装修管理-装修办理","装修管理-现场管理","装修管理-违搭违建","快递管理","不文明行为-公区占用","不清楚"});
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "2", "对物业总体满意度", "0", null);
        mList.add(info);
        // Each TriggerInfo pairs answer numbers with one follow-up row, which updateProblemList
        // and showDetails insert after this row when such an answer is chosen.
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "3", "对服务人员礼仪、态度、主动性满意度", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("3", "3a", "客户不满意原因",
                                "11", new String[]{"人行出入口保安人员", "车场保安人员", "车场出入口保安人员", "保洁人员", "绿化养护人员", "工程/维修人员", "客服人员（电话接听、收费等）", "客服管家", "管理人员", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("3", "3b", "不清楚原因"))
                });
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "4", "社区安全管理满意度", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("4", "4a", "客户不满意原因",
                                "8", new String[]{"保安少", "保安更换频繁", "陌生人随便出入", "楼栋门禁长开", "楼栋内有小广告", "园区出入口未开放", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("4", "4b", "不清楚原因"))
                });
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "5", "停车管理满意度", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("5", "5a", "客户不满意原因",
                                "8", new String[]{"车位被占", "车位规划不足", "出入口管理混乱", "租赁/管理费收费高", "出入口设计不合理", "出入口开放", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("5", "5b", "不清楚原因"))
                });
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "6", "公共区域清洁卫生", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("6", "6a", "客户不满意原因",
                                "8", new String[]{"卫生差（楼道、电梯、大堂）", "卫生差（园区）", "地下车库卫生差", "垃圾未及时清理", "垃圾桶数量少", "四害（苍蝇、蚊子、老鼠、蟑螂）", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("6", "6b", "不清楚原因"))
                });
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "7", "小区绿化养护", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("7", "7a", "客户不满意原因",
                                "6", new String[]{"养护效果差", "品种少", "修剪不及时", "死株未及时更换", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("7", "7b", "不清楚原因"))
                });
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "8", "水电设备设施运行、维护", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("8", "8a", "客户不满意原因",
                                "11", new String[]{"维修处理不及时", "门禁故障", "电梯故障频繁", "电梯困人", "公共区域照明昏暗", "水管爆裂", "经常停电", "停水", "热水不热", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("8", "8b", "不清楚原因"))
                });
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "9", "30分钟信息响应", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("9", "9a", "客户不满意原因",
                                "7", new String[]{"不及时", "响应时间长", "未彻底解决问题", "收费不合理", "维修人员态度不好", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("9", "9b", "不清楚原因"))
                });
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "10", "投诉处理", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("10", "10a", "客户不满意原因",
                                "5", new String[]{"无人联系", "无回复", "未处理", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("10", "10b", "不清楚原因"))
                });
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCACSIProblem(null, "11", "紧急、突发事件通知、处理", "0",
                new InterviewDetailInfo.TriggerInfo[]{
                        new InterviewDetailInfo.TriggerInfo(new int[]{3,4,5}, InterviewDetailInfo.ProblemInfo.getCheckProblem("11", "11a", "客户不满意原因",
                                "4", new String[]{"发布通知不及时", "未接到通知", "不清楚"})),
                        new InterviewDetailInfo.TriggerInfo(new int[]{6}, InterviewDetailInfo.ProblemInfo.getTextProblem("11", "11b", "不清楚原因"))
                });
        mList.add(info);
        // Questions 12 to 14 have no follow-ups, so answers to them never change the list length.
        info = InterviewDetailInfo.ProblemInfo.getRadioProblem(null, "12", "在过去一年中您是否参与过社区活动", "0", new String[]{"是", "否"});
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCheckProblem(null, "13", "哪些物业服务让您印象深刻", "11", new String[]{"客服管家", "保安人员", "保洁人员",
                "工程人员", "绿化", "清洁", "社区活动", "安全管理", "设备设施维护", "其它"});
        mList.add(info);
        info = InterviewDetailInfo.ProblemInfo.getCheckProblem(null, "14", "对物业服务还有什么其他意见和建议吗？", "9", new String[]{
                "地产相关","宠物管理","装修管理-装修办理","装修管理-现场管理",
                "装修管理-违搭违建","快递管理","不文明行为-公区占用","其它"
        });
        mList.add(info);
        return mList;
    }

    /**
     * Click handler that turns a group of checkboxes into a single choice and, for the owner
     * group, shows or hides the interviewee block.
     */
    class CheckListener implements View.OnClickListener{

        private int type;
        private CheckBox[] boxes;
        private int index;

        public CheckListener(int type, CheckBox[] boxes, int index){
            this.type = type;
            this.boxes = boxes;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Every box but the clicked one is unchecked and the clicked one is forced on, so
            // clicking a checked box keeps it checked instead of clearing the group.
            if (boxes != null){
                for (int i=0; i<boxes.length; i++){
                    boxes[i].setChecked(i == index);
                }
            }
            // Index 1 of the owner group reveals the interviewee block and index 0 hides it; the
            // other groups change only their boxes.
            if (type == 1){ //业主关系
                if (index == 1){
                    VisibleUtil.visible(v_interviewee);
                }else {
                    VisibleUtil.gone(v_interviewee);
                }
            }
        }
    }
}
