/*
 * Loads categories through ProductListPresenter with an inline view that collects them. It then
 * hosts ProductListFragment in a bare activity with the clazz, typeId and productName arguments
 * and reads product titles from its grid. With categories, the fragment shows a tag list that
 * switches category. With null categories, the typeId and name pick the products and the tag list
 * is gone. Each test logs in as g1 first.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.presenter.ProductListPresenter;
import com.qualelin.guanjia.presenter.contract.ProductListContract;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.fragment.ProductListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The category list, and a category's products with its sub-category tags. Nothing in
 * the tree hosts the fragment: a bare activity does, with the arguments it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaProductListTest extends ShopTest {

    @Before
    public void login() {
        loginAs("g1");
    }

    private static AppCompatActivity host(List<ClazzEntity> clazz, String typeId, String productName) {
        Bundle args = new Bundle();
        // The List is cast to Serializable for the Bundle; the ArrayList passed in is one, and
        // null is allowed.
        args.putSerializable("clazz", (Serializable) clazz);
        args.putSerializable("typeId", typeId);
        args.putSerializable("productName", productName);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow creates the fragment's views before host() returns, so callers can find
        // rv_content straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The grid's product names once laid out. */
    private static String shown(RecyclerView grid) {
        // Laying out at 1080 x 1920 makes the grid create its item views; only items in that area
        // are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            // Item views without tv_title add nothing.
            if (title != null) {
                out.append(title.getText()).append('|');
            }
        }
        return out.toString();
    }

    @Test
    public void categoriesThenTheirProductsAndATagSwitchesCategory() {
        List<ClazzEntity> clazz = new ArrayList<>();
        ProductListPresenter presenter = new ProductListPresenter();
        presenter.attachView(new ProductListContract.View() {
            @Override
            public void showProjectList(List<ClazzEntity> data) {
                clazz.addAll(data);
            }

            @Override
            public void showError(String errorMsg) {
            }
        });
        presenter.getProjectList();
        // The server lists three categories, and the fragment opens on the first.
        idleUntil(() -> clazz.size() == 3);

        AppCompatActivity host = host(clazz, null, null);
        RecyclerView grid = host.findViewById(R.id.rv_content);
        // equals, not contains: the first category has exactly this one product.
        idleUntil(() -> shown(grid).equals("有机大米 5kg|"));
        RecyclerView tags = host.findViewById(R.id.rv_tag);
        // The tags are laid out only so that getChildAt(1) exists before the click.
        shown(tags);
        click(tags.getChildAt(1));
        idleUntil(() -> shown(grid).equals("鲜榨橙汁|"));

        click(grid.getChildAt(0));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default is true, so the check fails both when the extra is missing and when it is
        // true.
        assertFalse(detail.getBooleanExtra("isHome", true));
    }

    @Test
    public void withoutCategoriesTheBusinessAndNameChooseTheProducts() {
        // No categories: the business id and a name fragment together choose a single product.
        AppCompatActivity host = host(null, "BS000016", "橙");
        RecyclerView grid = host.findViewById(R.id.rv_content);
        idleUntil(() -> shown(grid).equals("鲜榨橙汁|"));
        assertEquals(View.GONE, host.findViewById(R.id.rv_tag).getVisibility());
    }
}
