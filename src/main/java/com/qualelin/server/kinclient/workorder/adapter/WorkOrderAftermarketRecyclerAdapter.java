/*
 * Adapts a mixed list of work-order records into a RecyclerView that has a dashboard header,
 * incident cards, goods or service cards, decoration-supervision cards, a footer and an empty
 * placeholder. Each entry's getDateType value picks the row kind in getItemViewType, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then fills the
 * views by holder class. The two click listeners are read only inside holder constructors, so
 * callers must set them before the first rows are created. Each bound card root, and each header
 * slot, is tagged with its data object, so a listener can read the clicked record from the view's
 * tag.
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
 * Row kinds by view type: 0 incident, 1 footer, 2 header, 3 goods or service, 4 empty, 5
 * supervision. Any other value makes onCreateViewHolder throw.
 */
public class WorkOrderAftermarketRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Entries of types 0, 2, 3 and 5 are cast to WorkOrderInfo when bound, so any other class in
     * those slots fails with a ClassCastException.
     */
    private List<? extends BaseDataInfo> mList;

    /**
     * Copied onto each card's root view inside the holder constructors for incident, goods and
     * supervision rows; holders built earlier keep the value this field had at that time.
     */
    private View.OnClickListener mListener;
    /**
     * Copied onto the five header slots when a HeadViewHolder is built; the slot's tag carries the
     * WoTypeCountInfo that the listener can read.
     */
    private View.OnClickListener mTypeCountListener;

    public WorkOrderAftermarketRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list reference as is and redraws every row. A null list gives zero
     * items.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only holders constructed after this call pick up the listener, because constructors read the
     * field once.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Like setItemClickListener, this must run before the header row is first created for its
     * slots to respond.
     */
    public void setTypeCountListener(View.OnClickListener listener) {
        mTypeCountListener = listener;
    }

    /**
     * Chooses a layout and holder from the value that getItemViewType returned for the position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (2 == viewType) {
            // Inflating with no parent drops the layout's own root parameters, so each branch sets
            // full-width, wrap-height parameters by hand to make the row span the list.
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_work_order_head, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new HeadViewHolder(view);
        } else if (0 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_work_order, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new IncidentViewHolder(view);
        } else if (1 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new FootViewHolder(view);
        } else if (3 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_goods, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new GoodsViewHolder(view);
        } else if (4 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_recycler_item_empty, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new EmptyViewHolder(view);
        } else if (5 == viewType) {
            // This branch inflates through the parent's context rather than the stored inflater;
            // the resulting parameters are the same as in the other branches.
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_supervision, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(params);
            return new SupervisionViewHolder(contentView);
        } else {
            // Reached for any type outside 0 to 5, e.g. an entry whose getDateType returns 6.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type; footer and empty rows fall through
     * every branch and are left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            WorkOrderInfo headInfo = (WorkOrderInfo) mList.get(position);
            // A null entry returns before any view of the holder is written.
            if (null == headInfo) {
                return;
            }
            head.showView(headInfo);
        } else if (holder instanceof IncidentViewHolder) {
            IncidentViewHolder incidentViewHolder = (IncidentViewHolder) holder;
            final WorkOrderInfo info = (WorkOrderInfo) mList.get(position);
            if (null == info) {
                return;
            }
            incidentViewHolder.tvTime.setText("创建时间：" + info.getCreateTimeStr());
            incidentViewHolder.tvStatus.setText(info.getWoStatusStr());
            // Builds a bracketed prefix from the incident type and valet flag, and a second
            // bracketed tag, both shown ahead of the description.
            String leftType = "";
            String rightType = "";
            if ("repair".equals(info.getIncidentType())) {
                if ("1".equals(info.getValet())) {
                    leftType = "[代客报修]";
                } else {
                    leftType = "[报修]";
                }
            } else if ("cmplain".equals(info.getIncidentType())) {
                if ("1".equals(info.getValet())) {
                    leftType = "[代客投诉]";
                } else {
                    leftType = "[投诉]";
                }
            } else if ("plan".equals(info.getIncidentType())) {
                leftType = "[计划]";
            }
            // Plan incidents take their second tag from planType; other incidents use the
            // distribute flag first and fall back to the transfer flag, so a record with both set
            // shows only the assign tag.
            if ("plan".equals(info.getIncidentType())) {
                if ("1".equals(info.getPlanType())) {
                    rightType = "[设备设施]";
                } else if ("2".equals(info.getPlanType())) {
                    rightType = "[空间]";
                }
            } else {
                if ("1".equals(info.getIsDistribute())) {
                    rightType = "[指派]";
                } else if ("1".equals(info.getIsTurnWo())) {
                    rightType = "[转单]";
                }
            }
            // When neither tag is set the description is shown plain, with no spans.
            if (!TextUtils.isEmpty(leftType) || !TextUtils.isEmpty(rightType)) {
                SpannableString spannableString = new SpannableString(leftType + rightType + info.getDescription());
                if (!TextUtils.isEmpty(leftType)) {
                    // The span skips the two brackets: for "[报修]" (length 4) it covers 1 to 3,
                    // i.e. the two characters inside; for "[代客报修]" (length 6) it covers 1 to 5.
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 1, leftType.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, leftType.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(rightType)) {
                    // Offsets shift by the prefix length: with left "[报修]" and right "[指派]" the
                    // span runs from 5 to 7, the inside of the second bracket. With an empty
                    // prefix it starts at 1.
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), leftType.length() + 1, leftType.length() + rightType.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), leftType.length() + 1, leftType.length() + rightType.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                incidentViewHolder.tvDesc.setText(spannableString);
            } else {
                incidentViewHolder.tvDesc.setText(info.getDescription());
            }
            // The photo strip is hidden when the list is null or empty; otherwise up to three
            // slots are filled in order.
            if (null == info.getImgList() || info.getImgList().size() == 0) {
                VisibleUtil.gone(incidentViewHolder.vPic);
            } else {
                VisibleUtil.visible(incidentViewHolder.vPic);
                // A slot is shown only if an image exists at that index and has a non-empty URL;
                // e.g. with two images, the first lacking a URL, slot 0 is hidden, slot 1 loads
                // and slot 2 is hidden.
                for (int i = 0; i < incidentViewHolder.ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (null != imageInfo && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(incidentViewHolder.ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), incidentViewHolder.ivPics[i], R.drawable.pic_image_placeholder);
                            continue;
                        }
                    }
                    // Hiding explicitly matters because holders are reused and a slot may still
                    // show a previous record's picture.
                    VisibleUtil.gone(incidentViewHolder.ivPics[i]);
                }
            }
            // The click listener on this root reads the record back from this tag.
            incidentViewHolder.rootView.setTag(info);
            VisibleUtil.gone(incidentViewHolder.vOperate);
        } else if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            final WorkOrderInfo info = (WorkOrderInfo) mList.get(position);
            if (null == info) {
                return;
            }
            goodsViewHolder.tvTime.setText("创建时间：" + info.getCreateTimeStr());
            // Maps the audit code 1 to 4 to a status label; any other code leaves an empty string,
            // which clears the reused view's text.
            String status = "";
            if ("1".equals(info.getAfterAuditStatus())) {
                status = "审核中";
            } else if ("2".equals(info.getAfterAuditStatus())) {
                status = "已通过";
            } else if ("3".equals(info.getAfterAuditStatus())) {
                status = "已拒绝";
            } else if ("4".equals(info.getAfterAuditStatus())) {
                status = "已签收";
            }
            goodsViewHolder.tvStatus.setText(status);
            // With no images the first slot shows the placeholder drawable and the other two are
            // hidden, so a goods card always shows at least one picture.
            if (null == info.getImgList() || info.getImgList().size() == 0) {
                VisibleUtil.visible(goodsViewHolder.ivPics[0]);
                goodsViewHolder.ivPics[0].setImageResource(R.drawable.pic_image_placeholder);
                for (int i = 1; i < goodsViewHolder.ivPics.length; i++) {
                    VisibleUtil.gone(goodsViewHolder.ivPics[i]);
                }
            } else {
                for (int i = 0; i < goodsViewHolder.ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        ImageInfo imageInfo = info.getImgList().get(i);
                        if (null != imageInfo && !TextUtils.isEmpty(imageInfo.getUrl())) {
                            VisibleUtil.visible(goodsViewHolder.ivPics[i]);
                            GlideUtil.loadImage(mContext, imageInfo.getUrl(), goodsViewHolder.ivPics[i], R.drawable.pic_image_placeholder);
                            continue;
                        }
                    }
                    VisibleUtil.gone(goodsViewHolder.ivPics[i]);
                }
            }
            // Two or more images switch the card to the multi-item layout: the single-item block
            // is hidden and only the total quantity is shown.
            if (null != info.getImgList() && info.getImgList().size() >= 2) {
                VisibleUtil.gone(goodsViewHolder.vSingle);
                VisibleUtil.visible(goodsViewHolder.tvNumber);
                goodsViewHolder.tvNumber.setText("x" + info.getTotalNum());
                // Type 3 labels the contact as buyer and type 4 as contact person; other types
                // leave the label's text unchanged.
                if ("3".equals(info.getWoType())) {
                    goodsViewHolder.tv_buyer_tag.setText("买家：");
                } else if ("4".equals(info.getWoType())) {
                    goodsViewHolder.tv_buyer_tag.setText("联系人：");
                }
            } else {
                VisibleUtil.visible(goodsViewHolder.vSingle);
                VisibleUtil.gone(goodsViewHolder.tvNumber);
                // With zero or one image the card shows a tagged title; type 3 adds price and
                // quantity, type 4 hides the price block.
                if ("3".equals(info.getWoType())) {
                    String rightType = "";
                    if ("1".equals(info.getIsDistribute())) {
                        rightType = "[指派]";
                    } else if ("1".equals(info.getIsTurnWo())) {
                        rightType = "[转单]";
                    }
                    // The fixed prefix "[商品]" has length 4, so the span 1 to 3 colours the two
                    // characters inside the brackets.
                    SpannableString spannableString = new SpannableString("[商品]" + rightType + info.getTitle());
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!TextUtils.isEmpty(rightType)) {
                        // The second tag starts right after the 4-character prefix: for "[指派]" the
                        // span is 5 to 4+4-1 = 7, again skipping both brackets.
                        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 5, 4 + rightType.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 5, 4 + rightType.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    goodsViewHolder.tvName.setText(spannableString);
                    VisibleUtil.visible(goodsViewHolder.vPrice);
                    // The price is turned into a string before formatting, and formatPrice is
                    // passed 2 as its second argument.
                    String price = "" + info.getPrice();
                    price = PriceFormatUtil.formatPrice(price, 2);
                    // A non-empty unit is appended after a slash, e.g. a formatted price followed
                    // by "/" and the unit text.
                    if (!TextUtils.isEmpty(info.getUnit())) {
                        price = price + "/";
                        price = price + info.getUnit();
                    }
                    goodsViewHolder.tvPrice.setText(price);
                    goodsViewHolder.tvTotal.setText("x" + info.getTotalNum());
                    goodsViewHolder.tv_buyer_tag.setText("买家：");
                } else if ("4".equals(info.getWoType())) {
                    String rightType = "";
                    if ("1".equals(info.getIsDistribute())) {
                        rightType = "[指派]";
                    } else if ("1".equals(info.getIsTurnWo())) {
                        rightType = "[转单]";
                    }
                    // Same layout as the goods title but with the "[服务]" prefix, also 4 characters
                    // long, so the same span offsets apply.
                    SpannableString spannableString = new SpannableString("[服务]" + rightType + info.getTitle());
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!TextUtils.isEmpty(rightType)) {
                        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)), 5, 4 + rightType.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 5, 4 + rightType.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    goodsViewHolder.tvName.setText(spannableString);
                    VisibleUtil.gone(goodsViewHolder.vPrice);
                    goodsViewHolder.tv_buyer_tag.setText("联系人：");
                }
            }
            goodsViewHolder.tvBuyer.setText(info.getContactName());
            // The address is wrapped in parentheses, and an empty one clears the text left by a
            // reused holder.
            if (!TextUtils.isEmpty(info.getAddr())) {
                goodsViewHolder.tvAddr.setText("(" + info.getAddr() + ")");
            } else {
                goodsViewHolder.tvAddr.setText("");
            }
            goodsViewHolder.rootView.setTag(info);
            VisibleUtil.gone(goodsViewHolder.vOperate);
            // The invoice marker shows for invoice types 1 and 2 only.
            if ("1".equals(info.getInvoiceType()) || "2".equals(info.getInvoiceType())) {
                VisibleUtil.visible(goodsViewHolder.tv_invoice);
            } else {
                VisibleUtil.gone(goodsViewHolder.tv_invoice);
            }
        } else if (holder instanceof SupervisionViewHolder) {
            SupervisionViewHolder supervisionViewHolder = (SupervisionViewHolder) holder;
            final WorkOrderInfo info = (WorkOrderInfo) mList.get(position);
            if (null == info) {
                return;
            }
            // Supervision cards show contact, address, area with a square-metre suffix, stage and
            // a yuan-prefixed cost.
            supervisionViewHolder.tvTime.setText("创建时间：" + info.getCreateTimeStr());
            supervisionViewHolder.tvStatus.setText(info.getWoStatusStr());
            supervisionViewHolder.tv_name.setText(info.getContactName());
            supervisionViewHolder.tv_tel.setText(info.getContactTel());
            supervisionViewHolder.tv_addr.setText(info.getAddress());
            supervisionViewHolder.tv_area.setText(info.getCoveredArea() + "㎡");
            supervisionViewHolder.tv_stage.setText(info.getDecoreteStage());
            // The cost goes to formatPrice with 2 as its second argument before the currency sign
            // is prepended.
            supervisionViewHolder.tv_price.setText("¥" + PriceFormatUtil.formatPrice(info.getCost(), 2));
            supervisionViewHolder.rootView.setTag(info);
            VisibleUtil.gone(supervisionViewHolder.vOperate);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are not called
        // before setList.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike onBindViewHolder, this reads the entry without a null check, so entries must be
        // non-null for a type to be found.
        BaseDataInfo baseDataInfo = mList.get(position);
        return baseDataInfo.getDateType();
    }

    /**
     * 仪表盘部分
     */
    class HeadViewHolder extends BaseRecyclerViewHolder {

        /**
         * Five header slots; their contents come from the position in the type list built by
         * showView, not from the slot's view id.
         */
        public View[] v_items = new View[5];
        public ImageView[] iv_icons;
        public TextView[] tv_names;
        public TextView[] tv_nums;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // Each slot's container, icon, name and count share an index across the four arrays,
            // which showView relies on.
            v_items[0] = itemView.findViewById(R.id.id_plan);
            v_items[1] = itemView.findViewById(R.id.id_repair);
            v_items[2] = itemView.findViewById(R.id.id_goods);
            v_items[3] = itemView.findViewById(R.id.id_service);
            v_items[4] = itemView.findViewById(R.id.id_supervision);

            iv_icons = new ImageView[5];
            iv_icons[0] = (ImageView) itemView.findViewById(R.id.iv_icon1);
            iv_icons[1] = (ImageView) itemView.findViewById(R.id.iv_icon2);
            iv_icons[2] = (ImageView) itemView.findViewById(R.id.iv_icon3);
            iv_icons[3] = (ImageView) itemView.findViewById(R.id.iv_icon4);
            iv_icons[4] = (ImageView) itemView.findViewById(R.id.iv_icon5);
            tv_names = new TextView[5];
            tv_names[0] = (TextView) itemView.findViewById(R.id.tv_name1);
            tv_names[1] = (TextView) itemView.findViewById(R.id.tv_name2);
            tv_names[2] = (TextView) itemView.findViewById(R.id.tv_name3);
            tv_names[3] = (TextView) itemView.findViewById(R.id.tv_name4);
            tv_names[4] = (TextView) itemView.findViewById(R.id.tv_name5);
            tv_nums = new TextView[5];
            tv_nums[0] = (TextView) itemView.findViewById(R.id.tv_plan);
            tv_nums[1] = (TextView) itemView.findViewById(R.id.tv_repair);
            tv_nums[2] = (TextView) itemView.findViewById(R.id.tv_goods);
            tv_nums[3] = (TextView) itemView.findViewById(R.id.tv_service);
            tv_nums[4] = (TextView) itemView.findViewById(R.id.tv_supervision);
            // The listener value is copied here once; a later setTypeCountListener does not reach
            // this holder.
            for (int i = 0; i < v_items.length; i++) {
                v_items[i].setOnClickListener(mTypeCountListener);
            }
        }

        /**
         * Builds the ordered list of work-order types the cached user may see, merges in the
         * counts from the record, then fills the slots.
         */
        public void showView(WorkOrderInfo workOrderInfo) {
            List<WoTypeCountInfo> allTypes = new ArrayList<>();
            // Customer or service roles add plan (2) and repair (1); business adds goods (3) and
            // service (4); supervision adds 5. A business-only user gets [3, 4].
            if (null != CacheUtil.getUserInfo()) {
                if ("1".equals(CacheUtil.getUserInfo().getIsCustomer()) || "1".equals(CacheUtil.getUserInfo().getIsService())) {
                    allTypes.add(new WoTypeCountInfo("2"));
                    allTypes.add(new WoTypeCountInfo("1"));
                }
                if ("1".equals(CacheUtil.getUserInfo().getIsBusiness())) {
                    allTypes.add(new WoTypeCountInfo("3"));
                    allTypes.add(new WoTypeCountInfo("4"));
                }
                if ("1".equals(CacheUtil.getUserInfo().getIsSupervision())) {
                    allTypes.add(new WoTypeCountInfo("5"));
                }
            } else {
                // With no cached user only plan and repair are shown.
                allTypes.add(new WoTypeCountInfo("2"));
                allTypes.add(new WoTypeCountInfo("1"));
            }
            // Counts are matched to types by woType; a null count entry is skipped, and counts for
            // types the user cannot see are dropped.
            List<WoTypeCountInfo> counts = workOrderInfo.getList();
            if (null != counts && workOrderInfo.getList().size() > 0) {
                for (int i = 0; i < workOrderInfo.getList().size(); i++) {
                    WoTypeCountInfo info = workOrderInfo.getList().get(i);
                    if (null == info) {
                        continue;
                    }
                    for (int j = 0; j < allTypes.size(); j++) {
                        // The inner loop stops at the first type whose code matches, so each count
                        // updates at most one entry.
                        if (allTypes.get(j).getWoType().equals(info.getWoType())) {
                            allTypes.get(j).setCount(info.getCount());
                            break;
                        }
                    }
                }
            }
            // Slot i shows the i-th allowed type; unused slots are hidden. E.g. for [3, 4], slots
            // 0 and 1 show goods and service, slots 2 to 4 are hidden.
            for (int i = 0; i < v_items.length; i++) {
                if (i < allTypes.size() && null != allTypes.get(i)) {
                    VisibleUtil.visible(v_items[i]);
                    WoTypeCountInfo info = allTypes.get(i);
                    if ("1".equals(info.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_repair);
                        tv_names[i].setText("投诉报修工单");
                    } else if ("2".equals(info.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_plan);
                        tv_names[i].setText("计划工单");
                    } else if ("3".equals(info.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_goods);
                        tv_names[i].setText("商品工单");
                    } else if ("4".equals(info.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_service);
                        tv_names[i].setText("服务工单");
                    } else if ("5".equals(info.getWoType())) {
                        iv_icons[i].setImageResource(R.drawable.pic_type_supervision);
                        tv_names[i].setText("装修监理工单");
                    }
                    // A count of zero or below shows the text "无" instead of a number.
                    if (info.getCount() > 0) {
                        tv_nums[i].setText("" + info.getCount());
                    } else {
                        tv_nums[i].setText("无");
                    }
                    // The type-count listener can read this tag to learn which type and count was
                    // tapped.
                    v_items[i].setTag(info);
                } else {
                    VisibleUtil.gone(v_items[i]);
                }
            }
        }
    }

    /**
     * 装修监理部分
     */
    class SupervisionViewHolder extends BaseRecyclerViewHolder {

        /**
         * Views of a supervision card; rootView carries the record tag and the item click
         * listener.
         */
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
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);
            tv_stage = (TextView) itemView.findViewById(R.id.tv_stage);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            vOperate = itemView.findViewById(R.id.id_operate);
            btnAccept = (Button) itemView.findViewById(R.id.btn_accept);
            btnAssign = (Button) itemView.findViewById(R.id.btn_assign);
            // Uses mListener as it stands at construction time.
            rootView.setOnClickListener(mListener);
        }
    }

    /**
     * 当为空时的部分
     */
    class EmptyViewHolder extends BaseRecyclerViewHolder {

        /**
         * Shows the empty-state layout as inflated; onBindViewHolder writes nothing to it.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 商品部分
     */
    class GoodsViewHolder extends BaseRecyclerViewHolder {
        /**
         * Views of a goods or service card; vSingle and tvNumber switch between the single-item
         * and multi-item layouts.
         */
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

        public GoodsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            vPic = itemView.findViewById(R.id.id_photo);
            // Three picture slots, matching the bounds of the image loops in onBindViewHolder.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            vSingle = itemView.findViewById(R.id.id_single);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            vPrice = itemView.findViewById(R.id.id_price);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tv_buyer_tag = (TextView) itemView.findViewById(R.id.tv_buyer_tag);
            tvBuyer = (TextView) itemView.findViewById(R.id.tv_buyer);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
            vOperate = itemView.findViewById(R.id.id_operate);
            btnAccept = (Button) itemView.findViewById(R.id.btn_accept);
            btnAssign = (Button) itemView.findViewById(R.id.btn_assign);
            tv_invoice = (TextView) itemView.findViewById(R.id.tv_invoice);
            rootView.setOnClickListener(mListener);
        }
    }

    /**
     * 列表底部部分
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        /**
         * Shows the footer layout as inflated; nothing is bound to it.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of an incident card: time, status, tagged description and up to three
     * pictures.
     */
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
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            vPic = itemView.findViewById(R.id.id_photo);
            // Three picture slots; records with more images show only the first three.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            vOperate = itemView.findViewById(R.id.id_operate);
            btnAccept = (Button) itemView.findViewById(R.id.btn_accept);
            btnAssign = (Button) itemView.findViewById(R.id.btn_assign);
            // The listener reads the WorkOrderInfo that onBindViewHolder stores as this view's
            // tag.
            rootView.setOnClickListener(mListener);
        }
    }
}
