/*
 * Renders a work order's detail screen as a RecyclerView list in which each item carries a numeric
 * type code selecting one of five row layouts: repair detail (2), transaction step (0), footer
 * (1), complaint detail (3) and plan detail (4). The owner passes the items to setList.
 * getItemViewType reads each item's code, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts the item to the data class that holder expects. Click listeners and the
 * standard-hours record are held by the adapter and shared by all holders, and listeners are
 * captured when a holder is built.
 */
package com.qualelin.server.kinclient.workorder.adapter;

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
import com.qualelin.server.kinclient.data.ImageInfo;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 保修信息详细列表适配器
 *
 */
public class WorkOrderDetailRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Context used for inflation, thumbnail loading and the image helpers built on each bind.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Items in display order, kept as the given reference; each item's getDateType value decides
     * both its row layout and the class it is cast to when bound.
     */
    private List<BaseDataInfo> mList;
    /**
     * This listener and the ones below are attached inside holder constructors, so a setter called
     * after rows exist affects only holders created later.
     */
    private View.OnClickListener mCallPhoneListener;
    private View.OnClickListener mPlanMoreListener;
    private ViewLargerImageHelper.ViewLargerImageListener mImageListener;
    private View.OnClickListener mAppealListener;
    /**
     * Standard-hours record shown by the repair detail row; it is read at bind time, so a change
     * appears only when that row is bound again.
     */
    private IncidentDetailInfo.WoHoursInfo mStandardHoursInfo;

    /**
     * The inflater is taken from the context once and reused for every row type.
     */
    public WorkOrderDetailRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the backing list and rebinds every row; passing null empties the list because
     * getItemCount then reports zero.
     */
    public void setList(List<BaseDataInfo> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Must be set before rows are created, because the repair, complaint and plan holders attach
     * it to their phone views in their constructors; each bind puts the number for that row into
     * the view's tag.
     */
    public void setCallPhoneListener(View.OnClickListener listener) {
        this.mCallPhoneListener = listener;
    }

    public void setViewLargerImageListener(ViewLargerImageHelper.ViewLargerImageListener listener) {
        this.mImageListener = listener;
    }

    /**
     * Attached to the plan row's "more" view at construction; that view's tag holds the whole
     * DetailInfo whenever the plan has more than five entries.
     */
    public void setPlanMoreListener(View.OnClickListener listener) {
        this.mPlanMoreListener = listener;
    }

    /**
     * Attached to the repair row's appeal view at construction; while that view is visible its tag
     * holds the current standard-hours record.
     */
    public void setAppealListener(View.OnClickListener listener) {
        this.mAppealListener = listener;
    }

    /**
     * Does not refresh the list on its own; call it before setList, or trigger a rebind, so the
     * repair row picks up the new record.
     */
    public void setStandardHoursInfo(IncidentDetailInfo.WoHoursInfo info) {
        this.mStandardHoursInfo = info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with no parent, so the layout root's own size attributes are not
        // applied; the explicit full-width, wrap-content parameters give every row its size
        // instead.
        RecyclerView.ViewHolder holder = null;
        if (2 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_workorder_detail_repair__new, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new RepairDetailViewHolderNew(view);
        } else if (0 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_transaction__new, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new RepairStepViewHolderNew(view);
        } else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_incident_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new RepairFootViewHolder(view);
        } else if (3 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_workorder_detail_complaint, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new ComplaintDetailViewHolder(view);
        } else if (4 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_workorder_detail_plan, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new PlanDetailViewHolder(view);
        } else {
            // A type code outside 0 to 4 fails here at once rather than returning a null holder.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, not by position, so each item's class must agree
        // with its type code or the cast throws ClassCastException: codes 2, 3 and 4 need a
        // DetailInfo and code 0 a TransactionInfo. Footer holders match no branch and get nothing
        // bound.
        if (holder instanceof RepairDetailViewHolderNew) {
            RepairDetailViewHolderNew detailViewHolder = (RepairDetailViewHolderNew) holder;
            IncidentDetailInfo.DetailInfo info = (IncidentDetailInfo.DetailInfo) mList.get(position);
            if (info != null) {
                detailViewHolder.showView(info);
            }
        } else if (holder instanceof RepairStepViewHolderNew) {
            RepairStepViewHolderNew stepViewHolder = (RepairStepViewHolderNew) holder;
            IncidentDetailInfo.TransactionInfo info = (IncidentDetailInfo.TransactionInfo) mList.get(position);
            if (info != null) {
                // The step holder also receives the position, which it uses to style the first and
                // last step rows of the timeline.
                stepViewHolder.showView(info, position);
            }
        } else if (holder instanceof ComplaintDetailViewHolder) {
            ComplaintDetailViewHolder complaintViewHolder = (ComplaintDetailViewHolder) holder;
            IncidentDetailInfo.DetailInfo info = (IncidentDetailInfo.DetailInfo) mList.get(position);
            if (info != null) {
                complaintViewHolder.showView(info);
            }
        } else if (holder instanceof PlanDetailViewHolder) {
            PlanDetailViewHolder planViewHolder = (PlanDetailViewHolder) holder;
            IncidentDetailInfo.DetailInfo info = (IncidentDetailInfo.DetailInfo) mList.get(position);
            if (info != null) {
                planViewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list never set, or set to null, shows as empty instead of throwing.
        if (mList == null) return 0;
        return mList.size();
    }

    /**
     * Only called for positions below getItemCount, so the list is non-null here; the returned
     * code is what onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        // 返回数据类型
        return mList.get(position).getDateType();
    }

    @Deprecated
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
        public ImageView ivPhone;
        public TextView tvTime;
        //内容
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
            ivPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            v_content = itemView.findViewById(R.id.id_content);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

            ivPhone.setOnClickListener(mCallPhoneListener);
        }

        private void showView(IncidentDetailInfo.DetailInfo info) {
            tvCode.setText(info.getWoCode());
            tvType.setText(info.getThreeCategoryName());
            tvAddr.setText(info.getAddr());
            tvPhone.setText(info.getContactTel());
            //描述
            tvDesc.setText(info.getDescription());
            //期望维修时间
            tvExpectTime.setText(info.getExpectedServiceTimeStr());
            //联系人
            tvRepairMan.setText(info.getContactName());
            //图片
            if (info.getImgList() != null && info.getImgList().size() != 0) {
                VisibleUtil.visible(vImg);
                VisibleUtil.visible(vPic);
                ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                for (int i = 0; i < ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[i], R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(ivPics[i], imageInfo.getUrl());
                        } else {
                            VisibleUtil.gone(ivPics[i]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            } else {
                VisibleUtil.gone(vImg);
                VisibleUtil.gone(vPic);
            }
            //时间
            tvTime.setText(info.getCreateTimeStr());
            ivPhone.setTag(info.getContactTel());
            if (!TextUtils.isEmpty(info.getRepairDeviceName())) {
                VisibleUtil.visible(v_content);
                tv_content.setText(info.getRepairDeviceName());
            } else {
                VisibleUtil.gone(v_content);
            }
        }
    }

    /**
     * Holder for type 2: fills the order fields, up to three photos, the handler's name and phone
     * when a handler is set, and the standard-hours block.
     */
    class RepairDetailViewHolderNew extends BaseRecyclerViewHolder {
        private TextView tvCode;
        private TextView tvType;
        private TextView tvAddr;
        private TextView tvPhone;
        private TextView tvDesc;
        private TextView tvRepairMan;
        private View vPic;
        private ImageView[] ivPics;
        private View v_handle;
        private TextView tv_handle_name;
        private TextView tv_handle_tel;
        /**
         * Standard-hours block and its values; the whole block is hidden unless showStandardHours
         * finds all its conditions met.
         */
        private View v_standard_hours;
        private TextView tv_appeal;
        private TextView tv_arrive_hours;
        private TextView tv_standard_hours;
        private TextView tv_degree_difficulty;
        private TextView tv_actual_hours;

        RepairDetailViewHolderNew(View itemView) {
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
            v_handle = itemView.findViewById(R.id.id_handle);
            tv_handle_name = (TextView) itemView.findViewById(R.id.tv_handle_name);
            tv_handle_tel = (TextView) itemView.findViewById(R.id.tv_handle_tel);
            //标准工时
            v_standard_hours = itemView.findViewById(R.id.id_standard_hours);
            tv_appeal = (TextView) itemView.findViewById(R.id.tv_appeal);
            tv_arrive_hours = (TextView) itemView.findViewById(R.id.tv_arrive_hours);
            tv_standard_hours = (TextView) itemView.findViewById(R.id.tv_standard_hours);
            tv_degree_difficulty = (TextView) itemView.findViewById(R.id.tv_degree_difficulty);
            tv_actual_hours = (TextView) itemView.findViewById(R.id.tv_actual_hours);

            // Listeners are read from the adapter at this moment, so setters called later miss
            // this holder.
            tv_handle_tel.setOnClickListener(mCallPhoneListener);
            tv_appeal.setOnClickListener(mAppealListener);
        }

        private void showView(IncidentDetailInfo.DetailInfo info) {
            tvCode.setText(info.getWoCode());
            tvType.setText(info.getThreeCategoryName());
            tvAddr.setText(info.getAddr());
            tvPhone.setText(info.getContactTel());
            //描述
            tvDesc.setText(info.getDescription());
            //联系人
            tvRepairMan.setText(info.getContactName());
            //图片
            if (info.getImgList() != null && info.getImgList().size() != 0) {
                VisibleUtil.visible(vPic);
                // A new helper is built on each bind, and every visible slot is registered with it
                // together with its URL.
                ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                // Fills the three fixed slots in order: slot i shows only when the list has an
                // item at i with a non-empty URL, otherwise it is hidden, and images past the
                // third are ignored. With two images whose second URL is empty, slot 0 shows while
                // slots 1 and 2 are hidden.
                for (int i = 0; i < ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[i], R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(ivPics[i], imageInfo.getUrl());
                        } else {
                            VisibleUtil.gone(ivPics[i]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            } else {
                VisibleUtil.gone(vPic);
            }
            // The handler block depends on getHandleBy being non-empty but shows the handler's
            // name and phone; the phone also goes into the tag for the call listener, and hiding
            // on empty keeps a recycled row from showing a previous handler.
            if (!TextUtils.isEmpty(info.getHandleBy())) {
                VisibleUtil.visible(v_handle);
                tv_handle_name.setText(info.getHandleByName());
                tv_handle_tel.setText(info.getHandleByTel());
                tv_handle_tel.setTag(info.getHandleByTel());
            } else {
                VisibleUtil.gone(v_handle);
            }
            //标准工时
            showStandardHours(info);
        }

        private void showStandardHours(IncidentDetailInfo.DetailInfo info) {
            // The block appears only when all three hold: status code "05", the order is flagged
            // for standard hours, and a record has been set on the adapter; otherwise it is hidden
            // so a recycled view drops stale values.
            if ("05".equals(info.getWoStatus()) && info.isStandardHours() && mStandardHoursInfo != null) {
                VisibleUtil.visible(v_standard_hours);
                // The appeal view shows only to the handler: the cached user's id must equal the
                // order's handler id, and a missing cached user hides it.
                if (CacheUtil.getUserInfo() != null && TextUtils.equals(CacheUtil.getUserInfo().getId(), info.getHandleBy())) {
                    VisibleUtil.visible(tv_appeal);
                    tv_appeal.setTag(mStandardHoursInfo);
                } else {
                    VisibleUtil.gone(tv_appeal);
                }
                // Each figure is shown as minutes by appending the unit "分钟" to the number.
                tv_arrive_hours.setText(mStandardHoursInfo.getReportTime() + "分钟");
                tv_degree_difficulty.setText(mStandardHoursInfo.getDegreeDifficulty());
                // Appeal status "1" switches both the standard and the actual time to the appeal
                // figures; any other status, null included, shows the original ones.
                if ("1".equals(mStandardHoursInfo.getAppealStatus())) {
                    tv_standard_hours.setText(mStandardHoursInfo.getAppealExecutionTime() + "分钟");
                    tv_actual_hours.setText(mStandardHoursInfo.getAppealActualWork() + "分钟");
                } else {
                    tv_standard_hours.setText(mStandardHoursInfo.getStandardWorkingHours() + "分钟");
                    tv_actual_hours.setText(mStandardHoursInfo.getActualWork() + "分钟");
                }
            } else {
                VisibleUtil.gone(v_standard_hours);
            }
        }
    }

    @Deprecated
    class RepairStepViewHolder extends BaseRecyclerViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvDesc;
        public View vPic;
        public ImageView[] ivPics;
        public ImageView ivPhone;
        public RatingBar ratingGrade;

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
            ivPhone.setOnClickListener(mCallPhoneListener);
        }

        private void showView(IncidentDetailInfo.TransactionInfo info) {
            //流程
            tvName.setText(info.getCurrStep());
            //时间
            tvTime.setText(info.getCreateTime());
            //描述
            tvDesc.setText(info.getDescription());
            //评分
            if (info.getAppraisalVal() > 0) {
                VisibleUtil.visible(ratingGrade);
                ratingGrade.setRating(info.getAppraisalVal());
            } else {
                VisibleUtil.gone(ratingGrade);
            }
            //图片
            if (info.getImgList() != null && info.getImgList().size() != 0) {
                VisibleUtil.visible(vPic);
                ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                for (int i = 0; i < ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[i], R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(ivPics[i], imageInfo.getUrl());
                        } else {
                            VisibleUtil.gone(ivPics[i]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            } else {
                VisibleUtil.gone(vPic);
            }
            //电话
            if (TextUtils.isEmpty(info.getConTel()) || "4".equals(info.getWoType())) {
                VisibleUtil.gone(ivPhone);
            } else {
                VisibleUtil.visible(ivPhone);
                ivPhone.setTag(info.getConTel());
            }
        }
    }

    /**
     * Holder for type 0: one timeline row per transaction, with a step icon, top and bottom caps,
     * a connector line, "step: description" text, the time and up to six photos.
     */
    class RepairStepViewHolderNew extends BaseRecyclerViewHolder {
        private View v_top;
        private View v_bottom;
        private ImageView iv_step;
        private View v_line;
        private TextView tvTime;
        private TextView tvDesc;
        private View vPic;
        private ImageView[] ivPics;

        RepairStepViewHolderNew(View itemView) {
            super(itemView);
            v_top = itemView.findViewById(R.id.id_top);
            v_bottom = itemView.findViewById(R.id.id_bottom);
            iv_step = (ImageView) itemView.findViewById(R.id.iv_step);
            v_line = itemView.findViewById(R.id.id_line);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            vPic = itemView.findViewById(R.id.id_photo);
            // This row has six photo slots where the detail rows have three.
            ivPics = new ImageView[6];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            ivPics[3] = (ImageView) itemView.findViewById(R.id.iv_pic4);
            ivPics[4] = (ImageView) itemView.findViewById(R.id.iv_pic5);
            ivPics[5] = (ImageView) itemView.findViewById(R.id.iv_pic6);
        }

        private void showView(IncidentDetailInfo.TransactionInfo info, int position) {
            // Position 1 is treated as the first step, the row just after the detail row at
            // position 0: it shows the top cap and the active icon, while every other step shows
            // the inactive icon.
            if (position == 1) {
                VisibleUtil.visible(v_top);
                iv_step.setImageResource(getStepImage(info.getCurrStep(), true));
            } else {
                VisibleUtil.gone(v_top);
                iv_step.setImageResource(getStepImage(info.getCurrStep(), false));
            }
            // getItemCount() - 2 is treated as the last step, the row just above the footer. For
            // five items (detail, three steps, footer) position 1 gets the active icon and
            // position 3 shows the bottom cap with its connector line hidden.
            if (position == getItemCount() - 2) {
                VisibleUtil.visible(v_bottom);
                VisibleUtil.gone(v_line);
            } else {
                VisibleUtil.gone(v_bottom);
                VisibleUtil.visible(v_line);
            }
            //描述
            String text = info.getCurrStep();
            // Step name and description are joined with a full-width colon: step "A" with
            // description "B" gives "A：B", and an empty description leaves just "A".
            if (!TextUtils.isEmpty(info.getDescription())) {
                text += "：";
                text += info.getDescription();
            }
            tvDesc.setText(text);
            //时间
            tvTime.setText(info.getCreateTime());
            //图片
            if (info.getImgList() != null && info.getImgList().size() != 0) {
                VisibleUtil.visible(vPic);
                ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                // Same slot rule as the detail rows, applied over six slots.
                for (int i = 0; i < ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[i], R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(ivPics[i], imageInfo.getUrl());
                        } else {
                            VisibleUtil.gone(ivPics[i]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            } else {
                VisibleUtil.gone(vPic);
            }
        }

        /**
         * Picks the icon by comparing the step text with four fixed labels; any other text, null
         * included, falls back to the generated icon, and isActive selects the highlighted
         * variant.
         */
        private int getStepImage(String currStep, boolean isActive) {
            if ("匹配工单".equals(currStep)) {
                return isActive ? R.drawable.ic_pending_active : R.drawable.ic_pending;
            } else if ("接单".equals(currStep)) {
                return isActive ? R.drawable.ic_received_active : R.drawable.ic_received;
            } else if ("到岗".equals(currStep)) {
                return isActive ? R.drawable.ic_arrived_active : R.drawable.ic_arrived;
            } else if ("已暂停".equals(currStep)) {
                return isActive ? R.drawable.ic_paused_active : R.drawable.ic_paused;
            } else {
                return isActive ? R.drawable.ic_generated_active : R.drawable.ic_generated;
            }
        }
    }

    /**
     * Footer holder for type 1: its line is hidden and its spacer shown once at construction, and
     * nothing is bound per position.
     */
    class RepairFootViewHolder extends BaseRecyclerViewHolder {
        //线
        private View v_line;

        private View v_space;

        RepairFootViewHolder(View itemView) {
            super(itemView);
            v_line = itemView.findViewById(R.id.id_line);
            v_space = itemView.findViewById(R.id.id_space);
            VisibleUtil.gone(v_line);
            VisibleUtil.visible(v_space);
        }

    }

    /**
     * Holder for type 3: works like the repair detail row, but the address row hides when the
     * address is empty and the phone view always gets the contact number as its tag.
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
        public View vAddr;
        public ImageView ivPhone;
        public TextView tvTime;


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
            ivPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

            // Captured at construction like the other holders' listeners, so it must be set on the
            // adapter beforehand.
            ivPhone.setOnClickListener(mCallPhoneListener);
        }

        private void showView(IncidentDetailInfo.DetailInfo info) {
            tvCode.setText(info.getWoCode());
            tvType.setText(info.getThreeCategoryName());
            // Hiding the address row on empty keeps a recycled row from showing the previous
            // order's address.
            if (TextUtils.isEmpty(info.getAddr())) {
                VisibleUtil.gone(vAddr);
            } else {
                VisibleUtil.visible(vAddr);
                tvAddr.setText(info.getAddr());
            }
            tvPhone.setText(info.getContactTel());
            //描述
            tvDesc.setText(info.getDescription());
            //联系人
            tvRepairMan.setText(info.getContactName());
            //图片
            if (info.getImgList() != null && info.getImgList().size() != 0) {
                VisibleUtil.visible(vImg);
                VisibleUtil.visible(vPic);
                ViewLargerImageHelper viewLargerImageHelper = new ViewLargerImageHelper(mContext);
                // Three slots, filled by the same rule as the other rows.
                for (int i = 0; i < ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[i], R.drawable.pic_image_placeholder);
                            viewLargerImageHelper.addImageClickListener(ivPics[i], imageInfo.getUrl());
                        } else {
                            VisibleUtil.gone(ivPics[i]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            } else {
                VisibleUtil.gone(vImg);
                VisibleUtil.gone(vPic);
            }
            //时间
            tvTime.setText(info.getCreateTimeStr());
            // The contact number is tagged on each bind so the shared call listener sees this
            // row's number.
            ivPhone.setTag(info.getContactTel());
        }
    }

    /**
     * Holder for type 4: shows the plan order's code, title, description, time, up to five plan
     * targets, an optional "more" view and the handler block.
     */
    class PlanDetailViewHolder extends BaseRecyclerViewHolder {
        private TextView tvCode;
        private TextView tvType;
        private TextView tvContentName;
        private TextView tvContent;
        private TextView tvDesc;
        private TextView tvTime;
        /**
         * Shown only when the plan has more than five entries; see setContent.
         */
        private TextView tv_more;
        //处理人
        private View v_handle;
        private TextView tv_handle_name;
        private TextView tv_handle_tel;

        public PlanDetailViewHolder(View itemView) {
            super(itemView);
            tvCode = (TextView) itemView.findViewById(R.id.tv_code);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvContentName = (TextView) itemView.findViewById(R.id.tv_content_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            v_handle = itemView.findViewById(R.id.id_handle);
            tv_handle_name = (TextView) itemView.findViewById(R.id.tv_handle_name);
            tv_handle_tel = (TextView) itemView.findViewById(R.id.tv_handle_tel);

            // Both listeners are captured here, so they must be set on the adapter before plan
            // rows are created.
            tv_handle_tel.setOnClickListener(mCallPhoneListener);
            tv_more.setOnClickListener(mPlanMoreListener);
        }

        private void showView(IncidentDetailInfo.DetailInfo info) {
            tvCode.setText(info.getWoCode());
            tvType.setText(info.getTitle());
            //描述
            tvDesc.setText(info.getDescription());
            tvTime.setText(info.getCreateTimeStr());
            // setContent fills the target list and the "more" view; the handler block that follows
            // uses the same rule as the repair row.
            setContent(info);
            //处理人
            if (!TextUtils.isEmpty(info.getHandleBy())) {
                VisibleUtil.visible(v_handle);
                tv_handle_name.setText(info.getHandleByName());
                tv_handle_tel.setText(info.getHandleByTel());
                tv_handle_tel.setTag(info.getHandleByTel());
            } else {
                VisibleUtil.gone(v_handle);
            }
        }

        /**
         * Builds the text shown in tvContent from the plan entries, one name per line, starting
         * from an empty string.
         */
        private void setContent(IncidentDetailInfo.DetailInfo info) {
            String name = "";
            if (info.getPlanWoVos() != null && info.getPlanWoVos().size() > 0) {
                for (int i = 0; i < info.getPlanWoVos().size(); i++) {
                    // Only the first five entries are examined; a null entry still counts toward
                    // those five and is then skipped.
                    if (i >= 5) {
                        break;
                    }
                    IncidentDetailInfo.PlanWorkInfo planWorkInfo = info.getPlanWoVos().get(i);
                    if (planWorkInfo == null) {
                        continue;
                    }
                    // Type "EQ" uses the equipment name, "HK" the house name, and any other type
                    // the equipment name with the house name as fallback; an entry with no usable
                    // name adds nothing.
                    String type = planWorkInfo.getPmpType();
                    if ("EQ".equals(type)) {
                        if (!TextUtils.isEmpty(planWorkInfo.getEqName())) {
                            // A newline is added only between names, so the text never begins with
                            // a blank line.
                            if (!TextUtils.isEmpty(name)) {
                                name = name + "\n";
                            }
                            name = name + planWorkInfo.getEqName();
                        }
                    } else if ("HK".equals(type)) {
                        if (!TextUtils.isEmpty(planWorkInfo.getRecordHouseName())) {
                            if (!TextUtils.isEmpty(name)) {
                                name = name + "\n";
                            }
                            name = name + planWorkInfo.getRecordHouseName();
                        }
                    } else {
                        if (!TextUtils.isEmpty(planWorkInfo.getEqName())) {
                            if (!TextUtils.isEmpty(name)) {
                                name = name + "\n";
                            }
                            name = name + planWorkInfo.getEqName();
                        } else if (!TextUtils.isEmpty(planWorkInfo.getRecordHouseName())) {
                            if (!TextUtils.isEmpty(name)) {
                                name = name + "\n";
                            }
                            name = name + planWorkInfo.getRecordHouseName();
                        }
                    }
                }
            }
            tvContent.setText(name);
            // "More" appears only past five entries and carries the whole DetailInfo as its tag:
            // with seven entries five names are listed and the view shows, while with exactly five
            // it stays hidden.
            if (info.getPlanWoVos() != null && info.getPlanWoVos().size() > 5) {
                VisibleUtil.visible(tv_more);
                tv_more.setTag(info);
            } else {
                VisibleUtil.gone(tv_more);
            }
        }
    }
}
