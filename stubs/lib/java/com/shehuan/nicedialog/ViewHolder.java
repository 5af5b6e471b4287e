package com.shehuan.nicedialog;

import android.view.View;

/**
 * Stand-in for NiceDialog's com.shehuan.nicedialog.ViewHolder (NiceDialog 1.1, served only by
 * JitPack): finds the views of a dialog's layout for its convertView.
 */
public class ViewHolder {
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) convertView.findViewById(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
