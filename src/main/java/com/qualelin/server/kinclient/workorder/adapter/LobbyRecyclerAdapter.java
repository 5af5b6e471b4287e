/*
 * Binds a list of WorkOrderInfo records to a RecyclerView and picks a row layout for each record
 * from its getDateType value. onCreateViewHolder maps type 0 to IncidentViewHolderNew, 1 to a bare
 * footer, 3 to GoodsViewHolder and 5 to SupervisionViewHolder. onBindViewHolder then passes the
 * record at that position to the matching holder's showView. The three click listeners are adapter
 * state that holder constructors read, so they must be set before rows are created. Each showView
 * stores the record as the tag of its clickable views so the listeners can recover it, and the
 * goods and supervision rows also decide button visibility from the user cached by CacheUtil.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.data.ImageInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.PriceFormatUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and has to
 * dispatch on its runtime class instead of on a generic type.
 */
public class LobbyRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used during binding for color resources and as the Glide load context; inflation uses the
     * parent's context instead.
     */
    private Context mContext;

    /**
     * Held by reference exactly as passed to setList and may be null, in which case getItemCount
     * reports zero rows and no type lookups happen.
     */
    private List<WorkOrderInfo> mList;

    /**
     * Row click listener. Holder constructors copy it onto their root view, so rows already
     * created keep whatever value was set when they were built.
     */
    private View.OnClickListener mListener;

    /**
     * Accept button listener, attached in the goods and supervision holder constructors; the
     * tapped record is available from the button's tag.
     */
    private View.OnClickListener mAcceptListener;

    /**
     * Assign button listener, attached the same way as the accept listener and subject to the same
     * rule about when it must be set.
     */
    private View.OnClickListener mAssignListener;

    public LobbyRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole data set and asks RecyclerView to rebind every visible row; passing null
     * empties the list.
     */
    public void setList(List<WorkOrderInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Call this and the other two setters before the first setList, because holders read the
     * listener fields only once, when they are constructed.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setAcceptListener(View.OnClickListener listener) {
        mAcceptListener = listener;
    }

    public void setAssignListener(View.OnClickListener listener) {
        mAssignListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the record's getDateType value returned by getItemViewType. Only 0, 1, 3 and
        // 5 have layouts; any other value, for example 2, falls through to the exception.
        if (viewType == 0) {
            // Inflating with a null root drops the layout's own root LayoutParams, so the next
            // line sets full width and wrap-content height explicitly; the other branches do the
            // same for the same reason.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_work_order__new, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new IncidentViewHolderNew(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }  else if (3 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_goods, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new GoodsViewHolder(view);
        } else if (5 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_supervision, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new SupervisionViewHolder(view);
        } else {
            // Throws rather than returning, because RecyclerView needs a non-null ViewHolder for
            // every type it asks for.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. A FootViewHolder matches no branch and stays as inflated,
        // and a null record is skipped, so the row keeps whatever a recycled holder showed before.
        if (holder instanceof IncidentViewHolderNew) {
            IncidentViewHolderNew incidentViewHolderNew = (IncidentViewHolderNew) holder;
            final WorkOrderInfo info = mList.get(position);
            if (info != null) {
                incidentViewHolderNew.showView(info);
            }
        } else if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            final WorkOrderInfo info = mList.get(position);
            if (info != null) {
                goodsViewHolder.showView(info);
            }
        } else if (holder instanceof SupervisionViewHolder) {
            SupervisionViewHolder supervisionViewHolder = (SupervisionViewHolder) holder;
            final WorkOrderInfo info = mList.get(position);
            if (info != null) {
                supervisionViewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the record at this position directly. The number it returns chooses the layout in
        // onCreateViewHolder, so records must carry one of the supported type values.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so RecyclerView never calls the other methods while mList
        // is null.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Footer row for view type 1; it has no fields and onBindViewHolder never writes to it.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Compact row for view type 0 that shows type label, project name, description and creation
     * time; only the whole row is clickable.
     */
    class IncidentViewHolderNew extends BaseRecyclerViewHolder {

        private View rootView;

        private TextView tvType;

        private TextView tvProject;

        private TextView tvTime;

        private TextView tvDesc;

        public IncidentViewHolderNew(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);
            tvType = itemView.findViewById(R.id.tv_type);
            tvProject = itemView.findViewById(R.id.tv_project);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDesc = itemView.findViewById(R.id.tv_desc);

            // Captures mListener as it is at construction time; a later setItemClickListener call
            // does not reach this holder.
            rootView.setOnClickListener(mListener);
        }

        public void showView(WorkOrderInfo info) {
            tvType.setText(info.getWoTypeStringForWecom());
            tvProject.setText(info.getProjectName());
            tvDesc.setText(info.getDescription());
            // The creation time is shown after a fixed label string; Java string concatenation
            // turns a null time into the text null.
            tvTime.setText("创建时间：" + info.getCreateTimeStr());

            // The item listener gets the tapped record through view.getTag(). The tag is reset on
            // every bind because holders are recycled across positions.
            rootView.setTag(info);
        }
    }

    @Deprecated
    class IncidentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        private TextView tvTime;

        private TextView tvStatus;

        private TextView tvDesc;

        private View vPic;

        private ImageView[] ivPics;

        private View vOperate;

        private Button btnAccept;

        private Button btnAssign;

        public IncidentViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            vPic = itemView.findViewById(R.id.id_photo);

            ivPics = new ImageView[3];
            ivPics[0] = itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = itemView.findViewById(R.id.iv_pic3);

            vOperate = itemView.findViewById(R.id.id_operate);
            btnAccept = itemView.findViewById(R.id.btn_accept);
            btnAssign = itemView.findViewById(R.id.btn_assign);

            rootView.setOnClickListener(mListener);
            btnAccept.setOnClickListener(mAcceptListener);
            btnAssign.setOnClickListener(mAssignListener);


        }

        public void showView(WorkOrderInfo info) {
            // 时间
            if ("1".equals(info.getTimeOut())) {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_red));
            } else {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
            }
            tvTime.setText("创建时间：" + info.getCreateTimeStr());

            // 状态
            tvStatus.setText(info.getWoStatusStr());

            // 描述
            String incidentTag = "";
            if ("repair".equals(info.getIncidentType())) {
                // 工单类型：维修
                if ("1".equals(info.getValet())) {
                    // 代客
                    incidentTag = "[代客报修]";
                } else {
                    incidentTag = "[报修]";
                }
            } else if ("cmplain".equals(info.getIncidentType())) {
                // 工单类型：投诉
                if ("1".equals(info.getValet())) {
                    // 代客
                    incidentTag = "[代客投诉]";
                } else {
                    incidentTag = "[投诉]";
                }
            } else if ("plan".equals(info.getIncidentType())) {
                // 工单类型：计划
                incidentTag = "[计划]";
            }

            String statusTag = "";
            if ("plan".equals(info.getIncidentType())) {
                // 类型：计划
                if ("1".equals(info.getPlanType())) {
                    statusTag = "[设备设施]";
                } else if ("2".equals(info.getPlanType())) {
                    statusTag = "[空间]";
                }
            } else {
                if ("1".equals(info.getIsDistribute())) {
                    // 指派
                    statusTag = "[指派]";
                } else if ("1".equals(info.getIsTurnWo())) {
                    // 转单
                    statusTag = "[转单]";
                }
            }

            if (TextUtils.isEmpty(incidentTag) && TextUtils.isEmpty(statusTag)) {
                tvDesc.setText(info.getDescription());
            } else {
                SpannableString span = new SpannableString(incidentTag + statusTag + info.getDescription());
                if (!TextUtils.isEmpty(incidentTag)) {
                    span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 1, incidentTag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 1, incidentTag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(statusTag)) {
                    span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), incidentTag.length() + 1, incidentTag.length() + statusTag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), incidentTag.length() + 1, incidentTag.length() + statusTag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvDesc.setText(span);
            }

            // 图片
            if (info.getImgList() == null || info.getImgList().size() == 0) {
                VisibleUtil.gone(vPic);
            } else {
                VisibleUtil.visible(vPic);
                for (int index = 0; index < ivPics.length; index++) {
                    if (index < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(index);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[index]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[index], R.drawable.pic_image_placeholder);
                        } else {
                            VisibleUtil.gone(ivPics[index]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[index]);
                    }
                }
            }

            // 操作
            if (CacheUtil.getUserInfo() == null) {
                VisibleUtil.gone(btnAssign);
            } else if ("1".equals(CacheUtil.getUserInfo().getIsCustomer())
                    || "1".equals(CacheUtil.getUserInfo().getIsBusiness())) {
                VisibleUtil.visible(btnAssign);
            } else {
                VisibleUtil.gone(btnAssign);
            }

            // 点击事件
            rootView.setTag(info);
            btnAccept.setTag(info);
            btnAssign.setTag(info);

        }

    }

    /**
     * Row for view type 3 that serves both goods orders (woType 3) and service orders (woType 4).
     * It switches between a multi-image summary and a single-item block with name, price and
     * quantity.
     */
    class GoodsViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        private TextView tvTime;

        private TextView tvStatus;

        private View vPic;

        private ImageView[] ivPics;

        private View vSingle;

        private TextView tvName;

        private View vPrice;

        private TextView tvPrice;

        private TextView tvTotal;

        private TextView tvNumber;

        private TextView tv_buyer_tag;

        private TextView tvBuyer;

        private TextView tvAddr;

        private View vOperate;

        private Button btnAccept;

        private Button btnAssign;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);

            vPic = itemView.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = itemView.findViewById(R.id.iv_pic3);

            vSingle = itemView.findViewById(R.id.id_single);
            tvName = itemView.findViewById(R.id.tv_name);

            vPrice = itemView.findViewById(R.id.id_price);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTotal = itemView.findViewById(R.id.tv_total);

            tvNumber = itemView.findViewById(R.id.tv_number);

            tv_buyer_tag = itemView.findViewById(R.id.tv_buyer_tag);
            tvBuyer = itemView.findViewById(R.id.tv_buyer);
            tvAddr = itemView.findViewById(R.id.tv_addr);

            vOperate = itemView.findViewById(R.id.id_operate);
            btnAccept = itemView.findViewById(R.id.btn_accept);
            btnAssign = itemView.findViewById(R.id.btn_assign);

            // Listeners are captured once here, like the other holders, so they must already be
            // set on the adapter.
            rootView.setOnClickListener(mListener);
            btnAccept.setOnClickListener(mAcceptListener);
            btnAssign.setOnClickListener(mAssignListener);

        }

        public void showView(WorkOrderInfo info) {
            // 时间
            if ("1".equals(info.getTimeOut())) {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_red));
            } else {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
            }
            tvTime.setText("创建时间：" + info.getCreateTimeStr());

            // 状态
            tvStatus.setText(info.getWoStatusStr());

            // 图片
            if (info.getImgList() == null || info.getImgList().size() == 0) {
                VisibleUtil.visible(ivPics[0]);
                ivPics[0].setImageResource(R.drawable.pic_image_placeholder);
                for (int index = 1; index< ivPics.length; index++) {
                    VisibleUtil.gone(ivPics[index]);
                }
            } else {
                // Fills up to three slots in list order. A slot past the list size, or one whose
                // entry is null or has an empty URL, is hidden. Example: with two images where the
                // second has an empty URL, only slot 0 is visible.
                for (int index = 0; index < ivPics.length; index++) {
                    if (index < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(index);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[index]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[index], R.drawable.pic_image_placeholder);
                        } else {
                            VisibleUtil.gone(ivPics[index]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[index]);
                    }
                }
            }

            // Two or more images switch to the summary layout: the single-item block is hidden and
            // the count appears as x followed by getTotalNum, for example x3. The label before the
            // contact name depends on woType, 3 or 4.
            if (info.getImgList() != null && info.getImgList().size() >= 2) {
                VisibleUtil.gone(vSingle);
                VisibleUtil.visible(tvNumber);
                tvNumber.setText("x"+info.getTotalNum());
                if ("3".equals(info.getWoType())) {
                    tv_buyer_tag.setText("买家：");
                } else if ("4".equals(info.getWoType())) {
                    tv_buyer_tag.setText("联系人：");
                }
            } else {
                // One image or none uses the single-item block; its name, price, quantity and
                // label are filled in only when woType is 3 or 4.
                VisibleUtil.visible(vSingle);
                VisibleUtil.gone(tvNumber);

                // 名称
                if ("3".equals(info.getWoType())) {
                    // 工单类型 - 商品
                    String statusTag = "";
                    // Assignment takes precedence over transfer: if both flags are 1, only the
                    // assign tag is added.
                    if ("1".equals(info.getIsDistribute())) {
                        // 指派
                        statusTag = "[指派]";
                    } else if ("1".equals(info.getIsTurnWo())) {
                        // 转单
                        statusTag = "[转单]";
                    }

                    // [商品] [指派] 商品名称
                    SpannableString span = new SpannableString("[商品]" + statusTag + info.getTitle());
                    // Fixed offsets work because the prefix is exactly four characters. Indices 1
                    // to 3 color and embolden the two characters inside the brackets and leave the
                    // brackets plain.
                    span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (!TextUtils.isEmpty(statusTag)) {
                        // The status tag starts at index 4, so its inner characters run from 5 to
                        // 4 + length - 1. For a four-character tag that is 5 to 7, covering the
                        // two characters between its brackets.
                        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 5, 4 + statusTag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new StyleSpan(Typeface.BOLD), 5, 4 + statusTag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvName.setText(span);

                    // 价格
                    VisibleUtil.visible(vPrice);
                    // The price is converted to a string and formatted with the argument 2. A
                    // non-empty unit is appended after a slash, so a unit of 件 yields the
                    // formatted price followed by /件.
                    String priceString =PriceFormatUtil.formatPrice(info.getPrice() + "", 2);
                    if (!TextUtils.isEmpty(info.getUnit())) {
                        priceString += "/";
                        priceString += info.getUnit();
                    }
                    tvPrice.setText(priceString);

                    // 数量
                    tvTotal.setText("x" + info.getTotalNum());

                    // 买家
                    tv_buyer_tag.setText("买家：");

                } else if ("4".equals(info.getWoType())){
                    // 工单类型 - 服务
                    String statusTag = "";
                    if ("1".equals(info.getIsDistribute())) {
                        // 指派
                        statusTag = "[指派]";
                    } else if ("1".equals(info.getIsTurnWo())) {
                        // 转单
                        statusTag = "[转单]";
                    }

                    // [服务] [指派] 服务名
                    SpannableString span = new SpannableString("[服务]" + statusTag + info.getTitle());
                    // Same fixed offsets as the goods branch, which holds only because the service
                    // prefix is also four characters long; a prefix of another length would need
                    // new indices here and below.
                    span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (!TextUtils.isEmpty(statusTag)) {
                        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 5, 4 + statusTag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new StyleSpan(Typeface.BOLD), 5, 4 + statusTag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvName.setText(span);

                    // 价格
                    VisibleUtil.visible(vPrice);
                    // Price and unit are built the same way as in the goods branch.
                    String priceString =PriceFormatUtil.formatPrice(info.getPrice() + "", 2);
                    if (!TextUtils.isEmpty(info.getUnit())) {
                        priceString += "/";
                        priceString += info.getUnit();
                    }
                    tvPrice.setText(priceString);

                    // 数量
                    tvTotal.setText("x" + info.getTotalNum());

                    // 联系人
                    tv_buyer_tag.setText("联系人：");
                }

            }

            // Contact name and address are written for every goods row in either layout. An empty
            // address is cleared explicitly so a recycled row does not keep a previous order's
            // address.
            tvBuyer.setText(info.getContactName());
            if (!TextUtils.isEmpty(info.getAddr())) {
                tvAddr.setText("(" + info.getAddr() + ")");
            } else {
                tvAddr.setText("");
            }



            // 操作
            if (CacheUtil.getUserInfo() == null) {
                // Hidden when no user is cached; otherwise shown only when the cached user's
                // customer or business flag is 1. This block does not change the accept button's
                // visibility.
                VisibleUtil.gone(btnAssign);
            } else if ("1".equals(CacheUtil.getUserInfo().getIsCustomer())
                    || "1".equals(CacheUtil.getUserInfo().getIsBusiness())) {
                VisibleUtil.visible(btnAssign);
            } else {
                VisibleUtil.gone(btnAssign);
            }


            // 点击事件
            rootView.setTag(info);
            // Root and both buttons carry the same record, so every listener can resolve the order
            // from the view it receives.
            btnAccept.setTag(info);
            btnAssign.setTag(info);



        }

    }

    /**
     * Row for view type 5 that shows contact, phone, address, area, stage and cost of an order,
     * with the same time, status and button handling as the goods row.
     */
    class SupervisionViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        private TextView tvTime;

        private TextView tvStatus;

        private TextView tv_name;

        private TextView tv_tel;

        private TextView tv_addr;

        private TextView tv_area;

        private TextView tv_stage;

        private TextView tv_price;

        private View vOperate;

        private Button btnAccept;

        private Button btnAssign;

        public SupervisionViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.id_item);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_addr = itemView.findViewById(R.id.tv_addr);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_stage = itemView.findViewById(R.id.tv_stage);
            tv_price = itemView.findViewById(R.id.tv_price);

            vOperate = itemView.findViewById(R.id.id_operate);
            btnAccept = itemView.findViewById(R.id.btn_accept);
            btnAssign = itemView.findViewById(R.id.btn_assign);

            // Listener capture follows the same construction-time rule as the other holders.
            rootView.setOnClickListener(mListener);
            btnAccept.setOnClickListener(mAcceptListener);
            btnAssign.setOnClickListener(mAssignListener);

        }

        public void showView(WorkOrderInfo info) {
            // 时间
            if ("1".equals(info.getTimeOut())) {
                // Red marks a timed-out order; the gray branch is needed to undo red left by a
                // previous bind of this recycled holder.
                tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_red));
            } else {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_gray));
            }
            tvTime.setText("创建时间：" + info.getCreateTimeStr());

            tvStatus.setText(info.getWoStatusStr());
            tv_name.setText(info.getContactName());
            tv_tel.setText(info.getContactTel());
            tv_addr.setText(info.getAddress());
            // Area and cost get a fixed suffix and prefix: an area of 120 shows as 120㎡, and the
            // cost is formatted with the argument 2 and shown after ¥.
            tv_area.setText(info.getCoveredArea() + "㎡");
            tv_stage.setText(info.getDecoreteStage());
            tv_price.setText("¥" + PriceFormatUtil.formatPrice(info.getCost(), 2));

            // 操作
            if (CacheUtil.getUserInfo() == null) {
                // Same rule as the goods row, except that a user whose supervision flag is 1 also
                // sees the assign button.
                VisibleUtil.gone(btnAssign);
            } else if ("1".equals(CacheUtil.getUserInfo().getIsCustomer())
                    || "1".equals(CacheUtil.getUserInfo().getIsBusiness())
            || "1".equals(CacheUtil.getUserInfo().getIsSupervision())) {
                VisibleUtil.visible(btnAssign);
            } else {
                VisibleUtil.gone(btnAssign);
            }

            // 点击事件
            rootView.setTag(info);
            // Tags are refreshed on every bind so clicks on a recycled row report the record
            // currently shown rather than an earlier one.
            btnAccept.setTag(info);
            btnAssign.setTag(info);

        }

    }
}
