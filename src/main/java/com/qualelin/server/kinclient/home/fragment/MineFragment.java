/*
 * Shows the signed-in user's profile page (avatar, name, phone, sex, email, company, role, project
 * and work-order statistics) and lets the user edit some of it or open related screens. The layout
 * has two forms, chosen by whether the cached user's rectification flag equals "1". On view
 * creation the fragment binds views, registers on the default EventBus, builds the photo action
 * sheet and the request elements, then either loads the user from the server or, with no usable
 * network, shows the cached user and counts. Work-order counts are fetched each time the view
 * becomes visible. A new avatar goes from the camera or gallery through onActivityResult to
 * UploadAdapter, back through onUploadFinished and onUploadCompleted, and on to updateUserInfo.
 * onDestroyView undoes the binding and registration and cancels pending requests.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.crm.CrmCacheActivity;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.jump.JumpUtil;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.login.download.GetUserInfoElement;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.qualelin.server.kinclient.module.ModuleUtil;
import com.qualelin.server.kinclient.personal.ChangeEmailActivity;
import com.qualelin.server.kinclient.personal.ChooseSexActivity;
import com.qualelin.server.kinclient.personal.download.GetSoJumpUrlElement;
import com.qualelin.server.kinclient.personal.download.UpdateUserInfoElement;
import com.qualelin.server.kinclient.project.ChangeProjectActivity;
import com.qualelin.server.kinclient.project.ChangeRoleActivity;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.rectify.CacheRectifyNewActivity;
import com.qualelin.server.kinclient.rectify.CacheSubmitNewActivity;
import com.qualelin.server.kinclient.setting.SettingActivity;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.qualelin.server.kinclient.workorder.WorkOrderCacheActivity;
import com.qualelin.server.kinclient.workorder.WorkRankingActivity;
import com.qualelin.server.kinclient.workorder.data.WoCompleteCountInfo;
import com.qualelin.server.kinclient.workorder.download.WoCompleteCountElement;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.circleimageview.CircularImageView;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.views.ratingbar.RatingBar;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseFragment implements UploadAdapter.UploadFinishedListener {
    @BindView(R.id.iv_headpic)
    CircularImageView ivHeadPic;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rating_grade)
    RatingBar rating_grade;
    @BindView(R.id.tv_aggregate_repair)
    TextView tv_aggregate_repair;
    @BindView(R.id.tv_aggregate_plan)
    TextView tv_aggregate_plan;
    @BindView(R.id.tv_month_repair)
    TextView tv_month_repair;
    @BindView(R.id.tv_month_plan)
    TextView tv_month_plan;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_complete_tag)
    TextView tv_complete_tag;
    @BindView(R.id.tv_accept_tag)
    TextView tv_accept_tag;
    @BindView(R.id.tv_complete_num)
    TextView tvCompleteNum;
    @BindView(R.id.tv_accept_num)
    TextView tvAcceptNum;
    @BindView(R.id.id_wo_count)
    View vWoCount;
    @BindView(R.id.id_wo_ranking)
    View v_wo_ranking;
    @BindView(R.id.id_cache)
    View v_cache;
    @BindView(R.id.id_commit_cache)
    View v_commit_cache;
    @BindView(R.id.id_data_cache)
    View v_data_cache;
    @BindView(R.id.id_role)
    View v_role;
    @BindView(R.id.id_crm_commit)
    View v_crm_commit;
    @BindView(R.id.id_project)
    View v_project;

    private TakePhotoUtil mTakePhotoUtil;
    private ActionSheet mActionSheet;
    private UploadAdapter mUploadAdapter;
    /**
     * File id of the last successful avatar upload. It is reset to null before each upload, so an
     * empty value in onUploadCompleted means the upload failed.
     */
    private String mImgId;
    /**
     * Last user loaded from the server or, when offline, from UserCacheUtil; may be null. Its id
     * is needed to send the photo update, and it is handed to the sex and email editors.
     */
    private UserInfo mUserInfo;
    private WoCompleteCountElement mWoCompleteCountElement;
    private GetUserInfoElement mGetUserInfoElement;
    private UpdateUserInfoElement mUpdateUserInfoElement;
    private GetSoJumpUrlElement mGetSoJumpUrlElement;
    /**
     * Survey URL, fetched on the first tap of the survey row and reused on later taps while it is
     * non-empty.
     */
    private String mSoJumpUrl;
    /**
     * Photo picked or taken, held until the server accepts the profile update.
     */
    private Bitmap mBitmap;
    /**
     * Set by the caller through setModuleInfo and read only by hasWorkStat and hasCrmCommit. While
     * it is null both return false.
     */
    private ModuleInfo mModuleInfo;

    private Unbinder mUnbinder;

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initView, which reads the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        // initData creates the request elements, so it must run before getUserInfo below uses
        // mGetUserInfoElement.
        initData();
        // Online, only the user is fetched here; counts come from onViewVisible. Offline, both are
        // taken from the last cached values.
        if (NetworkUtil.isNetworkUsable(getContext())) {
            getUserInfo(false);
        } else {
            mUserInfo = UserCacheUtil.getUserInfo();
            showUserInfo(mUserInfo);
            showWoCountInfo(UserCacheUtil.getWoCountInfo());
        }
        return view;
    }

    @OnClick(R.id.iv_setting)
    public void setting() {
        // Each click handler returns early when ResubmitUtil reports a repeat click, so rapid taps
        // don't open a screen twice.
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(getContext(), SettingActivity.class);
        // Started on the host activity, so the result goes to the activity's onActivityResult
        // rather than through this fragment's request-code branches.
        getActivity().startActivityForResult(intent, IntentUtil.REQUEST_SETTING);
    }

    @OnClick(R.id.iv_headpic)
    public void changeHeadpic() {
        if (ResubmitUtil.isRepeatClick()) return;
        mActionSheet.show();
    }

    @OnClick(R.id.tv_edit)
    public void edit() {
        if (ResubmitUtil.isRepeatClick()) return;
        // Both the avatar and the edit label open the same photo source sheet.
        mActionSheet.show();
    }

    @OnClick(R.id.rl_sex)
    public void changeSex() {
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(getContext(), ChooseSexActivity.class);
        // Passes the current user, which may be null offline with an empty cache. A RESULT_OK
        // reply reloads the user in onActivityResult.
        intent.putExtra("key_user_info", mUserInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_PERSONAL);
    }

    @OnClick(R.id.rl_email)
    public void changeEmail() {
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(getContext(), ChangeEmailActivity.class);
        intent.putExtra("key_user_info", mUserInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_PERSONAL);
    }

    @OnClick(R.id.rl_change_project)
    public void changeProject() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivityForResult(new Intent(getContext(), ChangeProjectActivity.class), IntentUtil.REQUEST_CHOOSE_PROJECT);
    }

    @OnClick(R.id.rl_sojump)
    public void sojump() {
        if (ResubmitUtil.isRepeatClick()) return;
        // With no URL yet, getSoJumpUrl fetches it and opens the survey itself when the response
        // arrives.
        if (TextUtils.isEmpty(mSoJumpUrl)) {
            getSoJumpUrl();
        } else {
            JumpUtil.jumpSoJump(getContext(), mSoJumpUrl, "问卷星");
        }
    }

    @OnClick(R.id.id_cache)
    public void cache() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(getContext(), CacheRectifyNewActivity.class));
    }

    @OnClick(R.id.id_commit_cache)
    public void commitCache() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(getContext(), CacheSubmitNewActivity.class));
    }

    @OnClick(R.id.id_role)
    public void changeRole() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivityForResult(new Intent(getContext(), ChangeRoleActivity.class), IntentUtil.REQUEST_CHOOSE_ROLE);
    }

    @OnClick(R.id.id_crm_commit)
    public void crmCommit() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(getContext(), CrmCacheActivity.class));
    }

    @OnClick(R.id.rl_month_ranking)
    public void monthRanking() {
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(getContext(), WorkRankingActivity.class);
        // "1" asks the ranking screen for the monthly view; aggregateRanking sends "2".
        intent.putExtra("key_wo_status", "1");
        startActivity(intent);
    }

    @OnClick(R.id.rl_aggregate_ranking)
    public void aggregateRanking() {
        if (ResubmitUtil.isRepeatClick()) return;
        Intent intent = new Intent(getContext(), WorkRankingActivity.class);
        intent.putExtra("key_wo_status", "2");
        startActivity(intent);
    }

    @OnClick(R.id.id_data_cache)
    public void dataCache() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(getContext(), WorkOrderCacheActivity.class));
    }

    private void initView() {
        // Item positions follow addItem order: 0 is the camera and 1 is the gallery, matching the
        // checks in onItemSelected.
        mActionSheet = new ActionSheet(getContext());
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    mTakePhotoUtil.takePhoto();
                } else if (position == 1) {
                    mTakePhotoUtil.selectPhoto();
                }
            }
        });
        // Created with this fragment, so the camera and gallery results come back through
        // onActivityResult.
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(getContext(), this);
        // Clears the avatar until showUserInfo loads the real photo.
        ivHeadPic.setImageResource(0);

        // The project row needs both a non-empty cached project id and a rectification user;
        // otherwise it is hidden.
        if (!TextUtils.isEmpty(CacheUtil.getProjectId()) && CacheUtil.getUserInfo() != null && "1".equals(CacheUtil.getUserInfo().getIsRectification())) {
            VisibleUtil.visible(v_project);
            tv_project.setText(CacheUtil.getProjectName());
        } else {
            VisibleUtil.gone(v_project);
        }

        // A null cached user counts as non-rectification. That form shows ranking and data cache
        // rows and leaves the role and CRM rows as laid out. The rectification form shows the
        // count block with its own labels and the two cache rows, and hides role, CRM and data
        // cache. The rating bar is hidden in both forms.
        if (CacheUtil.getUserInfo() == null || !"1".equals(CacheUtil.getUserInfo().getIsRectification())) {
            VisibleUtil.gone(vWoCount);
            VisibleUtil.visible(v_wo_ranking);
            VisibleUtil.gone(rating_grade);
            VisibleUtil.gone(v_cache);
            VisibleUtil.gone(v_commit_cache);
            VisibleUtil.visible(v_data_cache);
        } else {
            VisibleUtil.visible(vWoCount);
            VisibleUtil.gone(v_wo_ranking);
            tv_complete_tag.setText("已整改数");
            tv_accept_tag.setText("已查验数");
            VisibleUtil.gone(rating_grade);
            VisibleUtil.visible(v_cache);
            VisibleUtil.visible(v_commit_cache);
            VisibleUtil.gone(v_role);
            VisibleUtil.gone(v_crm_commit);
            VisibleUtil.gone(v_data_cache);
        }
    }

    /**
     * Each element is reused for every request of its kind, and onDestroyView cancels pending
     * requests by these same instances.
     */
    private void initData() {
        mGetUserInfoElement = new GetUserInfoElement();
        mWoCompleteCountElement = new WoCompleteCountElement();
        mUpdateUserInfoElement = new UpdateUserInfoElement();
        mGetSoJumpUrlElement = new GetSoJumpUrlElement();
    }

    /**
     * changeProject is true only after a new project is picked. The project id is read from
     * CacheUtil at call time, so the new project must be stored before this runs.
     */
    private void getUserInfo(final boolean changeProject) {
        mGetUserInfoElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mGetUserInfoElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        mUserInfo = mGetUserInfoElement.parseResponse(response);
                        // The parsed user is cached before the null check, so a null parse result
                        // is passed to CacheUtil.setUserInfo as well.
                        CacheUtil.setUserInfo(mUserInfo);
                        if (mUserInfo != null) {
                            showUserInfo(mUserInfo);
                        }
                        // After a project change, the role picker opens in pick mode when
                        // Utils.isChooseRole says a role must be chosen; otherwise the host's
                        // content is refreshed at once. The cast requires the host to be
                        // HomeActivity.
                        if (changeProject) {
                            if (Utils.isChooseRole()) {
                                Intent intent = new Intent(getContext(), ChangeRoleActivity.class);
                                intent.putExtra("key_is_pick", true);
                                startActivityForResult(intent, IntentUtil.REQUEST_CHOOSE_ROLE);
                            } else {
                                ((HomeActivity) getActivity()).refreshContainer();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        // Failures give no toast and leave the displayed user unchanged.
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                    }
                })
        );
    }

    private void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // The male placeholder drawable is passed for photos that fail to load.
            GlideUtil.loadImageNoHolder(this, userInfo.getProfilePhoto(), ivHeadPic, R.drawable.pic_headpic_male);
            tvUsername.setText(userInfo.getName());
            tvPhone.setText(userInfo.getMobilePhone());
            // Sex code "1" shows 男 and "2" shows 女; any other value, null included, leaves the
            // field empty.
            String sex = "";
            if ("1".equals(userInfo.getSex())) {
                sex = "男";
            } else if ("2".equals(userInfo.getSex())) {
                sex = "女";
            }
            tv_sex.setText(sex);
            tv_email.setText(userInfo.getEmail());
            tv_company.setText(userInfo.getCompanyName());
            // The role name comes from CacheUtil, not from the user object, so it follows the last
            // role chosen in ChangeRoleActivity.
            tv_role.setText(CacheUtil.getRoleName());
        }
    }

    /**
     * Runs without a loading dialog because it is triggered on every visibility change.
     */
    private void getWorkOrderCount() {
        mWoCompleteCountElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mWoCompleteCountElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        WoCompleteCountInfo info = mWoCompleteCountElement.parseResponse(response);
                        // Cached before the null check so the offline path in onCreateView shows
                        // the latest counts.
                        UserCacheUtil.setWoCountInfo(info);
                        if (info != null) {
                            showWoCountInfo(info);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                    }
                })
        );
    }

    /**
     * Re-applies the visibility choices of initView, since the cached user may have changed since
     * the view was built. Rectification users see rectified and checked counts. Others get the
     * monthly and total report and plan counts; the rating bar gets the appraisal value but stays
     * hidden.
     */
    private void showWoCountInfo(WoCompleteCountInfo woCountInfo) {
        if (woCountInfo != null) {
            if (CacheUtil.getUserInfo() != null && "1".equals(CacheUtil.getUserInfo().getIsRectification())) {
                VisibleUtil.visible(vWoCount);
                VisibleUtil.gone(v_wo_ranking);
                tv_complete_tag.setText("已整改数");
                tv_accept_tag.setText("已查验数");
                tvCompleteNum.setText(woCountInfo.getAlreadyRectifyNum());
                tvAcceptNum.setText(woCountInfo.getAlreadyCheckNum());
                VisibleUtil.gone(rating_grade);
            } else {
                rating_grade.setSelectedNumber(woCountInfo.getAppraisalVal());
                VisibleUtil.gone(rating_grade);
                VisibleUtil.gone(vWoCount);
                VisibleUtil.visible(v_wo_ranking);
                tv_month_repair.setText(woCountInfo.getMonthFinishWoReport());
                tv_month_plan.setText(woCountInfo.getMonthFinishWoPlan());
                tv_aggregate_repair.setText(woCountInfo.getFinishWoReport());
                tv_aggregate_plan.setText(woCountInfo.getFinishWoPlan());
            }
        }
    }

    /**
     * Parameters are set by onUploadCompleted just before this call. Unlike the fetches, failures
     * here show an error through handleError.
     */
    private void updateUserInfo() {
        VolleyUtil.getInstance().addToRequestQueue(
                new JsonStringRequest(mUpdateUserInfoElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(getContext(), "更新成功");
                        // mBitmap is the photo taken or picked in onActivityResult. It is shown
                        // only after the server accepts the update; the cached user keeps the new
                        // photo id.
                        ivHeadPic.setImageBitmap(mBitmap);
                        // Only the cached copy gets the new photo id; mUserInfo keeps the old one
                        // until the next getUserInfo.
                        if (CacheUtil.getUserInfo() != null) {
                            UserInfo userInfo = CacheUtil.getUserInfo();
                            userInfo.setProfilePhoto(mImgId);
                            CacheUtil.setUserInfo(userInfo);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, getActivity());
                    }
                })
        );
    }

    private void getSoJumpUrl() {
        // The dialog is dismissed in both callbacks. An empty parsed URL makes the next tap fetch
        // again.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mGetSoJumpUrlElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        mSoJumpUrl = mGetSoJumpUrlElement.parseResponse(response);
                        JumpUtil.jumpSoJump(getContext(), mSoJumpUrl, "问卷星");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, getActivity());
                    }
                })
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo check is not part of the else-if chain below, so both run. When TakePhotoUtil
        // claims the result, the bitmap is queued as an upload of type 1 and the dialog stays up
        // until onUploadCompleted.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap = mTakePhotoUtil.getBitmap(data);
            // Cleared so a failed upload cannot reuse the previous upload's id.
            mImgId = null;
            showLoadingDialog();
            mUploadAdapter.addUploadTask(1, mBitmap);
        }
        if (requestCode == IntentUtil.REQUEST_PERSONAL && resultCode == Activity.RESULT_OK) {
            getUserInfo(false);
        } else if (requestCode == IntentUtil.REQUEST_CHOOSE_PROJECT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ProjectInfo projectInfo = (ProjectInfo) data.getSerializableExtra("key_project_info");
                if (projectInfo != null) {
                    // Stored before getUserInfo(true), which reads the project id from CacheUtil
                    // for its request.
                    CacheUtil.setProjectInfo(projectInfo.getProjectId(), projectInfo.getProjectName());
                    tv_project.setText(projectInfo.getProjectName());
                    getUserInfo(true);
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_CHOOSE_ROLE && resultCode == Activity.RESULT_OK) {
            // The role picker is expected to have stored the new role in CacheUtil; the label and
            // the host's content are refreshed from there.
            tv_role.setText(CacheUtil.getRoleName());
            ((HomeActivity) getActivity()).refreshContainer();
        }
    }

    /**
     * Handles EventUtil events from the default bus while registered, and ignores them.
     */
    public void onEvent(EventUtil eventUtil) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Refetches counts each time the view becomes visible, so the statistics update whenever the
     * page is shown again.
     */
    @Override
    protected void onViewVisible(boolean visible) {
        if (visible) {
            getWorkOrderCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        // Cancels pending requests for each of the four request kinds this fragment starts.
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWoCompleteCountElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetSoJumpUrlElement);
    }

    /**
     * resultCode 0 marks success, and only then is the file id kept. The type argument is not
     * checked, since the only upload queued here is the avatar.
     */
    @Override
    public void onUploadFinished(int type, int resultCode, String fileId) {
        if (resultCode == 0) {
            mImgId = fileId;
        }
    }

    @Override
    public void onUploadCompleted() {
        // An empty id means the upload failed, so the dialog closes with an error toast. With an
        // id and a known user, only the photo id is sent and the other fields are null. With a
        // null user the dialog closes silently.
        if (TextUtils.isEmpty(mImgId)) {
            dissmissLoadingDialog();
            ToastUtil.showToast(getContext(), getString(R.string.error_failed));
        } else {
            if (mUserInfo != null) {
                mUpdateUserInfoElement.setParams(mUserInfo.getId(), null, null, null, null, mImgId, null);
                updateUserInfo();
            } else {
                dissmissLoadingDialog();
            }
        }
    }

    /**
     * Scans only the direct children and stops at the first match. A null module, null children or
     * an empty list gives false. For example, with children [A, B] where only B passes
     * ModuleUtil.isWorkStat, the loop sets true at i = 1 and exits.
     */
    public boolean hasWorkStat() {
        boolean hasWorkStat = false;
        if (mModuleInfo != null && mModuleInfo.getChildren() != null && mModuleInfo.getChildren().size() > 0) {
            for (int i = 0; i < mModuleInfo.getChildren().size(); i++) {
                ModuleInfo moduleInfo = mModuleInfo.getChildren().get(i);
                if (ModuleUtil.isWorkStat(moduleInfo)) {
                    hasWorkStat = true;
                    break;
                }
            }
        }
        return hasWorkStat;
    }

    /**
     * Same scan as hasWorkStat, testing each direct child with ModuleUtil.isCrmCommit.
     */
    public boolean hasCrmCommit() {
        boolean hasCrmCommit = false;
        if (mModuleInfo != null && mModuleInfo.getChildren() != null && mModuleInfo.getChildren().size() > 0) {
            for (int i = 0; i < mModuleInfo.getChildren().size(); i++) {
                ModuleInfo moduleInfo = mModuleInfo.getChildren().get(i);
                if (ModuleUtil.isCrmCommit(moduleInfo)) {
                    hasCrmCommit = true;
                    break;
                }
            }
        }
        return hasCrmCommit;
    }
}
