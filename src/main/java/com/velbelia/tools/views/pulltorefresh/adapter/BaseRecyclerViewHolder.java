package com.velbelia.tools.views.pulltorefresh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the list adapters' view holders.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
