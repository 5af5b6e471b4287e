/*
 * Checks that UploadAdapter sends a bitmap to the stub server under the signed-in user and reports
 * the stored file's url through its listener, together with the task id and index. The test signs
 * in by caching login info that holds a token issued by the stub's Auth. It then runs the main
 * looper until onUploadCompleted fires and compares the listener's entry with the row the server
 * stored in its files table.
 */
package com.velbelia.tools.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.stub.Auth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadAdapterTest extends ServerTest {

    @Test
    public void uploadedImageComesBackAsTheAddressTheServerStored() {
        // The token is issued straight into the server's store, so the upload is attributed to u1
        // without any login request.
        CacheUtil.setVRobotLoginInfo(new Gson().fromJson(
                "{\"access_token\":\"" + Auth.issue(server.store, "u1") + "\"}", LoginInfo.class));
        final List<String> results = new ArrayList<>();
        // A one-element array lets the anonymous listener set a flag that the test method can
        // read.
        final boolean[] completed = new boolean[1];
        UploadAdapter adapter = new UploadAdapter(RuntimeEnvironment.getApplication(), new UploadAdapter.UploadFinishedListener() {
            @Override
            public void onUploadFinished(int taskID, int index, String url) {
                results.add(taskID + ":" + index + ":" + url);
            }

            @Override
            public void onUploadCompleted() {
                completed[0] = true;
            }
        });

        adapter.addUploadTask(1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Advances the main looper clock by 300 ms so that delayed posts can run; idleUntil then
        // waits for completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idleUntil(() -> completed[0]);

        JsonObject stored = server.store.table("files").get(0).getAsJsonObject();
        assertEquals("u1", stored.get("userId").getAsString());
        assertNotNull(stored.get("content"));
        // One task with one image gives the single entry 1:0:url, that is, task id 1 and index 0.
        assertEquals("1:0:" + stored.get("url").getAsString(), results.get(0));
    }
}
