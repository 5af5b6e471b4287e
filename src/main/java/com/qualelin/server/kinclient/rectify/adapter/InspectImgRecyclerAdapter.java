/*
 * Shows inspection images as cards. Each type-0 entry becomes a card whose picture loads from the
 * entry's URL through GlideUtil, with rounded top corners and a placeholder. Each type-1 entry
 * becomes a footer. A card's click goes to one shared listener, and the card's view tag carries
 * the bound entry so the handler knows which image was chosen.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.InspectImgInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 类描述：巡查图片
 *
 */

public class InspectImgRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<InspectImgInfo> mList;
    /**
     * Attached when each content holder is constructed, so set it before setList creates any rows.
     */
    private View.OnClickListener mListener;

    public InspectImgRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference; null gives an empty adapter.
     */
    public void setList(List<InspectImgInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is an image card and 1 is the footer; any other value from getDateType
        // throws. Params are set by hand because inflation with a null parent drops them.
        if (viewType == 0) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_inspect_img, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(contentView);
        } else if (1 == viewType) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(footView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content holders are bound; a null entry leaves the recycled card unchanged.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            InspectImgInfo info = mList.get(position);
            if (info != null) {
                contentHolder.showView(info);
            }
        }
    }

    /**
     * The type is read directly from the entry at that position.
     */
    @Override
    public int getItemViewType(int position) {
        //返回数据源中数据类型
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind or type lookups happen.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 内容viewHolder
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private ImageView iv_img;
        private TextView tv_name;

        public ContentViewHolder(View rootView) {
            super(rootView);
            v_item = rootView.findViewById(R.id.id_item);
            iv_img = (ImageView) rootView.findViewById(R.id.iv_img);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            // The listener is wired once per holder, and the entry a click reports comes from the
            // tag that showView resets on each bind.
            v_item.setOnClickListener(mListener);
        }

        public void showView(InspectImgInfo info) {
            // The placeholder stays visible until the image has loaded.
            GlideUtil.loadRoundTopImage(mContext, info.getImgUrl(), iv_img, R.drawable.pic_image_placeholder);
            // The project name and image name are joined with no separator, e.g. "P1" and "img"
            // show as "P1img".
            tv_name.setText(info.getProjectName() + info.getImgName());
            v_item.setTag(info);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }
}
