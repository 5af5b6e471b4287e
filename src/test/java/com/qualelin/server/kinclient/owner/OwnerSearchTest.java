/*
 * Covers the 业主信息 module: searching for an owner by name, the profile with family, the
 * house-search precondition and the house's bills. The @Before step signs in and loads role r2's
 * modules through ModuleHelper. It waits for STATUS_SUCCESS, flattens the module tree and keeps
 * the first module that ModuleUtil.isOwnerInfo accepts. Every screen built here receives that
 * module as key_module_info. The page helper finds a fragment of a given type at most one manager
 * level deep, and profile builds OwnerDetailActivity from a small OwnerInfo parsed from JSON.
 * text, page and profile are package-visible so other tests in the package can share them.
 */
package com.qualelin.server.kinclient.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.crm.CrmLogin;
import com.qualelin.server.kinclient.module.ModuleHelper;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.qualelin.server.kinclient.module.ModuleUtil;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.qualelin.server.kinclient.owner.fragment.ChargePaidFragment;
import com.qualelin.server.kinclient.owner.fragment.ChargeUnpaidFragment;
import com.qualelin.server.kinclient.owner.fragment.OwnerPortrayalFragment;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 业主信息 on the workbench: find an owner, the profile with family, the house's bills. */
@RunWith(RobolectricTestRunner.class)
public class OwnerSearchTest extends ServerTest {

    /** The workbench module 业主信息 as the app loads it for role 管家 (its child 业主详情 gives three profile pages). */
    private static ModuleInfo module;

    @Before
    public void signIn() {
        CrmLogin.signIn(server);
        ModuleHelper.getInstance().loadModules("r2");
        // loadModules completes later, so its status is polled before the modules are read.
        idleUntil(() -> ModuleHelper.getInstance().getLoadStatus() == ModuleHelper.STATUS_SUCCESS);
        List<ModuleInfo> all = new ArrayList<>();
        // getModuleDepthList fills all from the nested tree, so a nested child module can be found
        // with a flat filter.
        ModuleUtil.getModuleDepthList(ModuleHelper.getInstance().getModules(), all);
        // get() throws when r2 has no owner-info module, which fails setup for every test in the
        // class.
        module = all.stream().filter(ModuleUtil::isOwnerInfo).findFirst().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T page(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Top-level fragments are checked first, then only their direct children; a deeper match
        // is not found and null is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    static OwnerDetailActivity profile(String customerId, String houseId) {
        // Only customerId and houseId are set, and every other OwnerInfo field keeps its default.
        OwnerInfo owner = new Gson().fromJson("{\"customerId\":\"" + customerId + "\",\"houseId\":\"" + houseId + "\"}", OwnerInfo.class);
        Intent intent = new Intent().putExtra("key_owner_info", owner).putExtra("key_module_info", module);
        return Robolectric.buildActivity(OwnerDetailActivity.class, intent).setup().get();
    }

    @Test
    public void ownerFoundByNameOpensProfileWithFamily() {
        OwnerSearchActivity search = Robolectric.buildActivity(OwnerSearchActivity.class,
                new Intent().putExtra("key_module_info", module)).setup().get();
        CrmLogin.tap(search.findViewById(R.id.btn_search));
        // An empty search is refused with a toast before any screen starts.
        assertEquals("请输入业主姓名/手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("陈");
        CrmLogin.tap(search.findViewById(R.id.btn_search));
        // A non-empty term starts OwnerListActivity, and that Intent is replayed to build the list
        // screen.
        Intent toList = shadowOf(search).getNextStartedActivity();
        OwnerListActivity list = Robolectric.buildActivity(OwnerListActivity.class, toList).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        idleUntil(() -> rows.getChildCount() > 0);
        // The name cell joins the name and phone with four spaces, and the term 陈 matches two
        // owners.
        assertEquals("陈业主    13900000001", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals(2, rows.getAdapter().getItemCount());

        CrmLogin.tap(rows.getChildAt(0).findViewById(R.id.id_item));
        Intent toProfile = shadowOf(list).getNextStartedActivity();
        OwnerDetailActivity detail = Robolectric.buildActivity(OwnerDetailActivity.class, toProfile).setup().get();
        // The profile's pages are fragments, so they are reached through page instead of
        // findViewById on the activity.
        View portrayal = page(detail, OwnerPortrayalFragment.class).getView();
        // The portrayal is filled from the server later, so it is read only once tv_name has text.
        idleUntil(() -> text(portrayal, R.id.tv_name).length() > 0);
        assertEquals("网球", text(portrayal, R.id.tv_hobby));
        RecyclerView family = portrayal.findViewById(R.id.id_recycler_family);
        assertEquals("林女士", text(family.getChildAt(0), R.id.tv_name));
        assertEquals("妻子", text(family.getChildAt(0), R.id.tv_relation));
        CrmLogin.tap(family.getChildAt(0).findViewById(R.id.id_item));
        // Tapping a family row starts a screen with the member's id c2 as key_incident_id.
        assertEquals("c2", shadowOf(detail).getNextStartedActivity().getStringExtra("key_incident_id"));
    }

    @Test
    public void houseSearchNeedsARoom() {
        OwnerSearchActivity search = Robolectric.buildActivity(OwnerSearchActivity.class,
                new Intent().putExtra("key_module_info", module)).setup().get();
        CrmLogin.tap(search.findViewById(R.id.tv_house_search));
        // After switching to house search, searching with no room picked shows 请选择房间 instead of
        // starting a list.
        CrmLogin.tap(search.findViewById(R.id.btn_search));
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidAndPaidBillsOfTheHouse() {
        OwnerDetailActivity detail = profile("c1", "h101");
        CrmLogin.tap(detail.findViewById(R.id.tv_charge));
        // The unpaid fragment is attached only after the charge view opens, so the test waits for
        // it before reading its list.
        idleUntil(() -> page(detail, ChargeUnpaidFragment.class) != null);
        RecyclerView unpaid = ((PullToRefreshRecyclerView) page(detail, ChargeUnpaidFragment.class).getView()
                .findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        idleUntil(() -> unpaid.getChildCount() > 0);
        assertEquals(3, unpaid.getAdapter().getItemCount());
        assertEquals("物业服务费", text(unpaid.getChildAt(0), R.id.tv_name));
        // Amounts carry a ¥ sign and two decimals, so 560 shows as ¥560.00.
        assertEquals("¥560.00", text(unpaid.getChildAt(0), R.id.tv_price));

        SmartTabLayout tabs = detail.findViewById(R.id.smart_tab_layout);
        // Tab index 1 switches to the paid list, whose fragment is found and awaited the same way.
        CrmLogin.tap(tabs.getTabAt(1));
        idleUntil(() -> page(detail, ChargePaidFragment.class) != null);
        RecyclerView paid = ((PullToRefreshRecyclerView) page(detail, ChargePaidFragment.class).getView()
                .findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        idleUntil(() -> paid.getChildCount() > 0);
        assertEquals(2, paid.getAdapter().getItemCount());
        // Only the month prefix of the first paid row's date is checked, so the day and time may
        // vary.
        assertTrue(text(paid.getChildAt(0), R.id.tv_date).contains("2026-10"));
    }
}
