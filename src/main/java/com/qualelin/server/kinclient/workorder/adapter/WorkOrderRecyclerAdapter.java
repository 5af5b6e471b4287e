/*
 * Displays a mixed list of work orders in a RecyclerView: a header row of per-type counts,
 * work-order cards of several layouts, a footer spacer and an empty placeholder. setList stores
 * the data and triggers a refresh. getItemViewType then takes each row's type from the item's
 * getDateType. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * casts the item to WorkOrderInfo and calls that holder's showView. The two click listeners are
 * read once, in each holder's constructor, and each bound view carries its data object as a view
 * tag so the listener can find which row was tapped.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.qualelin.server.kinclient.workorder.data.WoTypeCountInfo;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.PriceFormatUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of BaseDataInfo whose elements also act as view-type selectors. Every row of
 * type 0, 2, 3 or 5 must hold a WorkOrderInfo, because binding casts to that class.
 */
public class WorkOrderRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference rather than copied, so changing the list outside the adapter is only shown
     * after another setList or notify call.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Click handler for the card roots. It is attached when a holder is constructed, not when it
     * is bound.
     */
    private View.OnClickListener mListener;
    /**
     * Click handler for the header's count slots. Each slot's tag is the WoTypeCountInfo it shows.
     */
    private View.OnClickListener mTypeCountListener;

    /**
     * Keeps the context for resources and image loading, and builds one inflater from it for every
     * row layout except type 5.
     */
    public WorkOrderRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Replaces the data and redraws every row. Passing null empties the list, because getItemCount
     * then returns 0.
     */
    public void setList(List<? extends BaseDataInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Holders read this field in their constructors, so it must be set before the first rows are
     * created. Holders that already exist keep the listener they started with.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Read only by HeadViewHolder's constructor, so it must be set before the header row is first
     * created.
     */
    public void setTypeCountListener(View.OnClickListener listener) {
        mTypeCountListener = listener;
    }

    /**
     * Maps view type to layout and holder: 2 header, 0 work-order card, 1 footer, 3 goods card, 4
     * empty, 5 supervision card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // Each branch inflates with a null parent and then sets explicit LinearLayout params (full
        // width, wrap height). Without them the item would have no layout params from a parent.
        if (2 == viewType) {
            View view = mLayoutInflater.inflate(
                    R.layout.layout_recycler_item_work_order_head, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            HeadViewHolder holder = new HeadViewHolder(view);
            return holder;
        } else if (0 == viewType) {
            View view = mLayoutInflater.inflate(
                    R.layout.layout_recycler_item_work_order__new, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            IncidentViewHolderNew holder = new IncidentViewHolderNew(view);
            return holder;
        } else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FootViewHolder holder = new FootViewHolder(view);
            return holder;
        } else if (3 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_goods, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GoodsViewHolder holder = new GoodsViewHolder(view);
            return holder;
        } else if (4 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_empty, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            EmptyViewHolder holder = new EmptyViewHolder(view);
            return holder;
        } else if (5 == viewType) {
            // Inflates through the parent's context instead of the stored inflater; every other
            // type uses the stored inflater.
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_supervision,
                            null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SupervisionViewHolder holder = new SupervisionViewHolder(view);
            return holder;
        } else {
            // Any type outside 0 to 5 fails fast here instead of producing a blank row.
            throw new RuntimeException(
                    "there is no type that matches the type " + viewType);
        }
    }

    /**
     * Picks the binding by holder class. Footer and empty holders need no data, so they fall
     * through without a bind. A null element at a card position leaves that holder showing its
     * previous content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            // The unchecked cast means a header row must be backed by a WorkOrderInfo. Its getList
            // supplies the counts.
            WorkOrderInfo info = (WorkOrderInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof IncidentViewHolderNew) {
            IncidentViewHolderNew viewHolder = (IncidentViewHolderNew) holder;
            WorkOrderInfo info = (WorkOrderInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            WorkOrderInfo info = (WorkOrderInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof SupervisionViewHolder) {
            SupervisionViewHolder viewHolder = (SupervisionViewHolder) holder;
            WorkOrderInfo info = (WorkOrderInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        }
    }

    /**
     * Returning 0 for a null list also stops getItemViewType from being called on null.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The element decides its own row layout. For example, an item whose getDateType is 3 is shown
     * as a goods card.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    /**
     * Header row with five fixed slots. Which work-order type each slot shows is decided at bind
     * time from the user's role flags, not by the slot's view id.
     */
    class HeadViewHolder extends BaseRecyclerViewHolder {
        /**
         * All four arrays are indexed 0 to 4 in parallel: slot i uses v_items[i], iv_icons[i],
         * tv_names[i] and tv_nums[i].
         */
        public View[] v_items = new View[5];
        public ImageView[] iv_icons;
        public TextView[] tv_names;
        public TextView[] tv_nums;

        public HeadViewHolder(View v) {
            super(v);
            v_items[0] = v.findViewById(R.id.id_plan);
            v_items[1] = v.findViewById(R.id.id_repair);
            v_items[2] = v.findViewById(R.id.id_goods);
            v_items[3] = v.findViewById(R.id.id_service);
            v_items[4] = v.findViewById(R.id.id_supervision);

            iv_icons = new ImageView[5];
            iv_icons[0] = v.findViewById(R.id.iv_icon1);
            iv_icons[1] = v.findViewById(R.id.iv_icon2);
            iv_icons[2] = v.findViewById(R.id.iv_icon3);
            iv_icons[3] = v.findViewById(R.id.iv_icon4);
            iv_icons[4] = v.findViewById(R.id.iv_icon5);

            tv_names = new TextView[5];
            tv_names[0] = v.findViewById(R.id.tv_name1);
            tv_names[1] = v.findViewById(R.id.tv_name2);
            tv_names[2] = v.findViewById(R.id.tv_name3);
            tv_names[3] = v.findViewById(R.id.tv_name4);
            tv_names[4] = v.findViewById(R.id.tv_name5);

            tv_nums = new TextView[5];
            tv_nums[0] = v.findViewById(R.id.tv_plan);
            tv_nums[1] = v.findViewById(R.id.tv_repair);
            tv_nums[2] = v.findViewById(R.id.tv_goods);
            tv_nums[3] = v.findViewById(R.id.tv_service);
            tv_nums[4] = v.findViewById(R.id.tv_supervision);

            // Attaches the current type-count listener to all five slots, including slots that
            // binding later hides.
            for (int i = 0; i < v_items.length; i++) {
                v_items[i].setOnClickListener(mTypeCountListener);
            }
        }

        /**
         * Builds the ordered list of types this user may see, copies the matching counts from
         * info.getList() into it, then fills slots in that order and hides the remaining slots.
         */
        public void showView(WorkOrderInfo info) {
            List<WoTypeCountInfo> list = new ArrayList<>();
            // Role flags come from the cached user. Each flag equal to "1" adds its types, so a
            // user with the customer and business flags gets the order 2, 1, 3, 4 and slot 4 is
            // hidden.
            if (CacheUtil.getUserInfo() != null) {
                if ("1".equals(CacheUtil.getUserInfo().getIsCustomer()) || "1".equals(
                        CacheUtil.getUserInfo().getIsService())) {
                    list.add(new WoTypeCountInfo("2"));
                    list.add(new WoTypeCountInfo("1"));
                }
                if ("1".equals(CacheUtil.getUserInfo().getIsBusiness())) {
                    list.add(new WoTypeCountInfo("3"));
                    list.add(new WoTypeCountInfo("4"));
                }
                if ("1".equals(CacheUtil.getUserInfo().getIsSupervision())) {
                    list.add(new WoTypeCountInfo("5"));
                }
            } else {
                // Without a cached user, only types 2 and 1 are listed, the same as the
                // customer/service case.
                list.add(new WoTypeCountInfo("2"));
                list.add(new WoTypeCountInfo("1"));
            }

            // Merges the counts by type. An entry whose type is not in the local list is ignored,
            // and a local type with no entry keeps the count WoTypeCountInfo was built with.
            if (info.getList() != null && info.getList().size() > 0) {
                for (int i = 0; i < info.getList().size(); i++) {
                    WoTypeCountInfo woTypeCount = info.getList().get(i);
                    if (woTypeCount != null) {
                        for (int j = 0; j < list.size(); j++) {
                            // Only the first local entry with the same type is updated, because of
                            // the break. Local types are distinct, so at most one can match.
                            if (list.get(j).getWoType().equals(woTypeCount.getWoType())) {
                                list.get(j).setCount(woTypeCount.getCount());
                                break;
                            }
                        }
                    }
                }
            }

            // Slot i shows list element i. Slots past the list's end are hidden, so with three
            // types slots 3 and 4 are gone.
            for (int i = 0; i < v_items.length; i++) {
                if (i < list.size() && list.get(i) != null) {
                    VisibleUtil.visible(v_items[i]);
                    WoTypeCountInfo info2 = list.get(i);
                    // Each type string from "1" to "5" selects its own icon and label. Any other
                    // type string keeps whatever icon and label the slot showed before.
                    if ("1".equals(info2.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_repair);
                        tv_names[i].setText("投诉报修工单");
                    } else if ("2".equals(info2.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_plan);
                        tv_names[i].setText("计划工单");
                    } else if ("3".equals(info2.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_goods);
                        tv_names[i].setText("商品工单");
                    } else if ("4".equals(info2.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_service);
                        tv_names[i].setText("服务工单");
                    } else if ("5".equals(info2.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_supervision);
                        tv_names[i].setText("装修监理工单");
                    }
                    // A count of zero or less shows a fixed placeholder text instead of a number.
                    // For example, 3 shows "3" and 0 shows the placeholder.
                    if (info2.getCount() > 0) {
                        tv_nums[i].setText("" + info2.getCount());
                    } else {
                        tv_nums[i].setText("无");
                    }
                    // The tag lets mTypeCountListener read which type the tapped slot represents.
                    v_items[i].setTag(info2);
                } else {
                    VisibleUtil.gone(v_items[i]);
                }
            }
        }
    }

    /**
     * Older card layout that creates none of the view types in onCreateViewHolder. It builds a
     * highlighted description prefix and shows up to three images.
     */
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

        public IncidentViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.id_item);
            tvTime = v.findViewById(R.id.tv_time);
            tvStatus = v.findViewById(R.id.tv_status);
            tvDesc = v.findViewById(R.id.tv_desc);
            vPic = v.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = v.findViewById(R.id.iv_pic1);
            ivPics[1] = v.findViewById(R.id.iv_pic2);
            ivPics[2] = v.findViewById(R.id.iv_pic3);
            vOperate = v.findViewById(R.id.id_operate);
            btnAccept = v.findViewById(R.id.btn_accept);
            btnAssign = v.findViewById(R.id.btn_assign);

            rootView.setOnClickListener(mListener);
        }

        public void showView(WorkOrderInfo info) {
            tvTime.setText("创建时间：" + info.getCreateTimeStr());
            tvStatus.setText(info.getWoStatusStr());

            // The type tag depends on getIncidentType ("repair", "cmplain" or "plan") and, for the
            // first two, on the valet flag. Any other incident type leaves the tag empty.
            String typeTag = "";
            if ("repair".equals(info.getIncidentType())) {
                if ("1".equals(info.getValet())) {
                    typeTag = "[代客报修]";
                } else {
                    typeTag = "[报修]";
                }
            } else if ("cmplain".equals(info.getIncidentType())) {
                if ("1".equals(info.getValet())) {
                    typeTag = "[代客投诉]";
                } else {
                    typeTag = "[投诉]";
                }
            } else if ("plan".equals(info.getIncidentType())) {
                typeTag = "[计划]";
            }

            // The second bracket depends on the plan type for plan orders. For other orders it
            // reflects the distribute flag, which is checked before the turn flag.
            String desc = "";
            if ("plan".equals(info.getIncidentType())) {
                if ("1".equals(info.getPlanType())) {
                    desc = "[设备设施]";
                } else if ("2".equals(info.getPlanType())) {
                    desc = "[空间]";
                }
            } else {
                if ("1".equals(info.getIsDistribute())) {
                    desc = "[指派]";
                } else if ("1".equals(info.getIsTurnWo())) {
                    desc = "[转单]";
                }
            }

            // With neither bracket, the description is set as plain text and no span is built.
            if (TextUtils.isEmpty(typeTag) && TextUtils.isEmpty(desc)) {
                tvDesc.setText(info.getDescription());
            } else {
                SpannableString spStr = new SpannableString(typeTag + desc + info.getDescription());
                if (!TextUtils.isEmpty(typeTag)) {
                    // The span skips the opening and closing brackets. For a four-character tag
                    // such as "[报修]" it covers characters 1 to 3 (end exclusive), which are the
                    // two characters inside.
                    spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)),
                            1, typeTag.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spStr.setSpan(new StyleSpan(Typeface.BOLD),1, typeTag.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(desc)) {
                    // The desc span is offset by the tag length. With a four-character tag and a
                    // four-character desc it covers 5 to 7, which is the inside of the second
                    // bracket. With no tag it covers 1 to 3.
                    spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)),
                            typeTag.length() + 1, typeTag.length() + desc.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spStr.setSpan(new StyleSpan(Typeface.BOLD),typeTag.length() + 1, typeTag.length() + desc.length() - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvDesc.setText(spStr);
            }

            // Up to three images are shown in order. A null entry or an empty URL hides that slot,
            // and if there are no images the whole photo row is hidden.
            if (info.getImgList() != null && info.getImgList().size() != 0) {
                VisibleUtil.visible(vPic);
                for (int i = 0; i < ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[i],
                                    R.drawable.pic_image_placeholder);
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

            // The tag carries the bound order so the shared mListener can tell which card was
            // clicked.
            rootView.setTag(info);
            // The operation buttons are always hidden on this card.
            VisibleUtil.gone(vOperate);
        }
    }

    /**
     * Card for view type 0. It shows the type label, project, description and creation time, plus
     * an upload marker that depends on isUpload.
     */
    class IncidentViewHolderNew extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tvType;
        private TextView tvProject;
        private TextView tvTime;
        private TextView tvDesc;
        private TextView tv_upload;

        public IncidentViewHolderNew(View v) {
            super(v);
            rootView = v.findViewById(R.id.id_item);
            tvType = v.findViewById(R.id.tv_type);
            tvProject = v.findViewById(R.id.tv_project);
            tvTime = v.findViewById(R.id.tv_time);
            tvDesc = v.findViewById(R.id.tv_desc);
            tv_upload = v.findViewById(R.id.tv_upload);

            // The listener is captured at construction. Binding only changes the tag, which tells
            // it which order the card holds.
            rootView.setOnClickListener(mListener);
        }

        public void showView(WorkOrderInfo info) {
            tvType.setText(info.getWoTypeStringForWecom());
            tvProject.setText(info.getProjectName());
            tvDesc.setText(info.getDescription());
            tvTime.setText("创建时间：" + info.getCreateTimeStr());
            // The upload marker's visibility is set on every bind, so a recycled card never keeps
            // the previous order's state.
            if (info.isUpload()) {
                VisibleUtil.visible(tv_upload);
            } else {
                VisibleUtil.gone(tv_upload);
            }
            rootView.setTag(info);
        }
    }

    /**
     * Card for view type 3, covering goods (woType "3") and service (woType "4") orders. It
     * switches between a single-item layout and a multi-item layout based on the image count.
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

        private TextView tv_invoice;

        public GoodsViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.id_item);
            tvTime = v.findViewById(R.id.tv_time);
            tvStatus = v.findViewById(R.id.tv_status);

            vPic = v.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = v.findViewById(R.id.iv_pic1);
            ivPics[1] = v.findViewById(R.id.iv_pic2);
            ivPics[2] = v.findViewById(R.id.iv_pic3);

            vSingle = v.findViewById(R.id.id_single);
            tvName = v.findViewById(R.id.tv_name);

            vPrice = v.findViewById(R.id.id_price);
            tvPrice = v.findViewById(R.id.tv_price);
            tvTotal = v.findViewById(R.id.tv_total);
            tvNumber = v.findViewById(R.id.tv_number);

            tv_buyer_tag = v.findViewById(R.id.tv_buyer_tag);
            tvBuyer = v.findViewById(R.id.tv_buyer);
            tvAddr = v.findViewById(R.id.tv_addr);
            vOperate = v.findViewById(R.id.id_operate);
            btnAccept = v.findViewById(R.id.btn_accept);
            btnAssign = v.findViewById(R.id.btn_assign);
            tv_invoice = v.findViewById(R.id.tv_invoice);

            rootView.setOnClickListener(mListener);
        }

        public void showView(WorkOrderInfo info) {
            tvTime.setText("创建时间：" + info.getCreateTimeStr());
            tvStatus.setText(info.getWoStatusStr());

            // With no images, the first slot shows the placeholder drawable and the other two are
            // hidden, so the card still has a picture.
            if (info.getImgList() == null || info.getImgList().size() == 0) {
                VisibleUtil.visible(ivPics[0]);
                ivPics[0].setImageResource(R.drawable.pic_image_placeholder);
                for (int i = 1; i < ivPics.length; i++) {
                    VisibleUtil.gone(ivPics[i]);
                }
            } else {
                for (int i = 0; i < ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), ivPics[i],
                                    R.drawable.pic_image_placeholder);
                        } else {
                            VisibleUtil.gone(ivPics[i]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            }

            // Fewer than two images means the single-item layout: name line, and for goods a price
            // line. Two or more switches to the multi-item layout, which shows only the total
            // quantity.
            if (info.getImgList() == null || info.getImgList().size() < 2) {
                VisibleUtil.visible(vSingle);
                VisibleUtil.gone(tvNumber);

                // Only woType "3" and "4" rewrite the name line. The bracket prefix is four
                // characters long, so the span 1 to 3 highlights the two characters inside it.
                if ("3".equals(info.getWoType())) {
                    String tag = "";
                    if ("1".equals(info.getIsDistribute())) {
                        tag = "[指派]";
                    } else if ("1".equals(info.getIsTurnWo())) {
                        tag = "[转单]";
                    }
                    SpannableString spStr = new SpannableString("[商品]" + tag + info.getTitle());
                    spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)),
                            1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spStr.setSpan(new StyleSpan(Typeface.BOLD), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!TextUtils.isEmpty(tag)) {
                        // The tag starts at index 4, right after the four-character prefix. For a
                        // four-character tag, tag.length()+4-1 gives 7, so the span 5 to 7 covers
                        // the tag's inner characters.
                        spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)),
                                5, tag.length() + 4 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spStr.setSpan(new StyleSpan(Typeface.BOLD), 5, tag.length() + 4 - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvName.setText(spStr);

                    VisibleUtil.visible(vPrice);
                    // The price is turned into a string, formatted with two decimals, and followed
                    // by "/" and the unit when a unit is present.
                    String format = PriceFormatUtil.formatPrice("" + info.getPrice(), 2);
                    if (!TextUtils.isEmpty(info.getUnit())) {
                        format = format + "/";
                        format = format + info.getUnit();
                    }
                    tvPrice.setText(format);
                    tvTotal.setText("x" + info.getTotalNum());
                    tv_buyer_tag.setText("买家：");
                } else if ("4".equals(info.getWoType())) {
                    String tag = "";
                    if ("1".equals(info.getIsDistribute())) {
                        tag = "[指派]";
                    } else if ("1".equals(info.getIsTurnWo())) {
                        tag = "[转单]";
                    }
                    SpannableString spStr = new SpannableString("[服务]" + tag + info.getTitle());
                    spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)),
                            1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spStr.setSpan(new StyleSpan(Typeface.BOLD), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!TextUtils.isEmpty(tag)) {
                        spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)),
                                5, tag.length() + 4 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spStr.setSpan(new StyleSpan(Typeface.BOLD), 5, tag.length() + 4 - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvName.setText(spStr);

                    // Service orders hide the price row and show a contact label instead of the
                    // buyer label.
                    VisibleUtil.gone(vPrice);
                    tv_buyer_tag.setText("联系人：");
                }
            } else {
                // In the multi-item layout the total quantity is shown as "x" plus getTotalNum.
                // Only the label text depends on the goods or service type.
                VisibleUtil.gone(vSingle);
                VisibleUtil.visible(tvNumber);
                tvNumber.setText("x" + info.getTotalNum());
                if ("3".equals(info.getWoType())) {
                    tv_buyer_tag.setText("买家：");
                } else if ("4".equals(info.getWoType())) {
                    tv_buyer_tag.setText("联系人：");
                }
            }

            // The contact name and address are set for every woType. An empty address clears the
            // field so a recycled card does not keep an old value.
            tvBuyer.setText(info.getContactName());
            if (!TextUtils.isEmpty(info.getAddr())) {
                tvAddr.setText("(" + info.getAddr() + ")");
            } else {
                tvAddr.setText("");
            }

            rootView.setTag(info);
            VisibleUtil.gone(vOperate);

            // The invoice marker is shown only for invoice type "1" or "2". Any other value,
            // including null, hides it.
            if ("1".equals(info.getInvoiceType()) || "2".equals(info.getInvoiceType())) {
                VisibleUtil.visible(tv_invoice);
            } else {
                VisibleUtil.gone(tv_invoice);
            }
        }
    }

    /**
     * Holder for view type 4. It inflates the empty layout and binds nothing.
     */
    class EmptyViewHolder extends BaseRecyclerViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Holder for view type 1. The spacer is made visible once at construction, and the footer is
     * never rebound.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        private View vSpace;

        public FootViewHolder(View v) {
            super(v);
            vSpace = v.findViewById(R.id.id_space);
            VisibleUtil.visible(vSpace);
        }
    }

    /**
     * Card for view type 5, showing contact, address, area, stage and cost for an order.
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

        public SupervisionViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.id_item);
            tvTime = v.findViewById(R.id.tv_time);
            tvStatus = v.findViewById(R.id.tv_status);
            tv_name = v.findViewById(R.id.tv_name);
            tv_tel = v.findViewById(R.id.tv_tel);
            tv_addr = v.findViewById(R.id.tv_addr);
            tv_area = v.findViewById(R.id.tv_area);
            tv_stage = v.findViewById(R.id.tv_stage);
            tv_price = v.findViewById(R.id.tv_price);
            vOperate = v.findViewById(R.id.id_operate);
            btnAccept = v.findViewById(R.id.btn_accept);
            btnAssign = v.findViewById(R.id.btn_assign);

            rootView.setOnClickListener(mListener);
        }

        /**
         * All fields are overwritten on every bind, and the operation row is always hidden.
         */
        public void showView(WorkOrderInfo info) {
            tvTime.setText("创建时间：" + info.getCreateTimeStr());
            tvStatus.setText(info.getWoStatusStr());
            tv_name.setText(info.getContactName());
            tv_tel.setText(info.getContactTel());
            tv_addr.setText(info.getAddress());
            // The area value is concatenated with a square-metre suffix, so a null area shows as
            // the text "null" followed by the unit.
            tv_area.setText(info.getCoveredArea() + "㎡");
            tv_stage.setText(info.getDecoreteStage());
            // The cost is formatted to two decimals and prefixed with a currency sign.
            tv_price.setText("¥" + PriceFormatUtil.formatPrice(info.getCost(), 2));
            rootView.setTag(info);
            VisibleUtil.gone(vOperate);
        }
    }
}
