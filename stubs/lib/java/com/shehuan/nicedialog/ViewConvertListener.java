package com.shehuan.nicedialog;

/**
 * Stand-in for NiceDialog's com.shehuan.nicedialog.ViewConvertListener (NiceDialog 1.1, served
 * only by JitPack): binds the views of a NiceDialog's layout when the dialog creates them.
 */
public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
