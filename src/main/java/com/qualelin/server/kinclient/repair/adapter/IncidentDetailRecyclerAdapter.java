/*
 * Shows a work order's detail screen as a RecyclerView of mixed rows: a repair detail card, a
 * complaint detail card, one row per transaction step and a footer. Each BaseDataInfo item reports
 * its row kind through getDateType. onCreateViewHolder maps that kind to a layout and holder
 * class. onBindViewHolder casts the item to the data class that holder expects and fills in text,
 * up to three thumbnails and a phone icon. Holders attach the phone listener once in their
 * constructors, so the caller sets it before supplying the list with setList.
 */
package com.qualelin.server.kinclient.repair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class IncidentDetailRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds items in display order. Each item must be of the class its kind's binder casts to:
     * DetailInfo for kinds 2 and 3, TransactionInfo for kind 0.
     */
    private List<BaseDataInfo> mList;
    /**
     * One listener is shared by every phone icon. It is read only when a holder is constructed, so
     * setting it after rows exist leaves those rows with the old value.
     */
    private View.OnClickListener mCallPhoneListener;
    private ViewLargerImageHelper.ViewLargerImageListener mImageListener;

    public IncidentDetailRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the list by reference and redraws every row.
     */
    public void setList(List<BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setCallPhoneListener(View.OnClickListener listener) {
        mCallPhoneListener = listener;
    }

    public void setViewLargerImageListener(ViewLargerImageHelper.ViewLargerImageListener listener) {
        mImageListener = listener;
    }

    /**
     * Maps the item kind to a layout: 2 is the repair detail, 0 a transaction step, 1 the footer
     * and 3 the complaint detail. Any other value throws, so a new kind needs a branch here and a
     * matching branch in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (2 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_detail, null);
            // Inflating with a null parent drops the layout root's own size settings. Full width
            // and content height are therefore set here explicitly, instead of leaving the row to
            // RecyclerView's default params.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RepairDetailViewHolder viewHolder = new RepairDetailViewHolder(view);
            return viewHolder;
        } else if (0 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_transaction, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RepairStepViewHolder viewHolder = new RepairStepViewHolder(view);
            return viewHolder;
        } else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RepairFootViewHolder viewHolder = new RepairFootViewHolder(view);
            return viewHolder;
        } else if (3 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_detail_complaint, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ComplaintDetailViewHolder viewHolder = new ComplaintDetailViewHolder(view);
            return viewHolder;
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    /**
     * Dispatches on the holder class and reads the item at the same position. A footer holder
     * matches no branch and gets no data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RepairDetailViewHolder) {
            RepairDetailViewHolder detailViewHolder = (RepairDetailViewHolder) holder;
            // The cast assumes a kind-2 item is a DetailInfo; an item of any other class fails
            // here with ClassCastException.
            IncidentDetailInfo.DetailInfo detailInfo = (IncidentDetailInfo.DetailInfo) mList.get(position);
            if (null != detailInfo) {
                detailViewHolder.tvCode.setText(detailInfo.getWoCode());
                detailViewHolder.tvType.setText(detailInfo.getThreeCategoryName());
                detailViewHolder.tvAddr.setText(detailInfo.getAddr());
                detailViewHolder.tvPhone.setText(detailInfo.getContactTel());
                detailViewHolder.tvDesc.setText(detailInfo.getDescription());
                detailViewHolder.tvExpectTime.setText(detailInfo.getExpectedServiceTimeStr());
                detailViewHolder.tvRepairMan.setText(detailInfo.getContactName());
                // With no images, both the image label and the photo strip are hidden; otherwise
                // each of the three slots is decided on its own.
                if (null == detailInfo.getImgList() || detailInfo.getImgList().size() == 0) {
                    VisibleUtil.gone(detailViewHolder.vImg);
                    VisibleUtil.gone(detailViewHolder.vPic);
                } else {
                    VisibleUtil.visible(detailViewHolder.vImg);
                    VisibleUtil.visible(detailViewHolder.vPic);
                    // A fresh helper on each bind registers a tap handler on every shown
                    // thumbnail, with that thumbnail's URL.
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                    for (int i = 0; i < detailViewHolder.ivPics.length; i++) {
                        // A slot is shown only when an image exists at that index, is non-null and
                        // has a non-empty URL. With two images whose second URL is empty, slot 0
                        // loads its image and slots 1 and 2 are hidden. Images past the third are
                        // never shown.
                        if (i < detailInfo.getImgList().size() && null != detailInfo.getImgList().get(i) && !TextUtils.isEmpty(detailInfo.getImgList().get(i).getUrl())) {
                            // Visibility is set on both paths, because a recycled holder may have
                            // hidden this slot for an earlier item.
                            VisibleUtil.visible(detailViewHolder.ivPics[i]);
                            GlideUtil.loadImage(mContext, detailInfo.getImgList().get(i).getUrl(), detailViewHolder.ivPics[i], R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(detailViewHolder.ivPics[i], detailInfo.getImgList().get(i).getUrl());
                        } else {
                            VisibleUtil.gone(detailViewHolder.ivPics[i]);
                        }
                    }
                }
                detailViewHolder.tvTime.setText(detailInfo.getCreateTimeStr());
                // The contact number is carried as the tag of the phone icon, which is the view
                // the shared phone listener receives. This card never hides the icon, even when
                // the number is empty.
                detailViewHolder.ivPhone.setTag(detailInfo.getContactTel());

                // The device row appears only when a repair device name is set, and is hidden
                // again otherwise for recycled holders.
                if (!TextUtils.isEmpty(detailInfo.getRepairDeviceName())) {
                    VisibleUtil.visible(detailViewHolder.v_content);
                    detailViewHolder.tv_content.setText(detailInfo.getRepairDeviceName());
                } else {
                    VisibleUtil.gone(detailViewHolder.v_content);
                }
            }
        } else if (holder instanceof RepairStepViewHolder) {
            RepairStepViewHolder stepViewHolder = (RepairStepViewHolder) holder;
            IncidentDetailInfo.TransactionInfo transactionInfo = (IncidentDetailInfo.TransactionInfo) mList.get(position);
            if (null != transactionInfo) {
                stepViewHolder.tvName.setText(transactionInfo.getCurrStep());
                stepViewHolder.tvTime.setText(transactionInfo.getCreateTime());
                stepViewHolder.tvDesc.setText(transactionInfo.getDescription());
                // A value of 0 or less hides the rating bar. A value of 4 is shown as a rating of
                // 4.0.
                if (transactionInfo.getAppraisalVal() > 0) {
                    VisibleUtil.visible(stepViewHolder.ratingGrade);
                    stepViewHolder.ratingGrade.setRating((float) (transactionInfo.getAppraisalVal()));
                } else {
                    VisibleUtil.gone(stepViewHolder.ratingGrade);
                }
                if (null == transactionInfo.getImgList() || transactionInfo.getImgList().size() == 0) {
                    VisibleUtil.gone(stepViewHolder.vPic);
                } else {
                    VisibleUtil.visible(stepViewHolder.vPic);
                    // Step images follow the same three-slot rules as the detail card, with their
                    // own helper.
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                    for (int i = 0; i < stepViewHolder.ivPics.length; i++) {
                        if (i < transactionInfo.getImgList().size() && null != transactionInfo.getImgList().get(i) && !TextUtils.isEmpty(transactionInfo.getImgList().get(i).getUrl())) {
                            VisibleUtil.visible(stepViewHolder.ivPics[i]);
                            GlideUtil.loadImage(mContext, transactionInfo.getImgList().get(i).getUrl(), stepViewHolder.ivPics[i], R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(stepViewHolder.ivPics[i], transactionInfo.getImgList().get(i).getUrl());
                        } else {
                            VisibleUtil.gone(stepViewHolder.ivPics[i]);
                        }
                    }
                }
                // Steps without a contact number hide the phone icon, so the phone listener is
                // reachable only from steps that carry a number.
                boolean isShowPhone = !TextUtils.isEmpty(transactionInfo.getConTel());
                if (isShowPhone) {
                    VisibleUtil.visible(stepViewHolder.ivPhone);
                    stepViewHolder.ivPhone.setTag(transactionInfo.getConTel());
                } else {
                    VisibleUtil.gone(stepViewHolder.ivPhone);
                }
            }
        } else if (holder instanceof ComplaintDetailViewHolder) {
            ComplaintDetailViewHolder detailViewHolder = (ComplaintDetailViewHolder) holder;
            IncidentDetailInfo.DetailInfo detailInfo = (IncidentDetailInfo.DetailInfo) mList.get(position);
            if (null != detailInfo) {
                detailViewHolder.tvCode.setText(detailInfo.getWoCode());
                detailViewHolder.tvType.setText(detailInfo.getThreeCategoryName());
                // Complaint cards hide the whole address row when no address is given. They have
                // no expected time, device name or phone icon.
                if (TextUtils.isEmpty(detailInfo.getAddr())) {
                    VisibleUtil.gone(detailViewHolder.vAddr);
                } else {
                    VisibleUtil.visible(detailViewHolder.vAddr);
                    detailViewHolder.tvAddr.setText(detailInfo.getAddr());
                }
                detailViewHolder.tvPhone.setText(detailInfo.getContactTel());
                detailViewHolder.tvDesc.setText(detailInfo.getDescription());
                detailViewHolder.tvRepairMan.setText(detailInfo.getContactName());
                if (null == detailInfo.getImgList() || detailInfo.getImgList().size() == 0) {
                    VisibleUtil.gone(detailViewHolder.vImg);
                    VisibleUtil.gone(detailViewHolder.vPic);
                } else {
                    VisibleUtil.visible(detailViewHolder.vImg);
                    VisibleUtil.visible(detailViewHolder.vPic);
                    ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                    for (int i = 0; i < detailViewHolder.ivPics.length; i++) {
                        if (i < detailInfo.getImgList().size() && null != detailInfo.getImgList().get(i) && !TextUtils.isEmpty(detailInfo.getImgList().get(i).getUrl())) {
                            VisibleUtil.visible(detailViewHolder.ivPics[i]);
                            GlideUtil.loadImage(mContext, detailInfo.getImgList().get(i).getUrl(), detailViewHolder.ivPics[i], R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(detailViewHolder.ivPics[i], detailInfo.getImgList().get(i).getUrl());
                        } else {
                            VisibleUtil.gone(detailViewHolder.ivPics[i]);
                        }
                    }
                }
                detailViewHolder.tvTime.setText(detailInfo.getCreateTimeStr());
            }
        }
    }

    @Override
    public int getItemCount() {
        if (null == mList) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Returns the item's own kind code, which must be one of the four values that
     * onCreateViewHolder handles.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    /**
     * Holds the repair detail card. The three thumbnails sit in an array so binding can loop over
     * them by index.
     */
    class RepairDetailViewHolder extends BaseRecyclerViewHolder {
        public TextView tvCode;
        public TextView tvType;
        public TextView tvAddr;
        public TextView tvPhone;
        public TextView tvDesc;
        public TextView tvExpectTime;
        public TextView tvRepairMan;
        public View vPic;
        public ImageView[] ivPics;
        public View vImg;
        public TextView tvTime;
        public ImageView ivPhone;
        public View v_content;
        public TextView tv_content;

        public RepairDetailViewHolder(View itemView) {
            super(itemView);
            tvCode = (TextView) itemView.findViewById(R.id.tv_code);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvExpectTime = (TextView) itemView.findViewById(R.id.tv_expect_time);
            tvRepairMan = (TextView) itemView.findViewById(R.id.tv_repair_man);
            vPic = itemView.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            vImg = itemView.findViewById(R.id.id_img);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            v_content = itemView.findViewById(R.id.id_content);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            // The listener is attached once per holder, so it must already be set when the first
            // repair detail row is created.
            ivPhone.setOnClickListener(mCallPhoneListener);
        }
    }

    class RepairStepViewHolder extends BaseRecyclerViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvDesc;
        public ImageView ivPhone;
        public RatingBar ratingGrade;
        public View vPic;
        public ImageView[] ivPics;

        public RepairStepViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            ivPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            ratingGrade = (RatingBar) itemView.findViewById(R.id.rating_grade);
            vPic = itemView.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            // Same rule as for the detail card: a listener set after this holder is built is never
            // attached to it.
            ivPhone.setOnClickListener(mCallPhoneListener);
        }
    }

    /**
     * The footer shows only its fixed layout and is never bound to data.
     */
    class RepairFootViewHolder extends BaseRecyclerViewHolder {

        public RepairFootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the complaint detail card, which has no expected time, device name or phone icon, plus
     * an address row view that binding can hide.
     */
    class ComplaintDetailViewHolder extends BaseRecyclerViewHolder {
        public TextView tvCode;
        public TextView tvType;
        public TextView tvAddr;
        public TextView tvPhone;
        public TextView tvDesc;
        public TextView tvRepairMan;
        public View vPic;
        public ImageView[] ivPics;
        public View vImg;
        public TextView tvTime;
        public View vAddr;

        public ComplaintDetailViewHolder(View itemView) {
            super(itemView);
            tvCode = (TextView) itemView.findViewById(R.id.tv_code);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvRepairMan = (TextView) itemView.findViewById(R.id.tv_repair_man);
            vPic = itemView.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            vImg = itemView.findViewById(R.id.id_img);
            vAddr = itemView.findViewById(R.id.id_addr);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
