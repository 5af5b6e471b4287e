/*
 * Starts HomeActivity with phone, productId and userName extras, or hosts CmkjHomeFragment in a
 * bare AppCompatActivity with the same keys as arguments, then reads the home list's texts. Its
 * own shown() lays the list out at a fixed size and flattens every TextView beneath it into
 * pipe-joined text, so only rows that fit in 4000 px are read. Effects on the server are checked
 * in its store: the token the login leaves, and the account made for an unknown phone.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.fragment.CmkjHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The workbench opens the shop's home with the staff user's phone, project and name;
 * the same home as a fragment (hosted by nothing in the tree: a bare activity does, with its arguments).
 */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaHomeTest extends ShopTest {

    private HomeActivity open(String phone, String productId, String userName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("productId", productId).putExtra("phone", phone).putExtra("userName", userName);
        // setup() drives the activity through create, start and resume, so the login starts before
        // the test waits.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The texts the list shows once laid out on a 1080 x 4000 screen. */
    private static String shown(RecyclerView list) {
        // Exact measure specs and a layout pass are needed for the RecyclerView to create its row
        // views; without them it has no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /**
     * Depth first: a TextView (an EditText too) gives its text and a "|" and stops there, a
     * ViewGroup joins its children's results, and any other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void workbenchOpensShopWithStaffUserAndHotProducts() {
        HomeActivity home = open("13800000002", "p1", "李管家");
        RecyclerView list = home.findViewById(R.id.rv_content);
        idleUntil(() -> shown(list).contains("有机大米 5kg"));
        String shown = shown(list);
        assertTrue(shown, shown.contains("李管家"));
        assertTrue(shown, shown.contains("有机大米 5kg") && shown.contains("家庭保洁 2小时"));
        // Products not on the hot list must not be shown.
        assertTrue(shown, !shown.contains("鲜榨橙汁") && !shown.contains("洗衣服务"));
        // the signed staff login left a token for the user
        assertEquals("g1", server.store.first("guanjia_tokens", "token", new AppRepository().getToken()).get("userId").getAsString());
    }

    @Test
    public void unknownStaffPhoneGetsAnAccountAndMissingExtrasStopTheLogin() {
        HomeActivity home = open("13800000009", "p2", "新管家");
        RecyclerView list = home.findViewById(R.id.rv_content);
        idleUntil(() -> shown(list).contains("新管家"));
        // The unknown phone gets a user whose nickname is the userName extra.
        assertEquals("新管家", server.store.first("guanjia_users", "mobilePhone", "13800000009").get("nickname").getAsString());

        HomeActivity empty = open(null, "p1", "李管家");
        // With no phone the login never runs and the error tip shows instead.
        assertEquals("手机号或项目id不能为空", ((TextView) empty.findViewById(R.id.tv_error_tip)).getText().toString());
    }

    @Test
    public void homeFragmentLogsInAndShowsTheSameRows() {
        Bundle args = new Bundle();
        args.putString("phone", "13800000002");
        args.putString("productId", "p1");
        args.putString("userName", "李管家");
        CmkjHomeFragment fragment = new CmkjHomeFragment();
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its rv_content is found in the host's window on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_content);
        idleUntil(() -> shown(list).contains("有机大米 5kg"));
        assertTrue(shown(list).contains("李管家"));
        // Once rows are shown the loading view is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.layout_loading).getVisibility());
    }
}
