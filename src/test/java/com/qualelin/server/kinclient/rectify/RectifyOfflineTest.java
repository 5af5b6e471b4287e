/*
 * Robolectric tests for the offline rectification flow: data downloaded through the cache screen,
 * work done with the network off, and the queued work uploaded through the submit screen.
 * download() fills UserCacheUtil's base and business caches for project p1 and upload() sends
 * every queued group from one tab. Each test logs in, downloads, turns the network off with
 * setOnline(false), works on a tab, then turns it back on and checks the stub server's rf_items.
 * The shared status() helper reads the progress dialog, so each wait depends on the latest dialog
 * being the cache or submit screen's.
 */
package com.qualelin.server.kinclient.rectify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.home.fragment.InspectNewFragment;
import com.qualelin.server.kinclient.home.fragment.RectifyNewFragment;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.utils.UserCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * 缓存整改数据 and 提交整改数据: the data downloaded for offline use, a finding registered and an item
 * rectified without a network, and both uploaded once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class RectifyOfflineTest extends RectifyTest {

    /** 缓存基础数据, then the pending items of 工程质量. */
    private static CacheRectifyNewActivity download() {
        // The cache screen lists five classifications; row 2 is 工程质量 (id rc1).
        CacheRectifyNewActivity cache = Robolectric.buildActivity(CacheRectifyNewActivity.class).setup().get();
        RecyclerView rows = list(cache.getWindow().getDecorView());
        await(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("工程质量", text(row(rows, 2), R.id.tv_name));

        // The action bar menu caches the base data: check items per classification, the house tree
        // and the responsible parties, each stored under its own key.
        tap(cache, R.id.tv_action_bar_menu);
        await(() -> "缓存成功".equals(status()));
        assertTrue(UserCacheUtil.getRectifyBase("p1", "content_rc111").contains("墙面无空鼓开裂"));
        assertTrue(UserCacheUtil.getRectifyBase("p1", "house_tree").contains("\"houseId\":\"h101\""));
        assertTrue(UserCacheUtil.getRectifyBase("p1", "responsible_list").contains("物业工程部"));

        // Caching business data needs a selected classification, so submitting with none is
        // refused first.
        tap(cache, R.id.btn_submit);
        awaitToast("请选择缓存数据");
        tap(row(rows, 2).findViewById(R.id.id_item));
        tap(cache, R.id.btn_submit);
        // The wait also requires ri1's detail entry to be non-empty, because the success status
        // can show before every detail is stored.
        await(() -> "缓存成功".equals(status()) && !"".equals(UserCacheUtil.getRectifyBusiness("p1", "rectify_detail_ri1")));
        assertTrue(UserCacheUtil.getRectifyBusiness("p1", "rectify_list_rc1").contains("ZG00001"));
        return cache;
    }

    /**
     * Text of the latest dialog's info view, where the cache and submit screens report progress.
     */
    private static String status() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_info)).getText().toString();
    }

    /** 提交整改数据 on a tab (0 巡查, 1 整改): all groups selected and submitted. */
    private static CacheSubmitNewActivity upload(boolean rectify) {
        // The screen opens on the inspection tab; tv_rectify switches to the rectification tab.
        CacheSubmitNewActivity submit = Robolectric.buildActivity(CacheSubmitNewActivity.class).setup().get();
        if (rectify) {
            tap(submit, R.id.tv_rectify);
        }
        RecyclerView groups = list(submit.getWindow().getDecorView());
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("工程质量", text(row(groups, 0), R.id.tv_name));
        // cb_all selects every group before the submit, so the whole queue is sent.
        tap(submit, R.id.cb_all);
        tap(submit, R.id.tv_submit);
        await(() -> "缓存数据提交成功".equals(status()));
        return submit;
    }

    @Test
    public void findingRegisteredOfflineIsUploadedLater() throws Exception {
        login();
        download();
        setOnline(false);
        InspectNewFragment tab = showTab(InspectNewFragment.class);
        InspectRegisterTest.pickPlace(tab);
        InspectRegisterTest.pickClassify(tab);
        RecyclerView contents = tab.getView().findViewById(R.id.id_recycler);
        // Offline the content list comes from the cache and has no footer row, so it holds exactly
        // the two check items.
        assertEquals(2, contents.getAdapter().getItemCount());
        // Row 1 this time, so the stored finding should name check item ct2.
        tap(row(contents, 1).findViewById(R.id.tv_no));
        InspectNewActivity inspect = open(tab.getActivity(), InspectNewActivity.class);
        ((EditText) inspect.findViewById(R.id.et_content)).setText("卧室墙面渗水");
        addPhoto(inspect, R.id.iv_pic1);
        tap(inspect, R.id.id_responsible);
        ResponsibleListActivity responsible = open(inspect, ResponsibleListActivity.class);
        // Row 1 of the cached responsible list is m2, as checked after the upload.
        tap(row(list(responsible.getWindow().getDecorView()), 1));
        answer(inspect, responsible);
        tap(inspect, R.id.tv_submit);
        awaitToast("录入数据已缓存");
        List<String> queued = UserCacheUtil.getInspectSubmit("p1");
        assertEquals(1, queued.size());
        // Nothing reaches the server while offline; the finding waits as one queued entry.
        assertTrue(server.store.find("rf_items", r -> "卧室墙面渗水".equals(r.get("rectifyContent").getAsString())).isEmpty());

        setOnline(true);
        CacheSubmitNewActivity submit = upload(false);
        List<JsonObject> items = server.store.find("rf_items", r -> "卧室墙面渗水".equals(r.get("rectifyContent").getAsString()));
        assertEquals(1, items.size());
        assertEquals("m2", items.get(0).get("responsibleId").getAsString());
        assertEquals("ct2", items.get(0).get("rectifyContentId").getAsString());
        // The cached local photo is uploaded first, so the stored image is a server URL.
        assertTrue(items.get(0).getAsJsonArray("imgList").get(0).getAsString().startsWith(server.url()));
        CacheInspectInfo sent = new Gson().fromJson(UserCacheUtil.getInspectSubmit("p1").get(0), CacheInspectInfo.class);
        // The queued entry stays after the upload, with isSubmit "1", which is why the record
        // screen below can still list it.
        assertEquals("1", sent.getIsSubmit());

        // 提交记录 lists it; clearing removes it
        tap(submit, R.id.tv_action_bar_menu);
        CacheRecordActivity records = open(submit, CacheRecordActivity.class);
        RecyclerView rows = list(records.getWindow().getDecorView());
        assertEquals("墙面平整无污渍", text(row(rows, 0), R.id.tv_name));
        assertEquals("位置：金茂府一期一区-1栋-1单元-101", text(row(rows, 0), R.id.tv_addr));
        // The record screen shows two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        tap(records, R.id.btn_submit);
        // Clearing asks for confirmation; confirming empties the inspection queue for p1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertTrue(UserCacheUtil.getInspectSubmit("p1").isEmpty());
    }

    @Test
    public void pendingItemsCachedAgainAreAllStored() throws Exception {
        login();
        String photo = server.url() + "/oss/plan?id=plan1";
        // ri1 carries the same photo URL twice, and both ri1 and ri2 are set pending so that both
        // are among the cached items.
        item("ri1").getAsJsonArray("imgList").add(photo);
        item("ri1").getAsJsonArray("imgList").add(photo);
        item("ri1").addProperty("rectifyStatus", "0");
        item("ri2").addProperty("rectifyStatus", "0");
        CacheRectifyNewActivity cache = download();
        // the photo is in the image loader's memory now, so its loads report back at once
        tap(cache, R.id.btn_submit);
        await(() -> "缓存成功".equals(status()) && !"".equals(UserCacheUtil.getRectifyBusiness("p1", "rectify_detail_ri1"))
                && !"".equals(UserCacheUtil.getRectifyBusiness("p1", "rectify_detail_ri2")));
        // any answer still on its way arrives too
        long settled = System.currentTimeMillis() + 1_000;
        await(() -> System.currentTimeMillis() > settled);
        com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo detail = new Gson().fromJson(
                UserCacheUtil.getRectifyBusiness("p1", "rectify_detail_ri1"), com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo.class);
        // Index 1 holds the second copy of the duplicated URL; it must also be a local file, not
        // left unsaved.
        assertTrue(new java.io.File(detail.getImgList().get(1)).isFile());
    }

    @Test
    public void itemRectifiedOfflineIsUploadedLater() throws Exception {
        login();
        item("ri1").getAsJsonArray("imgList").add(server.url() + "/oss/plan?id=plan1");
        download();
        // the item's photo was saved as a local file for the offline detail
        String photo = new Gson().fromJson(UserCacheUtil.getRectifyBusiness("p1", "rectify_detail_ri1"),
                com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo.class).getImgList().get(0);
        assertTrue(new java.io.File(photo).isFile());
        setOnline(false);
        RectifyNewFragment tab = showTab(RectifyNewFragment.class);
        RecyclerView list = list(tab.getView());
        await(() -> list.getAdapter().getItemCount() > 1);
        // The order of the offline rows is not fixed, so the row holding ZG00001 is found by its
        // code.
        int row = "ZG00001".equals(text(row(list, 0), R.id.tv_code)) ? 0 : 1;
        tap(row(list, row).findViewById(R.id.id_item));
        RectifyDetailNewActivity detail = open(tab.getActivity(), RectifyDetailNewActivity.class);
        View d = detail.getWindow().getDecorView();
        assertEquals("ZG00001", text(d, R.id.tv_code));
        // The other-records menu is hidden offline, unlike the online detail in RectifyResultTest.
        assertEquals(View.GONE, d.findViewById(R.id.tv_action_bar_menu).getVisibility());
        tap(detail, R.id.btn_submit);
        RectifyNewActivity rectify = open(detail, RectifyNewActivity.class);
        addPhoto(rectify, R.id.iv_pic1);
        tap(rectify, R.id.tv_submit);
        awaitToast("录入数据已缓存");
        assertEquals(1, UserCacheUtil.getRectifySubmit("p1").size());
        // The rectified item leaves the cached pending list for rc1.
        assertTrue(!UserCacheUtil.getRectifyBusiness("p1", "rectify_list_rc1").contains("ZG00001"));
        List<RectifyClassifyInfo> classifies = new Gson().fromJson(UserCacheUtil.getRectifyBusiness("p1", "rectify_classify_"),
                new TypeToken<List<RectifyClassifyInfo>>() { }.getType());
        // The cached classification count for rc1 drops by one: the server's pending rc1 items
        // minus this one, while the server itself still shows ri1 pending.
        assertEquals(server.store.find("rf_items", r -> "rc1".equals(r.get("classifyOneId").getAsString())
                && "0".equals(r.get("rectifyStatus").getAsString())).size() - 1, classifies.get(0).getAfterRectifyNum());
        assertEquals("0", item("ri1").get("rectifyStatus").getAsString());

        setOnline(true);
        upload(true);
        // After the rectification tab is uploaded, ri1 is rectified on the server with one result
        // photo.
        assertEquals("1", item("ri1").get("rectifyStatus").getAsString());
        assertEquals(1, item("ri1").getAsJsonArray("resultImgList").size());
    }
}
