/*
 * Opens ProductDetailActivity the way the home list does: through startAc with a product the
 * server lists and isHome true. It then checks the detail texts, the full-screen image pager,
 * sharing, and adding a spec to the share list. The share list lives in the server store's
 * guanjia_groups and guanjia_group_products records, and view_home_point shows how many products
 * it holds. Each test logs in as g1 first.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.ui.activity.ImagePagerActivity;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.dialog.ProductDetailSpecProductDialog;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A product's detail, its images full screen, sharing it, adding a spec to the share list. */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaProductTest extends ShopTest {

    @Before
    public void login() {
        loginAs("g1");
    }

    /** The detail as the home list opens it: the product the server listed, from the home. */
    private static ProductDetailActivity open(String productId) {
        // A plain created activity is enough to fire the intent that startAc builds.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).create().get();
        // The stored product record is turned into a ProductEntity through Gson, as a list would
        // pass it.
        ProductEntity product = new Gson().fromJson(server.store.first("guanjia_products", "productId", productId), ProductEntity.class);
        ProductDetailActivity.startAc(home, product, true);
        // The intent startAc started is fed into a new controller for the detail.
        return Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        // Looking up in the decor view finds ids anywhere in the window.
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void detailShowsPriceSalesLabelsSpecsAndTheShareListCount() {
        // An unshared group of g1 holding one product makes the badge count 1.
        JsonObject group = server.store.insert("guanjia_groups", "id", new Gson().fromJson("{userId:'g1',shared:false}", JsonObject.class));
        server.store.insert("guanjia_group_products", "groupProductId", new Gson().fromJson(
                "{groupId:'" + group.get("id").getAsString() + "',specId:'s31',productName:'鲜榨橙汁'}", JsonObject.class));
        ProductDetailActivity detail = open("sp1");
        // The badge shows only once the share-list count has loaded.
        idleUntil(() -> detail.findViewById(R.id.view_home_point).getVisibility() == View.VISIBLE);
        assertEquals("1", text(detail, R.id.view_home_point));
        assertEquals("69.90", text(detail, R.id.tv_price));
        assertEquals("月销120件", text(detail, R.id.tv_sales));
        assertEquals("有机大米 5kg", text(detail, R.id.tv_title));
        // Each label is followed by a space, including the last.
        assertEquals("包邮 产地直供 ", text(detail, R.id.tv_desc));
        // The indicator shows image 1 of the product's 2.
        assertEquals("1/2", text(detail, R.id.tv_indicate));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_spec)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_add_share).getVisibility());

        // a product of another business has no share list
        ProductDetailActivity other = open("sp2");
        // For that product both the add button and the labels are hidden.
        assertEquals(View.GONE, other.findViewById(R.id.btn_add_share).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void bannerImageOpensThePagerAtThatImage() {
        ProductDetailActivity detail = open("sp1");
        // The Banner's first child is its ViewPager.
        ViewPager images = (ViewPager) ((Banner) detail.findViewById(R.id.banner)).getChildAt(0);
        images.setCurrentItem(1);
        assertEquals("2/2", text(detail, R.id.tv_indicate));
        // Clicking the second image opens the pager at that image, so its indicator also reads
        // 2/2.
        click(images.getChildAt(1));

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(pager, R.id.tv_indicate));
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals("1/2", text(pager, R.id.tv_indicate));
    }

    @Test
    public void shareToWechatSaysWechatIsAbsent() {
        ProductDetailActivity detail = open("sp1");
        click(detail.findViewById(R.id.btn_share));
        // The test device has no WeChat, so the share stops at a toast and the server stores no
        // share.
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.find("guanjia_shares", r -> true).isEmpty());
    }

    @Test
    public void chosenSpecGoesOnTheShareList() {
        ProductDetailActivity detail = open("sp1");
        click(detail.findViewById(R.id.btn_add_share));
        View dialog = null;
        // The view of the last spec dialog among the fragments is used.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductDetailSpecProductDialog) {
                dialog = f.getView();
            }
        }
        // The dialog opens on the first spec, with its stock.
        assertEquals("已选：5kg", text(dialog, R.id.tv_spec));
        assertEquals("库存20件", text(dialog, R.id.tv_stock_num));
        // The second chip is the 10kg spec; its price is split into the whole part and the
        // decimals, and its stock has no limit.
        click(((ViewGroup) dialog.findViewById(R.id.id_flow_layout)).getChildAt(1));
        assertEquals("已选：10kg", text(dialog, R.id.tv_spec));
        assertEquals("129", text(dialog, R.id.tv_price));
        assertEquals(".00", text(dialog, R.id.tv_price_decimal));
        assertEquals("当前库存：无上限", text(dialog, R.id.tv_stock_num));

        click(dialog.findViewById(R.id.btn_share));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("加入分享单成功", toast());
        // The spec chosen in the dialog is s12, and it is stored under product sp1.
        JsonObject added = server.store.first("guanjia_group_products", "specId", "s12");
        assertEquals("sp1", added.get("productId").getAsString());
        // The count of products in the group that s12 joined is computed once here, as text to
        // compare with the badge.
        String onList = String.valueOf(server.store.find("guanjia_group_products", r -> r.get("groupId").equals(added.get("groupId"))).size());
        idleUntil(() -> onList.equals(text(detail, R.id.view_home_point)));

        // an unknown spec is refused with the server's word
        detail.toAddShareList("none");
        // The refusal text comes back as a toast, and nothing is stored for the unknown spec.
        idleUntil(() -> "规格不存在".equals(toast()));
        assertNull(server.store.first("guanjia_group_products", "specId", "none"));
    }
}
