/*
 * Handles list tags during Html.fromHtml by editing the output as each tag opens and closes. A
 * stack holds one entry per open list, so nested lists keep separate counters. An <li> inside an
 * <ol> gets "n. " text. Any other <li>, including one outside a list, records where it starts and
 * gets a BulletSpan when it closes.
 */
package com.velbelia.tools.views.richtext;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The list tags Html.fromHtml leaves out: each <li> of a <ul> gets a bullet in the text's colour,
 * each <li> of an <ol> its number.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final int mColor;
    private final int mGap;
    /** Per open list: -1 for <ul>, else the last number given in the <ol>. */
    private final Deque<int[]> mLists = new ArrayDeque<>();
    /**
     * Start offset of the current bulleted item, or -1 when no bullet is pending.
     */
    private int mItemStart = -1;

    public HtmlTagHandler(Activity context, ColorStateList textColors, float textSize) {
        // Without a text colour, the bullets use a fixed opaque colour.
        mColor = textColors == null ? 0xff333333 : textColors.getDefaultColor();
        // The gap between bullet and text is half the text size, rounded: 15 px text gives 8 px.
        mGap = Math.round(textSize / 2);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) {
            if (opening) {
                // An int[] serves as a mutable box, so ++list[0] updates the counter in place on
                // the stack.
                mLists.push(new int[]{"ul".equalsIgnoreCase(tag) ? -1 : 0});
            } else if (!mLists.isEmpty()) {
                mLists.pop();
            }
        } else if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                // Starts each item on its own line, without adding a blank line when the text
                // already ends in a newline.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                int[] list = mLists.peek();
                if (list != null && list[0] >= 0) {
                    // For the second item of an <ol>, the counter goes from 1 to 2 and "2. " is
                    // appended.
                    output.append(String.valueOf(++list[0])).append(". ");
                    mItemStart = -1;
                } else {
                    mItemStart = output.length();
                }
            } else {
                // The bounds check skips an empty item, whose span would cover no text.
                if (mItemStart >= 0 && mItemStart < output.length()) {
                    output.setSpan(new BulletSpan(mGap, mColor), mItemStart, output.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mItemStart = -1;
                output.append('\n');
            }
        }
    }
}
