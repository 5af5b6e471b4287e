/*
 * Robolectric tests for two screens the older rectification screens open: the filter with its
 * red-line and status choices, and the floor plan list with its marking editor. Each choice screen
 * is opened from its parent, answered back through answer(), and the parent's displayed text or
 * result is checked.
 */
package com.qualelin.server.kinclient.rectify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.InspectImgInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens the older rectification screens open and that were missing: the red-line and
 * status choices of RectifyFilterActivity, and marking a floor plan picked in
 * InspectImgListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RectifyOldScreensTest extends RectifyTest {

    @Test
    public void filterTakesRedLineAndStatusChoices() {
        login();
        RectifyFilterActivity filter = Robolectric.buildActivity(RectifyFilterActivity.class).setup().get();
        // The red-line row opens ChooseRedLineActivity; the yes option shows as 是 in the filter.
        tap(filter, R.id.id_red_line);
        ChooseRedLineActivity redLine = open(filter, ChooseRedLineActivity.class);
        tap(redLine, R.id.tv_option_yes);
        answer(filter, redLine);
        assertEquals("是", text(filter.getWindow().getDecorView(), R.id.tv_red_line));

        tap(filter, R.id.id_status);
        ChooseRectifyStatusActivity status = open(filter, ChooseRectifyStatusActivity.class);
        // The "no" option of the status chooser stands for 待整改 in the filter.
        tap(status, R.id.tv_option_no);
        answer(filter, status);
        assertEquals("待整改", text(filter.getWindow().getDecorView(), R.id.tv_status));
    }

    @Test
    public void floorPlanIsMarkedAndHandedBack() {
        login();
        InspectImgListActivity plans = Robolectric.buildActivity(InspectImgListActivity.class).setup().get();
        RecyclerView rows = list(plans.getWindow().getDecorView());
        // Two floor plans; row 0's shown name is the project name followed by the plan's name.
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("金茂府一期一区总平面图", text(row(rows, 0), R.id.tv_name));
        tap(row(rows, 0).findViewById(R.id.id_item));
        InspectImgEditActivity edit = open(plans, InspectImgEditActivity.class);
        // Confirming before marking the plan is refused with a toast.
        tap(edit, R.id.tv_action_bar_menu);
        awaitToast("请在平面图上标记位置");

        ImageView plan = edit.findViewById(R.id.iv_img);
        // The plan image loads asynchronously; a touch before it appears would have no drawable to
        // mark.
        await(() -> plan.getDrawable() != null);
        // An ACTION_UP at (5, 5) marks a position on the plan, which makes the next confirm
        // succeed.
        plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        tap(edit, R.id.tv_action_bar_menu);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The marked image is handed over through CacheUtil's static temporary bitmap, not through
        // the intent.
        assertNotNull(CacheUtil.getTmpBitmap());
        // Passing the editor's result to the list makes the list set its own result with the
        // picked plan.
        answer(plans, edit);
        InspectImgInfo picked = (InspectImgInfo) shadowOf(plans).getResultIntent().getSerializableExtra("key_inspect_img_info");
        // The returned info holds the plan's own name, without the project prefix shown in the
        // list.
        assertEquals("一区总平面图", picked.getImgName());
        // Clears the static bitmap so that it does not carry over into other tests.
        CacheUtil.setTmpBitmap(null);
    }
}
