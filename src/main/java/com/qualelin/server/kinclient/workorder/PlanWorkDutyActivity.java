/*
 * Records the worker's arrival on a plan sub-work-order with a photo. Tapping the picture takes a
 * photo, which is watermarked, shown and kept in mBitmap. Submit uploads the photo only when
 * mImgId is empty, then arrive() sends the arrival with the work id and the image id. A new photo
 * clears mImgId so it is uploaded again. A successful upload stores the id, and onUploadCompleted
 * then continues to arrive(). When the activity is destroyed it cancels the pending request and
 * releases the photo and upload helpers.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.utils.Utils;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDutyElement;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

/**
 * 计划子工单到岗：拍到岗照（key_plan_work_info 的子工单），上传后提交到岗
 */
public class PlanWorkDutyActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    private ImageView ivPhoto;
    private PlanWorkDetailInfo mInfo;
    private Bitmap mBitmap;
    /**
     * The uploaded id of the current photo, or empty while that photo has not been uploaded.
     * Because it survives a failed arrival, a second submit goes straight to arrive() without
     * uploading again.
     */
    private String mImgId = "";
    private TakePhotoUtil mTakePhotoUtil;
    private UploadAdapter mUploadAdapter;
    /**
     * Created once and reused for every arrival request. It is also the tag that onDestroy uses to
     * cancel requests still queued.
     */
    private PlanWorkDutyElement mPlanWorkDutyElement = new PlanWorkDutyElement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_work_duty);
        mInfo = (PlanWorkDetailInfo) getIntent().getSerializableExtra("key_plan_work_info");
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("到岗");
        ivPhoto = (ImageView) findViewById(R.id.iv_pic1);
        // The photo result comes back through onActivityResult, which passes it to this helper.
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
        findViewById(R.id.img_action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTakePhotoUtil.takePhoto(false);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Drops repeated clicks, requires a photo, then shows the loading dialog. The dialog is closed
     * later by arrive()'s callbacks or by onUploadCompleted.
     */
    private void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mBitmap == null) {
            ToastUtil.showToast(this, "请拍摄到岗照片");
            return;
        }
        showLoadingDialog();
        if (ImageStrUtil.isEmptyImage(mImgId)) {
            // The upload result arrives first in onUploadFinished, which may store the id, and
            // then in onUploadCompleted, which decides whether to continue.
            mUploadAdapter.addUploadTask(1, mBitmap);
        } else {
            arrive();
        }
    }

    private void arrive() {
        // Parameters are set on the shared element just before it is queued, so each request
        // carries the current image id.
        mPlanWorkDutyElement.setParams(mInfo.getId(), mImgId, null);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPlanWorkDutyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(PlanWorkDutyActivity.this, "到岗成功");
                // RESULT_OK tells the calling screen that the arrival was recorded.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // mImgId is kept, so a retry sends the same image id without uploading again.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PlanWorkDutyActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // True only when this result belongs to the photo request. Other results are left alone.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            // The same watermarked bitmap is both displayed and uploaded.
            mBitmap = Utils.getWatermarkBitmap(this, mTakePhotoUtil.getBitmap(data));
            // A new photo invalidates the old image id, so the next submit uploads this photo.
            mImgId = "";
            ivPhoto.setImageBitmap(mBitmap);
        }
    }

    @Override
    public void onUploadFinished(int id, int status, String imgId) {
        // Only status 0 stores the id. Any other status leaves mImgId empty, which
        // onUploadCompleted reports as a failure.
        if (status == 0) {
            mImgId = imgId;
        }
    }

    @Override
    public void onUploadCompleted() {
        // Runs once the upload tasks end. An empty id means no upload succeeded, so the dialog is
        // closed and an error is shown instead of sending the arrival.
        if (ImageStrUtil.isEmptyImage(mImgId)) {
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        } else {
            arrive();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any arrival request still queued under this element's tag.
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkDutyElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }
}
