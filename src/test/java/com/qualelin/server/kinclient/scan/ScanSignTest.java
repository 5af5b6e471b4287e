/*
 * Drives the scan sign-in screens under Robolectric against the test server held by the base
 * class, checking what each screen shows and what lands in the server's sign_records table or in
 * the local sign cache. Small helpers build a SignResultActivity from a scan intent, read text
 * views, query records by their code URL and read the cached list under codeSigns. The offline
 * test points the server URL at a closed port and restores it in a finally block, so later tests
 * reach the server again. The date test seeds eleven records, pages them with a synthetic drag and
 * narrows them through the date picker's wheels.
 */
package com.qualelin.server.kinclient.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.FlowScreens;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.scan.data.SignRecordInfo;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Scan sign-in: the scan, its result, sign-ins cached while offline, the records by date. */
@RunWith(RobolectricTestRunner.class)
public class ScanSignTest extends FlowScreens {

    /**
     * Scanned text for a point the server accepts; the first test feeds it back as the capture
     * result and then finds its stored record by this exact URL.
     */
    private static final String LOBBY = "https://robot.property.example/h5/point?pointId=P001";

    /**
     * Returns the view's current text as a String; an id that is missing or names a view that is
     * not a TextView fails with an exception rather than returning empty.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds and sets up the result screen from the given intent, then waits until the hint has
     * text, so callers never read the hint before it is filled.
     */
    private static SignResultActivity result(Intent open) {
        SignResultActivity screen = Robolectric.buildActivity(SignResultActivity.class, open).setup().get();
        idleUntil(() -> text(screen, R.id.tv_hint).length() > 0);
        return screen;
    }

    /**
     * Builds the intent the scan screen would send: the scanned URL under key_scan_url and a
     * classification under key_classify_type, which the offline test later finds stored as the
     * record's type.
     */
    private static Intent scanned(String url, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), SignResultActivity.class)
                .putExtra("key_scan_url", url).putExtra("key_classify_type", type);
    }

    /**
     * Returns the server's sign_records rows whose codeUrl equals the URL exactly; rows without
     * codeUrl are skipped by the has check instead of failing on get.
     */
    private static List<JsonObject> records(String url) {
        return server.store.find("sign_records", r -> r.has("codeUrl") && r.get("codeUrl").getAsString().equals(url));
    }

    /**
     * Reads the offline sign-in cache under codeSigns; the anonymous TypeToken subclass keeps the
     * generic List type for Gson. The tests expect null, not an empty list, when nothing is
     * cached.
     */
    private static List<SignRecordInfo> cached() {
        return UserCacheUtil.getSignCache("codeSigns", new TypeToken<List<SignRecordInfo>>() {
        });
    }

    @Test
    public void scanningAPointSignsInAndListsTheRecord() {
        // Grants camera and storage permissions before the scan screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals("防火门管井门擦拭", text(scan, R.id.tv_name3));
        tap(scan.findViewById(R.id.id_item3));
        // The tap must start CaptureActivity; its intent is kept so receiveResult answers that
        // same request.
        Intent capture = shadowOf(scan).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // Hands LOBBY back under key_scan_result with RESULT_OK, as a successful capture does.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("key_scan_result", LOBBY));

        // After the capture result the scan screen starts the result screen; result waits for its
        // hint before the asserts.
        SignResultActivity signed = result(shadowOf(scan).getNextStartedActivity());
        assertEquals("签到成功", text(signed, R.id.tv_hint));
        assertEquals("返回", text(signed, R.id.btn_submit));
        // The server row stored for this URL carries type 2, the value the scan screen sent for
        // the tapped item.
        assertEquals("2", records(LOBBY).get(0).get("type").getAsString());

        // The record link opens the list; its first row must show the point's name and the
        // uploaded status.
        tap(signed.findViewById(R.id.tv_record));
        SignRecordActivity list = openList(SignRecordActivity.class, shadowOf(signed).getNextStartedActivity());
        assertEquals("1栋大堂", rowText(list(list), 0, R.id.tv_desc));
        assertEquals("上传成功", rowText(list(list), 0, R.id.tv_status));
    }

    @Test
    public void aWrongCodeAsksForAnotherScan() {
        // P999 is not accepted, so the hint asks for another code and nothing is put in the
        // offline cache.
        SignResultActivity wrong = result(scanned("https://robot.property.example/h5/point?pointId=P999", "0"));
        assertEquals("请扫描正确的二维码", text(wrong, R.id.tv_hint));
        assertNull(cached());

        // On a wrong code the submit button starts capture again instead of closing the screen.
        tap(wrong.findViewById(R.id.btn_submit));
        Intent rescan = shadowOf(wrong).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), rescan.getComponent().getClassName());
        String garage = "https://robot.property.example/h5/point?pointId=P002";
        // A valid code delivered to the same screen replaces the hint in place, with no new result
        // screen, and stores exactly one record.
        shadowOf(wrong).receiveResult(rescan, Activity.RESULT_OK, new Intent().putExtra("key_scan_result", garage));
        idleUntil(() -> "签到成功".equals(text(wrong, R.id.tv_hint)));
        assertEquals(1, records(garage).size());
    }

    @Test
    public void signInsWhileOfflineAreCachedOnceAndUploadedLater() throws Exception {
        String gate = "https://robot.property.example/h5/point?pointId=P003"; // a point of 金茂府二期
        int closed;
        // Binding port 0 takes a free port from the OS; closing the socket at once leaves a local
        // port that refuses connections, so every request fails as if offline.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // initServer is called after each property change so the new URL takes effect; the finally
        // block restores the test server the same way even if an assert fails.
        System.setProperty("server.url", "http://127.0.0.1:" + closed);
        ConfigUtil.initServer(ConfigUtil.ENV_DEFAULT);
        try {
            // Both scans of the same point still show the success hint although the upload fails;
            // the cache afterwards holds one entry, so the repeat is not stored twice.
            assertEquals("签到成功", text(result(scanned(gate, "5")), R.id.tv_hint));
            assertEquals("签到成功", text(result(scanned(gate, "5")), R.id.tv_hint));
        } finally {
            System.setProperty("server.url", server.url());
            ConfigUtil.initServer(ConfigUtil.ENV_DEFAULT);
        }
        assertEquals(1, cached().size());
        // The cached createTime is kept to prove the later upload sends the time of the offline
        // scan, not the time of upload.
        String when = cached().get(0).getCreateTime();
        assertEquals(0, records(gate).size());

        // Opening the list with the server back uploads the cache: it becomes null and the server
        // row carries the cached time and type 5.
        SignRecordActivity list = openList(SignRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignRecordActivity.class));
        assertNull(cached());
        assertEquals(when, records(gate).get(0).get("createTime").getAsString());
        assertEquals("5", records(gate).get(0).get("type").getAsString());
        assertEquals(when, rowText(list(list), 0, R.id.tv_time));
    }

    /** Drags the list up from near its bottom to near its top, in the list's own coordinates. */
    private static void pullUp(SignRecordActivity screen) {
        // Scrolls to the last row and lets layout settle, so the drag starts from the list's end
        // where pulling up applies.
        list(screen).scrollToPosition(count(list(screen)) - 1);
        settle();
        View pull = screen.findViewById(R.id.listview_pull_to_refresh);
        // Starts 10 px above the bottom edge; the ten moves step linearly to y=10, 10 ms apart.
        // With height 1000: from 990, first move 990-98=892, tenth 990-980=10, then the up event
        // at 120 ms.
        float from = pull.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from - (from - 10) * i / 10, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    /**
     * Collects every NumberPicker under root, depth first in child order; the date test takes that
     * order as year, month, day.
     */
    private static void wheels(View root, List<NumberPicker> out) {
        if (root instanceof NumberPicker) {
            out.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    @Test
    public void recordsArePagedAndFilteredByDate() {
        signIn("u1", "张师傅"); // no sign-ins of his own yet: ten today and one two days ago
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        // Eleven records: i 0 to 9 use the current time, then day moves back two days before the
        // eleventh, and day keeps that earlier date for the picker below.
        for (int i = 0; i <= 10; i++) {
            if (i == 10) {
                day.add(Calendar.DAY_OF_MONTH, -2);
            }
            JsonObject r = new JsonObject();
            r.addProperty("userId", "u1");
            r.addProperty("projectId", "p1");
            r.addProperty("name", "9号岗");
            r.addProperty("createTime", format.format(day.getTime()));
            server.store.insert("sign_records", "id", r);
        }

        SignRecordActivity screen = openList(SignRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignRecordActivity.class));
        assertEquals(10, count(list(screen))); // a full page, so no end row yet
        pullUp(screen);
        idleUntil(() -> count(list(screen)) == 11); // an empty page 2 adds the end row

        // Tapping the start date opens a picker whose wheels live under the decor view; month is
        // set +1 because Calendar.MONTH counts from 0.
        tap(screen.findViewById(R.id.tv_start));
        List<NumberPicker> picker = new ArrayList<>();
        wheels(screen.getWindow().getDecorView(), picker);
        picker.get(0).setValue(day.get(Calendar.YEAR));
        picker.get(1).setValue(day.get(Calendar.MONTH) + 1);
        picker.get(2).setValue(day.get(Calendar.DAY_OF_MONTH));
        tap(screen.getWindow().getDecorView().findViewById(R.id.btnSubmit));
        // The start field shows only the yyyy-MM-dd part, the first ten characters of the
        // formatted timestamp.
        assertEquals(format.format(day.getTime()).substring(0, 10), text(screen, R.id.tv_start));
        // With the start two days back, the first page again holds ten rows, and paging up adds
        // the earlier record at index 10 plus the end row.
        idleUntil(() -> count(list(screen)) == 10);
        pullUp(screen);
        idleUntil(() -> count(list(screen)) == 12); // the earlier record and the end row
        assertEquals(format.format(day.getTime()), rowText(list(screen), 10, R.id.tv_time));
    }
}
