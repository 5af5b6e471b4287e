/*
 * Lists TurnUserInfo entries as selectable rows in a RecyclerView, with footer rows mixed in by
 * getDateType (0 for content, 1 for footer). Each bind stores the user on the row's tag and
 * attaches a fresh ItemClickListener holding that row's position. On a tap, that listener updates
 * the isSelect flags in the shared list, redraws everything, then forwards the click to the
 * outside listener. isSingleSelect decides both the selection rule and the checkbox drawable on
 * every row. Selection state lives in the list elements, so the caller reads choices back from the
 * same list it passed to setList.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.workorder.data.TurnUserInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.circleimageview.CircularImageView;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class TurnUserRecyclerAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<? extends BaseDataInfo> mList;
    /**
     * Read at click time inside ItemClickListener rather than when holders are built, so it can be
     * set or replaced at any point.
     */
    private View.OnClickListener mListener;
    /**
     * setSingleSelect does not redraw; rows take the new checkbox style on their next bind, while
     * clicks use the new rule at once.
     */
    private boolean isSingleSelect = true;  //true单选  false多选

    public TurnUserRecyclerAdapter(Context context){
        this.mContext = context;
    }

    public void setList(List<? extends BaseDataInfo> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setSingleSelect(boolean singleSelect) {
        this.isSingleSelect = singleSelect;
    }

    public void setItemClickListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(0 == viewType){
            // A null parent drops the layout root's params, so full width is set explicitly on the
            // next line.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_turn_user__new, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolderNew(itemView);
        }else if(1 == viewType){
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        }
        // Any getDateType value other than 0 or 1 ends here with an exception.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ContentViewHolderNew) {
            ContentViewHolderNew holder1= (ContentViewHolderNew) holder;
            // Content positions must hold TurnUserInfo. The position is passed on so the click
            // handler knows which element to change.
            TurnUserInfo info = (TurnUserInfo) mList.get(position);
            if(info != null){
                holder1.showView(info, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    // Counts the content items (view type 0), skipping the footer.
    private int getDataSize(){
        // For a list of three users plus one footer of type 1, this returns 3; null elements are
        // not counted.
        if(mList != null && mList.size()>0){
            int i = 0;
            for (int j = 0; j < mList.size(); j++) {
                if(mList.get(j) != null && mList.get(j).getDateType() == 0){
                    i++;
                }
            }
            return i;
        }
        return 0;
    }

    @Deprecated
    class ContentViewHolder extends BaseRecyclerViewHolder{
        private CircularImageView iv_headpic;
        private TextView tv_name, tv_job;
        private CheckBox cb_select;
        private View vRoot;
        public ContentViewHolder(View v) {
            super(v);
            vRoot = v.findViewById(R.id.id_root);
            iv_headpic = (CircularImageView) v.findViewById(R.id.iv_headpic);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_job = (TextView) v.findViewById(R.id.tv_job);
            cb_select = (CheckBox) v.findViewById(R.id.cb_select);
        }

        private void showView(TurnUserInfo info, int position){
            GlideUtil.loadImage(mContext, info.getProfilePhoto(), iv_headpic, R.drawable.pic_headpic_male);
            tv_name.setText(info.getUserName());
            tv_job.setText(info.getPhone());
            cb_select.setChecked(info.isSelect());
            vRoot.setTag(info);
            vRoot.setOnClickListener(new ItemClickListener(position));
            // With getDataSize() of 1, the single row at 0 is fully rounded. With 3, row 0 gets
            // top corners, row 2 bottom corners and row 1 plain white. Positions are compared with
            // the content count, so this relies on content rows coming before any footer.
            if(position == 0){
                if(position == getDataSize()-1){
                    vRoot.setBackgroundResource(R.drawable.round_bg_normal);
                }else {
                    vRoot.setBackgroundResource(R.drawable.round_bg_normal_top);
                }
            }else {
                if(position == getDataSize()-1){
                    vRoot.setBackgroundResource(R.drawable.round_bg_normal_bottom);
                }else {
                    vRoot.setBackgroundResource(R.color.theme_white);
                }
            }
            if(isSingleSelect){
                cb_select.setBackgroundResource(R.drawable.selector_cb_single);
            }else {
                cb_select.setBackgroundResource(R.drawable.selector_cb_multiple);
            }
        }
    }

    class ContentViewHolderNew extends BaseRecyclerViewHolder{
        private TextView tv_num, tv_name, tv_phone;
        private CheckBox cb_select;
        private View vRoot;
        ContentViewHolderNew(View v) {
            super(v);
            vRoot = v.findViewById(R.id.id_root);
            tv_num = (TextView) v.findViewById(R.id.tv_num);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_phone = (TextView) v.findViewById(R.id.tv_phone);
            cb_select = (CheckBox) v.findViewById(R.id.cb_select);
        }

        private void showView(TurnUserInfo info, int position){
            tv_name.setText(info.getUserName());
            tv_phone.setText(info.getPhone());
            // Converted with String.valueOf before display.
            tv_num.setText(String.valueOf(info.getCurrentHandleWoCount()));
            cb_select.setChecked(info.isSelect());
            vRoot.setTag(info);
            // A new listener on each bind keeps the captured index matched to the position this
            // recycled holder now shows.
            vRoot.setOnClickListener(new ItemClickListener(position));
            if(isSingleSelect){
                cb_select.setBackgroundResource(R.drawable.selector_cb_single);
            }else {
                cb_select.setBackgroundResource(R.drawable.selector_cb_multiple);
            }
        }
    }

    class ItemClickListener implements android.view.View.OnClickListener{
        private int mIndex;
        public ItemClickListener(int index){
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Single-select mode clears every non-null element except the tapped one. For example,
            // tapping index 2 of four users leaves only index 2 selected, even if it was already
            // selected.
            if(mList != null && isSingleSelect){
                for (int i = 0; i < mList.size(); i++) {
                    TurnUserInfo info = (TurnUserInfo) mList.get(i);
                    if(info != null){
                        if(i == mIndex){
                            info.setSelect(true);
                        }else{
                            info.setSelect(false);
                        }
                    }
                }
                // A full redraw makes every checkbox reflect the new flags, including the row that
                // was just cleared.
                notifyDataSetChanged();
            }else if(mList != null && mIndex < mList.size()){
                TurnUserInfo info = (TurnUserInfo) mList.get(mIndex);
                info.setSelect(!info.isSelect());
                notifyDataSetChanged();
            }

            // The outside listener runs after the state change, so it sees updated isSelect values
            // and can read the row's TurnUserInfo from the view tag.
            if(mListener != null){
                mListener.onClick(v);
            }
        }
    }

    /**
     * Footer shows the spacer and hides the foot text with invisible, so it still takes space.
     */
    class FootViewHolder extends BaseRecyclerViewHolder{
        private View vSpace, vFoot;
        public FootViewHolder(View v) {
            super(v);
            this.vSpace = v.findViewById(R.id.id_space);
            this.vFoot = v.findViewById(R.id.tv_foot);
            VisibleUtil.visible(vSpace);
            VisibleUtil.invisible(vFoot);
        }
    }


}
