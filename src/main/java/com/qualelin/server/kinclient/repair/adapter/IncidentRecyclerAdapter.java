/*
 * Feeds a RecyclerView with IncidentInfo records, where each record's getDateType picks its row
 * kind: 0 gives an incident row and 1 a footer row with no bound data. onCreateViewHolder inflates
 * the layout for that kind, and onBindViewHolder fills incident rows through
 * IncidentViewHolder.showView while leaving footers as inflated. The click listener is read when
 * each incident holder is built, so setItemClickListener must be called before rows are created
 * for the listener to reach them.
 */
package com.qualelin.server.kinclient.repair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.data.ImageInfo;
import com.qualelin.server.kinclient.repair.data.IncidentInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class IncidentRecyclerAdapter extends RecyclerView.Adapter {
    private List<IncidentInfo> mList;
    private Context mContext;
    /**
     * Shared by every incident row root, and each root carries its IncidentInfo as its tag, so one
     * listener can serve all rows.
     */
    private View.OnClickListener mListener;

    public IncidentRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<IncidentInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(viewType == 0){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_repair, null);
            // Layout params are set here because the view is inflated without a parent, so each
            // row fills the width and wraps its height.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new IncidentViewHolder(itemView);
        }else if (1 == viewType){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        }else{
            // Any view type other than 0 or 1 throws, so every record's getDateType must return
            // one of those two values.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, so only incident rows receive data.
        if (holder instanceof IncidentViewHolder){
            IncidentViewHolder viewHolder = (IncidentViewHolder) holder;
            IncidentInfo item = mList.get(position);
            if (item != null) {
                viewHolder.showView(item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the record; a null entry in the list would fail here
        // before binding ever checks for null.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class IncidentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tvTime, tvStatus, tvDesc;
        private View vPic;
        private ImageView[] ivPics;

        public IncidentViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.id_item);
            this.tvTime = (TextView) view.findViewById(R.id.tv_time);
            this.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            this.tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            this.vPic = view.findViewById(R.id.id_photo);
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) view.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) view.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) view.findViewById(R.id.iv_pic3);
            // A holder keeps the listener present at its creation, which is null if
            // setItemClickListener has not yet been called.
            rootView.setOnClickListener(mListener);
        }

        public void showView(IncidentInfo item) {
            tvTime.setText(item.getCreateTimeStr());
            tvStatus.setText(item.getWoStatusStr());
            // The "cmplain" type takes one of the two complaint prefixes and any other type one of
            // the two repair prefixes; a valet value of "1" picks the variant that starts with 代客.
            String descPre = "";
            if ("cmplain".equals(item.getIncidentType())) {
                if ("1".equals(item.getValet())) {
                    descPre = "[代客投诉]";
                }else {
                    descPre = "[投诉]";
                }
            }else{
                if ("1".equals(item.getValet())) {
                    descPre = "[代客报修]";
                }else {
                    descPre = "[报修]";
                }
            }
            if (!TextUtils.isEmpty(descPre)){
                // Highlight the prefix text inside the brackets
                SpannableString spDesc = new SpannableString(descPre + item.getDescription());
                // The span from index 1 to length minus 1 covers only the text between the
                // brackets; for "[报修]", which has length 4, indices 1 to 3 style the two inner
                // characters, leaving the brackets and the description in the default style.
                spDesc.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_color)),
                        1, descPre.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spDesc.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        1, descPre.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDesc.setText(spDesc);
            }else {
                tvDesc.setText(item.getDescription());
            }
            // Each of the three slots follows the same rule: it shows an image only for a non-null
            // entry at its index with a non-empty URL, and otherwise it is gone.
            if (item.getImgList() != null && item.getImgList().size() != 0){
                VisibleUtil.visible(vPic);
                for (int i = 0;i < ivPics.length;i++){
                    ImageInfo info = null;
                    if (i < item.getImgList().size() && ((info = item.getImgList().get(i)) != null) && !TextUtils.isEmpty(info.getUrl())){
                        VisibleUtil.visible(ivPics[i]);
                        GlideUtil.loadImage(mContext,info.getUrl(),ivPics[i],R.drawable.pic_image_placeholder);
                    }else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            }else {
                // Without images the picture area is gone, so it gives up its space in the row.
                VisibleUtil.gone(vPic);
            }
            // Tagging the root with the record lets the shared click listener find which incident
            // was tapped by calling getTag on the clicked view.
            rootView.setTag(item);
        }
    }

    /**
     * Has no fields or binding; the footer layout is shown exactly as it was inflated.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View v) {
            super(v);
        }

    }
}
