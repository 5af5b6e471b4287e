/*
 * Drives the group-order screens through their UI against ShopTest's server: from the home's
 * my-group entry to the group list, into one group's child orders, and on to one order's detail.
 * The helpers chain: groups() opens the list, page() selects a pager tab and returns that page's
 * RecyclerView, and rows() waits for an expected text and then returns the list's pipe-joined
 * texts. children() builds on groups(). Assertions match those joined texts, so they depend on
 * each row's text views and their order. Shares and exports are checked through the records the
 * server stores.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.qualelin.guanjia.ui.activity.GroupOrderChildListActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderDetailActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderListActivity;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * My group orders by status and search, sharing one, a group's child orders by status,
 * exporting them to WeChat as a file, one order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaGroupOrderTest extends ShopTest {

    /**
     * The group list is reached by clicking the home's tv_my_group entry.
     */
    private static GroupOrderListActivity groups() {
        HomeActivity home = home();
        return open(home, home.findViewById(R.id.tv_my_group), GroupOrderListActivity.class);
    }

    /** The list of the pager's page, once the pages are made. */
    private static RecyclerView page(android.app.Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp_content);
        // The adapter is only set once the pages exist, so the wait must come before
        // setCurrentItem and getPage.
        idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(index);
        // Idling the main looper lets the selected page's fragment create its view; without it
        // getView() could still be null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(index);
        return page.getView().findViewById(R.id.rv_content);
    }

    private static String rows(RecyclerView list, String expected) {
        // The wait looks at the whole window, not only the list, so an empty-state text outside
        // the list (as at the running tab after the search) also ends it.
        idleUntil(() -> shown(list.getRootView()).contains(expected));
        return shown(list);
    }

    @Test
    public void groupOrdersByStatusTabAndConsigneeSearch() {
        GroupOrderListActivity screen = groups();
        String all = rows(page(screen, 0), "TG20240501");
        // Tab 0 holds groups of every status shown here, but TG20240502 must not appear among
        // them.
        assertTrue(all, all.contains("TG20240601|进行中|") && all.contains("TG20990101|未开始|") && !all.contains("TG20240502"));
        // A group row reads code|status|period|orders and products|amount.
        assertTrue(all, all.contains("TG20240501|已结束|2024-05-01 09:00:00 至 2024-05-03 18:00:00|") && all.contains("3单 / 1件商品|294.60|"));
        // Tab 2 holds only running groups, so the finished May group is absent.
        String running = rows(page(screen, 2), "TG20240601");
        assertFalse(running, running.contains("TG20240501"));

        ((SearchView) screen.findViewById(R.id.search_order)).setQuery("物业", true);
        RecyclerView first = page(screen, 0);
        // TG20990101 was already shown before the search, so waiting for TG20240601 to drop out is
        // what proves the filtered list has arrived.
        idleUntil(() -> !shown(first).contains("TG20240601"));
        String found = rows(first, "TG20990101");
        assertFalse(found, found.contains("TG20240601"));
        // No running group matches the search, so tab 2 shows its empty text.
        rows(page(screen, 2), "暂无订单");
    }

    @Test
    public void shareSendsTheGroupToTheServer() {
        GroupOrderListActivity screen = groups();
        RecyclerView list = page(screen, 0);
        rows(list, "TG20240501");
        click(list.getChildAt(0).findViewById(R.id.btn_share));
        idleUntil(() -> !server.store.find("guanjia_shares", r -> true).isEmpty());
        JsonObject share = server.store.find("guanjia_shares", r -> true).get(0);
        // The first row of tab 0 is group grp3, shared for user g1.
        assertEquals("g1|grp3", share.get("userId").getAsString() + "|" + share.get("butlerGroupId").getAsString());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // closed once the cover has loaded
    }

    private static GroupOrderChildListActivity children() {
        GroupOrderListActivity groups = groups();
        RecyclerView list = page(groups, 0);
        rows(list, "TG20240501");
        // newest first: the third is the May group
        return open(groups, list.getChildAt(2), GroupOrderChildListActivity.class);
    }

    @Test
    public void childOrdersOfTheTappedGroupByStatusFromTheTabGrid() {
        GroupOrderChildListActivity screen = children();
        String all = rows(page(screen, 0), "DD20240501001");
        // A child-order row reads code|status|consignee and phone|item count|amount, and the June
        // order belongs to another group.
        assertTrue(all, all.contains("DD20240501001|已完成|张三 13900000001|共3件|154.80|") && all.contains("DD20240502001|已发货|"));
        assertFalse(all, all.contains("DD20240601001"));

        click(screen.findViewById(R.id.iv_order_more));
        GridView grid = screen.findViewById(R.id.gv_tab_list);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_gv_tab).getVisibility());
        // Grid position 2 must both switch the pager to tab 2 and hide the grid again.
        grid.performItemClick(null, 2, 2);
        ViewPager pager = screen.findViewById(R.id.vp_content);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_gv_tab).getVisibility());
        String waiting = rows(page(screen, 2), "DD20240501002");
        assertFalse(waiting, waiting.contains("DD20240501001"));
    }

    /** The file goes to WeChat through its SDK: the phone here has no WeChat, so the share ends with the dialog closed. */
    @Test
    public void exportDownloadsTheGroupsOrdersToAFile() throws Exception {
        GroupOrderChildListActivity screen = children();
        // The export writes a file under FileUtil.PATH, so the storage permissions are granted
        // before the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        click(screen.findViewById(R.id.layout_export));
        idleUntil(() -> !server.store.find("guanjia_exports", r -> true).isEmpty());
        String path = server.store.find("guanjia_exports", r -> true).get(0).get("path").getAsString();
        // The local file takes the last segment of the stored path: a path ending in "/a.csv"
        // becomes FileUtil.PATH + "a.csv".
        File file = new File(FileUtil.PATH + path.substring(path.lastIndexOf('/') + 1));
        // Both the file and the closed dialog are awaited, since the share step follows the
        // download.
        idleUntil(() -> file.isFile() && !ShadowDialog.getLatestDialog().isShowing());
        String orders = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Each exported line starts code,name,phone, and only orders of the tapped group are
        // written.
        assertTrue(orders, orders.contains("DD20240501002,李四,13900000002,") && !orders.contains("DD20240601001"));
    }

    @Test
    public void orderDetailTitledByRefundCommentOrStatus() {
        GroupOrderChildListActivity screen = children();
        RecyclerView list = page(screen, 0);
        rows(list, "DD20240501001");
        GroupOrderDetailActivity detail = open(screen, list.getChildAt(0), GroupOrderDetailActivity.class);
        String shown = rows(detail.findViewById(R.id.rv_content), "实付款");
        // The detail lists address, then each shop with its items (name, spec, price, count), then
        // totals, code and order time.
        assertEquals("张三 13900000001|陕西省西安市雁塔区金茂府一期南门|五常米业|商品信息|有机大米 5kg|5kg|69.90|x2|果园鲜榨||鲜榨橙汁|500ml|15.00|x1|"
                + "共3件商品|实付款 154.80|订单编号 DD20240501001|下单时间 2024-05-01 10:20:00|", shown);
        // finished but not yet commented on: the comment status is the title
        assertEquals("待评价", ((android.widget.TextView) detail.findViewById(R.id.tv_bar_title)).getText().toString());

        // The third child is refunding, and its title is set only after loading, hence the wait.
        GroupOrderDetailActivity refunding = open(screen, list.getChildAt(2), GroupOrderDetailActivity.class);
        idleUntil(() -> "退款中".equals(((android.widget.TextView) refunding.findViewById(R.id.tv_bar_title)).getText().toString()));
    }
}
