/*
 * Binds a flat list of address-hierarchy entries to list rows. The entries can be buildings,
 * units, floors, houses and blocks from BuildInfo and its nested types, and each row shows a name,
 * a child arrow and a checkbox. getView chooses the text, arrow and check state from each entry's
 * runtime type. Row taps go to the caller's listener, which gets the entry attached to the row. In
 * pick mode, a separate select control runs ItemClickListener, which writes a single selection
 * into the entries and redraws.
 */
package com.qualelin.server.kinclient.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.velbelia.tools.utils.VisibleUtil;

import java.util.List;

public class IncidentAddrAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds entries of mixed types side by side. Only BuildInfo, UnitInfo, FloorInfo, HouseInfo
     * and BlockInfo instances get their text and check state set.
     */
    private List<?> mList;
    private View.OnClickListener mListener;
    /**
     * When true, house rows show the city, project, building and house names joined with no
     * separator, instead of the house name alone.
     */
    private boolean isHomeArea = false;
    /**
     * When true, every row shows its select control, and tapping that control makes the row the
     * selected entry.
     */
    private boolean isPick = false;

    public IncidentAddrAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference, so the selection flags that ItemClickListener sets are
     * written into the caller's own objects.
     */
    public void setList(List<?> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<?> getList() {
        return mList;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Neither flag setter refreshes the list. A new value shows only when rows are bound again,
     * for example after setList.
     */
    public void setHomeArea(boolean isHome) {
        isHomeArea = isHome;
    }

    public void setIsPick(boolean isPick) {
        this.isPick = isPick;
    }

    @Override
    public int getCount() {
        if (null == mList) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (null == mList) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in the default tag, so the findViewById
        // lookups run only when a row is first inflated.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_incident_addr, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_child = (ImageView) convertView.findViewById(R.id.iv_child);
            holder.v_select = convertView.findViewById(R.id.id_select);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object object = mList.get(position);
        // The arrow is hidden first because the row may be recycled from one that showed it. Each
        // branch shows it again only when that entry's child list is non-empty, so a building with
        // no units gets no arrow.
        VisibleUtil.gone(holder.iv_child);
        if (object instanceof BuildInfo) {
            BuildInfo info = (BuildInfo) object;
            holder.tv_name.setText(info.getBuildName());
            if (null != info.getUnitInfoVos() && info.getUnitInfoVos().size() > 0) {
                VisibleUtil.visible(holder.iv_child);
            }
            holder.cb_select.setChecked(info.isSelect());
        } else if (object instanceof BuildInfo.UnitInfo) {
            BuildInfo.UnitInfo info = (BuildInfo.UnitInfo) object;
            holder.tv_name.setText(info.getUnitName());
            if (null != info.getFloorInfoVos() && info.getFloorInfoVos().size() > 0) {
                VisibleUtil.visible(holder.iv_child);
            }
            holder.cb_select.setChecked(info.isSelect());
        } else if (object instanceof BuildInfo.FloorInfo) {
            BuildInfo.FloorInfo info = (BuildInfo.FloorInfo) object;
            holder.tv_name.setText(info.getFloorName());
            if (null != info.getHouseInfoVos() && info.getHouseInfoVos().size() > 0) {
                VisibleUtil.visible(holder.iv_child);
            }
            holder.cb_select.setChecked(info.isSelect());
        } else if (object instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo info = (BuildInfo.HouseInfo) object;
            if (isHomeArea) {
                holder.tv_name.setText(info.getCityName() + info.getProjectName() + info.getBuildName() + info.getHouseName());
            } else {
                holder.tv_name.setText(info.getHouseName());
            }
            // A house row shows the arrow whatever its contents.
            VisibleUtil.visible(holder.iv_child);
            holder.cb_select.setChecked(info.isSelect());
        } else if (object instanceof BuildInfo.BlockInfo) {
            BuildInfo.BlockInfo info = (BuildInfo.BlockInfo) object;
            holder.tv_name.setText(info.getBlockName());
            if (null != info.getBuildInfoVos() && info.getBuildInfoVos().size() > 0) {
                VisibleUtil.visible(holder.iv_child);
            }
            holder.cb_select.setChecked(info.isSelect());
        }

        // The entry is stored under the tag_second key, not the default tag, so the ViewHolder
        // stays in place. The shared listener gets this view and can read the tapped entry from
        // it.
        convertView.setOnClickListener(mListener);
        convertView.setTag(R.id.tag_second, object);

        if (isPick) {
            VisibleUtil.visible(holder.v_select);
            holder.v_select.setTag(object);
            // A new listener is made on each bind, so its captured position matches the entry this
            // recycled row now shows.
            holder.v_select.setOnClickListener(new ItemClickListener(position));
        } else {
            VisibleUtil.gone(holder.v_select);
        }
        return convertView;
    }

    /**
     * Marks the entry at the stored index as selected and clears every other entry of the five
     * known types. With three units and a tap on index 1, units 0 and 2 become unselected and unit
     * 1 selected. notifyDataSetChanged then redraws the checkboxes from those flags.
     */
    class ItemClickListener implements View.OnClickListener {
        private int mIndex;

        public ItemClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            if (null != mList) {
                for (int i = 0; i < mList.size(); i++) {
                    Object object = mList.get(i);
                    if (object instanceof BuildInfo) {
                        BuildInfo build = (BuildInfo) object;
                        if (null != build) {
                            if (i == mIndex) {
                                build.setSelect(true);
                            } else {
                                build.setSelect(false);
                            }
                        }
                    } else if (object instanceof BuildInfo.UnitInfo) {
                        BuildInfo.UnitInfo unit = (BuildInfo.UnitInfo) object;
                        if (null != unit) {
                            if (i == mIndex) {
                                unit.setSelect(true);
                            } else {
                                unit.setSelect(false);
                            }
                        }
                    } else if (object instanceof BuildInfo.FloorInfo) {
                        BuildInfo.FloorInfo floor = (BuildInfo.FloorInfo) object;
                        if (null != floor) {
                            if (i == mIndex) {
                                floor.setSelect(true);
                            } else {
                                floor.setSelect(false);
                            }
                        }
                    } else if (object instanceof BuildInfo.HouseInfo) {
                        BuildInfo.HouseInfo house = (BuildInfo.HouseInfo) object;
                        if (null != house) {
                            if (i == mIndex) {
                                house.setSelect(true);
                            } else {
                                house.setSelect(false);
                            }
                        }
                    } else if (object instanceof BuildInfo.BlockInfo) {
                        BuildInfo.BlockInfo block = (BuildInfo.BlockInfo) object;
                        if (null != block) {
                            if (i == mIndex) {
                                block.setSelect(true);
                            } else {
                                block.setSelect(false);
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches a row's child views so that getView skips the lookups when it rebinds a recycled row.
     */
    public final class ViewHolder {
        private TextView tv_name;
        private ImageView iv_child;
        private View v_select;
        private CheckBox cb_select;
    }
}
