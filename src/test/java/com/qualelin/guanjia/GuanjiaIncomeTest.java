/*
 * Opens the achievement and income screens from the home and checks their texts against the test
 * server's data. income() seeds two commission records for the current month, once per server, and
 * opens MyIncomeActivity; both income tests start from it. Because the month comes from
 * YearMonth.now(), the expected strings embed the current month next to the fixed older months
 * 2024-05 and 2024-04.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.qualelin.guanjia.ui.activity.AchievementActivity;
import com.qualelin.guanjia.ui.activity.HistoryIncomeActivity;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.activity.IncomeDetailActivity;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.shehuan.nicedialog.NiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.YearMonth;

/** My monthly achievement; my income with its tabs; the income history and one month's detail. */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaIncomeTest extends ShopTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void achievementRowOpensTheMonthsLevelAndTotals() {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.rv_content);
        View achievement = list.findViewById(R.id.tv_share_num);
        // The achievement row is the parent of tv_share_num in the home list, and clicking that
        // row opens the screen.
        AchievementActivity screen = open(home, (View) achievement.getParent(), AchievementActivity.class);
        // The content only becomes visible after the data arrives.
        idleUntil(() -> screen.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("5/20", text(screen, R.id.tv_progress));
        // The two numbers agree: 20 needed minus 5 done leaves 15.
        assertEquals("15", text(screen, R.id.tv_need_order_num));
        assertEquals("初级品鉴官|中级品鉴官|12件|5个|368.50元|40次", text(screen, R.id.tv_title_level) + "|" + text(screen, R.id.tv_next_level)
                + "|" + text(screen, R.id.tv_share_num) + "|" + text(screen, R.id.tv_order_num) + "|" + text(screen, R.id.tv_price)
                + "|" + text(screen, R.id.tv_click_num));
    }

    /** This month's commission: one paid order of 10.00, one expected of two products. */
    private static MyIncomeActivity income() {
        // YearMonth prints as year-month, which matches both the months field and the start of
        // createTime below.
        String month = YearMonth.now().toString();
        // once per server (it lives for the class)
        if (server.store.first("guanjia_incomes", "orderCode", "DD1") == null) {
        // DD1 is paid (remindStatus '1') and gives 10; DD2 is expected (remindStatus '0') with two
        // product lines.
        server.store.insert("guanjia_incomes", "id", new Gson().fromJson("{userId:'g1',months:'" + month + "',remindStatus:'1',"
                + "orderCode:'DD1',createTime:'" + month + "-02 10:00:00',productOrderDetailsVoList:[{productName:'有机大米 5kg',quantity:1,remindAmount:10}]}", JsonObject.class));
        server.store.insert("guanjia_incomes", "id", new Gson().fromJson("{userId:'g1',months:'" + month + "',remindStatus:'0',"
                + "orderCode:'DD2',createTime:'" + month + "-03 10:00:00',productOrderDetailsVoList:[{productName:'有机大米 5kg',quantity:2,remindAmount:4},"
                + "{productName:'鲜榨橙汁',quantity:1,remindAmount:1.5}]}", JsonObject.class));
        }
        HomeActivity home = home();
        MyIncomeActivity screen = open(home, home.findViewById(R.id.tv_my_income), MyIncomeActivity.class);
        idleUntil(() -> !text(screen, R.id.tv_total_income).isEmpty());
        return screen;
    }

    @Test
    public void incomeSumsAndTabsAndAnOrdersProducts() {
        MyIncomeActivity screen = income();
        assertEquals("10.00|40.96|5.50", text(screen, R.id.tv_this_month_income) + "|" + text(screen, R.id.tv_total_income)
                + "|" + text(screen, R.id.tv_expect_income));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Page 0 is the expected-income tab, so only DD2 is listed there.
        Fragment expected = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0);
        RecyclerView list = expected.getView().findViewById(R.id.rv_content);
        idleUntil(() -> shown(list).contains("DD2"));
        // The quantities 2 + 1 give the 3 items shown in DD2's row.
        assertTrue(shown(list), shown(list).contains("共3件商品|DD2  " + YearMonth.now() + "-03 10:00:00|5.50|预计收益|"));

        click(list.getChildAt(0));
        NiceDialog dialog = null;
        // The last NiceDialog among the fragments is the one the row click opened.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NiceDialog) {
                dialog = (NiceDialog) f;
            }
        }
        // DD2 has two product lines, so the dialog lists two.
        assertEquals(2, ((ListView) dialog.getView().findViewById(R.id.lv_shop)).getAdapter().getCount());

        // Page 1 holds the paid orders, where DD1 shows with its product.
        pager.setCurrentItem(1);
        RecyclerView paid = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView().findViewById(R.id.rv_content);
        idleUntil(() -> shown(paid).contains("有机大米 5kg|DD1"));
    }

    @Test
    public void historyListsPaidMonthsAndAMonthsDetail() {
        MyIncomeActivity income = income();
        HistoryIncomeActivity history = open(income, income.findViewById(R.id.layout_history_income), HistoryIncomeActivity.class);
        RecyclerView months = history.findViewById(R.id.rv_content);
        // Months are newest first, each as month|sum, with the seeded month at the top.
        assertTrue(shown(months).startsWith(YearMonth.now() + "|10.00|2024-05|15.48|2024-04|15.48|"));

        // Child 1 is the 2024-05 row.
        IncomeDetailActivity detail = open(history, months.getChildAt(1), IncomeDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_content);
        idleUntil(() -> shown(list).contains("DD20240501001"));
        assertTrue(shown(list).startsWith("2024-05|15.48|共3件商品|DD20240501001  2024-05-01 10:20:00|15.48|已到账|"));
    }
}
