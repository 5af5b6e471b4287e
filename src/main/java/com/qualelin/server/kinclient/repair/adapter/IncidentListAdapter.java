/*
 * Adapts a list of IncidentInfo records to a ListView, one row per record showing creation time,
 * status text, description and up to three thumbnails. setList replaces the backing list and
 * triggers a redraw, getCount and getItem read that same list, and getView fills a row, reusing a
 * recycled row through the ViewHolder kept in its tag.
 */
package com.qualelin.server.kinclient.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.data.ImageInfo;
import com.qualelin.server.kinclient.repair.data.IncidentInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.VisibleUtil;

import java.util.List;

public class IncidentListAdapter extends BaseAdapter {
    private List<IncidentInfo> mList;
    private Context mContext;

    public IncidentListAdapter(Context context){
        mContext = context;
    }

    /**
     * Passing null empties the adapter, since getCount then reports 0 rows.
     */
    public void setList(List<IncidentInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once, while a recycled row
        // brings its holder back through getTag, which avoids repeated findViewById calls.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_repair, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTime = (TextView) contentView.findViewById(R.id.tv_time);
            viewHolder.tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
            viewHolder.tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
            viewHolder.vPic = contentView.findViewById(R.id.id_photo);
            // There are exactly three thumbnail slots, so images past the third in a record are
            // never shown.
            viewHolder.ivPics = new ImageView[3];
            viewHolder.ivPics[0] = (ImageView) contentView.findViewById(R.id.iv_pic1);
            viewHolder.ivPics[1] = (ImageView) contentView.findViewById(R.id.iv_pic2);
            viewHolder.ivPics[2] = (ImageView) contentView.findViewById(R.id.iv_pic3);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        IncidentInfo item = mList.get(position);
        if (item != null) {
            viewHolder.tvTime.setText(item.getCreateTimeStr());
            viewHolder.tvStatus.setText(item.getWoStatusStr());
            viewHolder.tvDesc.setText(item.getDescription());
            // Each slot is set to visible or gone on every bind because a recycled row may still
            // show images from the record it displayed before.
            if (item.getImgList() != null && item.getImgList().size() != 0){
                VisibleUtil.visible(viewHolder.vPic);
                for (int i = 0;i < viewHolder.ivPics.length;i++){
                    ImageInfo info = null;
                    // A slot shows an image only when the record has a non-null entry at that
                    // index with a non-empty URL; for example, two images with URLs make slots 0
                    // and 1 visible and slot 2 gone.
                    if (i < item.getImgList().size() && ((info = item.getImgList().get(i)) != null) && !TextUtils.isEmpty(info.getUrl())){
                        VisibleUtil.visible(viewHolder.ivPics[i]);
                        GlideUtil.loadImage(mContext,info.getUrl(),viewHolder.ivPics[i],R.drawable.pic_image_placeholder);
                    }else {
                        VisibleUtil.gone(viewHolder.ivPics[i]);
                    }
                }
            }else {
                // With no images the picture area is made invisible rather than gone, so it still
                // takes up its space in the row.
                VisibleUtil.invisible(viewHolder.vPic);
                for (int i = 0;i < viewHolder.ivPics.length;i++){
                    VisibleUtil.gone(viewHolder.ivPics[i]);
                }
            }
        }
        return contentView;
    }

    /**
     * Caches the views of one row so a recycled row can be refilled without searching its layout
     * again.
     */
    public final class ViewHolder {
        private TextView tvTime, tvStatus, tvDesc;
        private View vPic;
        private ImageView[] ivPics;
    }
}
