/*
 * Renders inspection records as rows. Each row shows who entered the record and when, a rectify
 * status, a red-line marker, a nested list of content items and up to six photos. Every content
 * holder owns its own InspectContentRecyclerAdapter, which gets the record's content list on each
 * bind, so nested rows follow the outer row through recycling. Entries of type 1 become a footer.
 * A row click reaches the shared listener with the InspectInfo in the root view's tag.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.InspectInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 类描述：巡查列表
 *
 */

public class InspectRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<InspectInfo> mList;
    private View.OnClickListener mListener;
    /**
     * Both colors are resolved once in the constructor and reused on every bind for the status
     * text.
     */
    private int mColorGray;
    private int mColorTheme;

    public InspectRecyclerAdapter(Context context) {
        mContext = context;
        mColorGray = mContext.getResources().getColor(R.color.theme_gray);
        mColorTheme = mContext.getResources().getColor(R.color.theme_color);
    }

    public void setList(List<InspectInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Unlike the sibling adapters, this listener is applied in showView at bind time, so setting
     * it later still reaches rows bound afterwards.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a record row and 1 is the footer; other values throw. Inflation with a
        // null parent needs explicit full-width params.
        if (viewType == 0) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_inspect, null);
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
        // Footer holders are not bound; a null entry leaves the recycled row as it was.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            InspectInfo info = mList.get(position);
            if (info != null) {
                contentHolder.showView(info);
            }
        }
    }

    /**
     * The entry's own getDateType decides between record row and footer.
     */
    @Override
    public int getItemViewType(int position) {
        //返回数据源中数据类型
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 内容viewHolder
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tvTime;
        private TextView tvStatus;
        private TextView tv_red_line;
        private View vPic;
        private ImageView[] ivPics;
        private RecyclerView recyclerView;
        private InspectContentRecyclerAdapter mAdapter;

        /**
         * Looks up every child view once and sets up the nested list, so binding only fills in
         * data.
         */
        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tv_red_line = (TextView) view.findViewById(R.id.tv_red_line);
            vPic = view.findViewById(R.id.id_photo);
            // There are exactly six photo slots, so any photos past the sixth in getImgList are
            // never shown.
            ivPics = new ImageView[6];
            ivPics[0] = (ImageView) view.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) view.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) view.findViewById(R.id.iv_pic3);
            ivPics[3] = (ImageView) view.findViewById(R.id.iv_pic4);
            ivPics[4] = (ImageView) view.findViewById(R.id.iv_pic5);
            ivPics[5] = (ImageView) view.findViewById(R.id.iv_pic6);
            recyclerView = (RecyclerView) view.findViewById(R.id.id_recycler);
            // Nested scrolling is disabled and the size is fixed, so the inner list lays out at
            // full height and only the outer list scrolls.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);

            // One nested adapter per holder is reused for each record it binds. setAction is never
            // called on it, so its rows stay in divider mode.
            mAdapter = new InspectContentRecyclerAdapter(mContext);
            recyclerView.setAdapter(mAdapter);
        }

        public void showView(InspectInfo info) {
            // For example, user "Li" and date "2020-01-01" show inside the fixed prefix as
            // "录入信息：Li（2020-01-01）".
            tvTime.setText(String.format("录入信息：%s（%s）", info.getEnteringUserName(), info.getEnteringDate()));
            // Only the exact string "1" counts as rectified, shown in the theme color; null or any
            // other value shows as pending in gray.
            if ("1".equals(info.getRectifyStatus())) {
                tvStatus.setText("已整改");
                tvStatus.setTextColor(mColorTheme);
            } else {
                tvStatus.setText("待整改");
                tvStatus.setTextColor(mColorGray);
            }
            //红灯线整改
            if ("1".equals(info.getIsCheck())) {
                VisibleUtil.visible(tv_red_line);
            } else {
                VisibleUtil.gone(tv_red_line);
            }

            // setList notifies the nested adapter, so its rows refresh on every outer bind; a null
            // content list shows no nested rows.
            mAdapter.setList(info.getContentVo());
            // With no images the whole photo area is hidden and the slots are left untouched.
            if (info.getImgList() == null || info.getImgList().size() == 0) {
                VisibleUtil.gone(vPic);
            } else {
                VisibleUtil.visible(vPic);
                // Every slot is set on each pass because holders are recycled. For images ["a",
                // "", "b"], slots 0 and 2 load, slot 1 is hidden for its empty string, and slots
                // 3–5 are hidden.
                for (int i = 0; i < ivPics.length; i++) {
                    if (i < info.getImgList().size()) {
                        String item = info.getImgList().get(i);
                        if (!TextUtils.isEmpty(item)) {
                            VisibleUtil.visible(ivPics[i]);
                            GlideUtil.loadImage(mContext, item, ivPics[i], R.drawable.pic_image_placeholder);
                        } else {
                            VisibleUtil.gone(ivPics[i]);
                        }
                    } else {
                        VisibleUtil.gone(ivPics[i]);
                    }
                }
            }
            // The tag is reset on every bind so the click handler receives the record currently
            // shown.
            rootView.setTag(info);
            rootView.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }
}
