/*
 * Tests the group-buy share list screen. open() logs a user in, seeds an unshared group with two
 * products, saves the area list locally and waits for ShareListActivity to list the products. One
 * test fills the form field by field, checking each refusal toast, then checks the address and
 * group rows the share writes. The other removes a product and checks the list and the store.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qualelin.guanjia.model.AreaEntity;
import com.qualelin.guanjia.model.source.HomeListRepository;
import com.qualelin.guanjia.ui.activity.ShareListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The group-buy share list: write its introduction and share it; remove a product. */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaShareListTest extends ShopTest {

    /**
     * The id the store gave the group seeded by open(), used to find its rows afterwards.
     */
    private String groupId;

    /** The user's open share list with two products (as adding specs on the detail leaves it), and the areas the home saved. */
    private ShareListActivity open(String userId) {
        loginAs(userId);
        // Gson reads the unquoted keys and single-quoted values leniently. insert returns the
        // stored row, whose generated id is kept.
        groupId = server.store.insert("guanjia_groups", "id", new Gson().fromJson("{userId:'" + userId + "',shared:false}", JsonObject.class))
                .get("id").getAsString();
        // Each string starts with the specId value and carries the other fields. For example the
        // first makes {groupId:'…',specId:'s11',productName:'有机大米 5kg',specName:'5kg',price:69.9}.
        for (String spec : new String[]{"'s11',productName:'有机大米 5kg',specName:'5kg',price:69.9", "'s31',productName:'鲜榨橙汁',specName:'500ml',price:15"}) {
            server.store.insert("guanjia_group_products", "groupProductId",
                    new Gson().fromJson("{groupId:'" + groupId + "',specId:" + spec + "}", JsonObject.class));
        }
        // The stub's area table is parsed into AreaEntity objects and saved as version 2024.1,
        // which gives the zone picker its data.
        List<AreaEntity> areas = new Gson().fromJson(server.store.table("guanjia_areas"), new TypeToken<List<AreaEntity>>() {
        }.getType());
        new HomeListRepository().saveAreaVersionAndInfo("2024.1", areas);
        ShareListActivity screen = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        // The list fills only after the server's answer, so the looper runs until the adapter has
        // rows.
        idleUntil(() -> ((ListView) screen.findViewById(R.id.sh_list)).getAdapter().getCount() > 0);
        return screen;
    }

    /**
     * Opens the picker for the field and submits its default selection.
     */
    private static void pick(TextView field) {
        click(field);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(com.bigkoo.pickerview.R.id.btnSubmit));
    }

    @Test
    public void introductionAddressAndTimesAreSentWithTheShare() {
        ShareListActivity screen = open("g1");
        assertEquals(2, ((ListView) screen.findViewById(R.id.sh_list)).getAdapter().getCount());
        click(screen.findViewById(R.id.sh_submit));
        // With nothing filled in, the title prompt comes first.
        assertEquals("请输入团购标题", toast());

        ((EditText) screen.findViewById(R.id.sh_et_title)).setText("周末大米团");
        // The counter shows the title's length: five characters give "5".
        assertEquals("5", ((TextView) screen.findViewById(R.id.sh_tv_title_size)).getText().toString());
        ((EditText) screen.findViewById(R.id.sh_et_desc)).setText("五常大米，周六自提");
        pick(screen.findViewById(R.id.sh_tv_start_time));
        pick(screen.findViewById(R.id.sh_tv_end_time));
        ((EditText) screen.findViewById(R.id.sh_et_consignee)).setText("李管家");
        ((EditText) screen.findViewById(R.id.sh_et_phone)).setText("13800000002");
        click(screen.findViewById(R.id.sh_submit));
        // With every field but the area filled, the area prompt is shown.
        assertEquals("请选择所在地区", toast());

        click(screen.findViewById(R.id.sh_tv_zone));
        // The zone picker's submit button is found in the activity's decor view rather than in a
        // Dialog. Submitting the default gives the joined province, city and district names.
        click(screen.getWindow().getDecorView().findViewById(com.bigkoo.pickerview.R.id.btnSubmit));
        assertEquals("陕西省西安市雁塔区", ((TextView) screen.findViewById(R.id.sh_tv_zone)).getText().toString());
        ((EditText) screen.findViewById(R.id.sh_et_address)).setText("金茂府一期南门");
        click(screen.findViewById(R.id.sh_submit));

        JsonObject group = server.store.first("guanjia_groups", "id", groupId);
        idleUntil(() -> group.get("shared").getAsBoolean());
        idleUntil(screen::isFinishing); // the cover loaded, the SDK found no WeChat, the screen ends
        // The group's addressId leads to the address row the share created.
        JsonObject address = server.store.first("guanjia_addresses", "id", group.get("addressId").getAsString());
        // The province and city codes 610000 and 610100 come from the saved area entities, and the
        // district is stored by name.
        assertEquals("李管家|13800000002|610000|610100|雁塔区|金茂府一期南门", address.get("contactName").getAsString() + "|"
                + address.get("contactTel").getAsString() + "|" + address.get("procCode").getAsString() + "|"
                + address.get("cityCode").getAsString() + "|" + address.get("districtName").getAsString() + "|"
                + address.get("addr").getAsString());
        assertEquals("周末大米团", group.get("title").getAsString());
        String start = ((TextView) screen.findViewById(R.id.sh_tv_start_time)).getText().toString();
        // The stored start time is the shown text with ":00" appended for the seconds.
        assertEquals(start + ":00", group.get("startTime").getAsString());
    }

    @Test
    public void removedProductLeavesTheListAndTheServer() {
        ShareListActivity screen = open("g2");
        ListView list = screen.findViewById(R.id.sh_list);
        // Builds the first row's view from the adapter and taps its remove control.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_remove));
        // The row leaves the list only after the server's answer.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("移除成功", toast());
        List<JsonObject> left = server.store.find("guanjia_group_products", r -> r.get("groupId").getAsString().equals(groupId));
        assertEquals(1, left.size());
        // The first product was removed, so s31 is the one left.
        assertEquals("s31", left.get(0).get("specId").getAsString());
        // Removing a product starts no other screen.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }
}
