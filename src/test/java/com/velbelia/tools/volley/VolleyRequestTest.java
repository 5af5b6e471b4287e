/*
 * Sends requests built from the app's download elements through VolleyUtil's queue to the stub
 * server. Each test checks both what the server received and what reached the listeners. logIn
 * caches a token issued for u1 before each test. send queues a request and idles until either the
 * response or the error reference is set, so each send yields one outcome. Each test first
 * installs a route whose handler usually records the StubServer.Call, and the asserts inspect its
 * query, headers, method and body.
 */
package com.velbelia.tools.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.download.GetAuthCodeElement;
import com.qualelin.server.kinclient.login.download.LoginElement;
import com.qualelin.server.kinclient.owner.download.WorkTrackNumElement;
import com.qualelin.server.kinclient.project.download.SaveUserProjectElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.stub.Auth;
import com.qualelin.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The request layer against the stub server: payload out of the envelope on the main looper,
 * other statuses as UnkonwStatusException, null headers and params, JSON and form bodies.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyRequestTest extends ServerTest {

    /**
     * The listeners write into these references, and send stops waiting once one is non-null, so a
     * test that sends twice must clear them in between.
     */
    private final AtomicReference<String> response = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();
    private final AtomicReference<StubServer.Call> received = new AtomicReference<>();
    /**
     * Set by onResponse to record whether the success listener ran on the main looper.
     */
    private boolean onMainLooper;

    @Before
    public void logIn() {
        CacheUtil.setVRobotLoginInfo(new Gson().fromJson(
                "{\"access_token\":\"" + Auth.issue(server.store, "u1") + "\"}", LoginInfo.class));
    }

    private <T extends ListStringRequest> void send(T request) {
        VolleyUtil.getInstance().addToRequestQueue(request);
        // Runs the Robolectric main looper until one of the two listeners has fired.
        idleUntil(() -> response.get() != null || error.get() != null);
    }

    private void onResponse(String r) {
        onMainLooper = Looper.myLooper() == Looper.getMainLooper();
        response.set(r);
    }

    @Test
    public void getSendsQueryAndTokenAndDeliversPayload() {
        server.route("/api/wo/orderEngine/getNoFinshWoSum", Auth.required(server.store, (call, user) -> {
            received.set(call);
            // The payload is the number of rows in the users table; the assert below expects 5.
            return StubServer.Reply.ok(server.store.table("users").size());
        }));
        WorkTrackNumElement element = new WorkTrackNumElement();
        // The null arguments produce no query entries, as the startTime check below confirms.
        element.setParams("p1", null, null, "电梯 维修", "1");
        send(new ListStringRequest(element, this::onResponse, error::set));

        assertEquals("5", element.parseResponse(response.get()));
        assertTrue(onMainLooper);
        // The space and the Chinese characters arrive unchanged, so the query survives encoding
        // and decoding.
        assertEquals("电梯 维修", received.get().query.get("searchVal"));
        assertEquals("p1", received.get().query.get("projectId"));
        assertFalse(received.get().query.containsKey("startTime"));
    }

    @Test
    public void otherStatusReachesErrorListenerWithItsCode() {
        // A fail reply carries code 101 instead of success, so the request reports an error rather
        // than a response.
        server.route("/api/wo/orderEngine/getNoFinshWoSum", call -> StubServer.Reply.fail(101, "工单已处理"));
        send(new ListStringRequest(new WorkTrackNumElement(), this::onResponse, error::set));

        assertNull(response.get());
        assertTrue(error.get() instanceof UnkonwStatusException);
        // The envelope's code is kept on the exception as a string.
        assertEquals("101", ((UnkonwStatusException) error.get()).getCode());
        // The message shown to the user is the envelope's own message, not a generic error.
        assertEquals("工单已处理", VolleyErrorHelper.getMessage(error.get(), RuntimeEnvironment.getApplication()));
    }

    @Test
    public void nullHeadersStillSend() {
        server.route("/api/admin/sysUser/app/volidCode", call -> {
            received.set(call);
            // A null payload reaches the listener as an empty string, as asserted below.
            return StubServer.Reply.ok(null);
        });
        GetAuthCodeElement element = new GetAuthCodeElement();
        element.setParams("13800000001");
        send(new ListStringRequest(element, this::onResponse, error::set));

        assertEquals("", response.get());
        // With no headers from the element, no Authorization header is sent, even though a token
        // is cached.
        assertNull(received.get().header("Authorization"));
        assertEquals("13800000001", received.get().query.get("mobile"));
    }

    @Test
    public void jsonPostWithNullParamsSendsTheElementsBody() {
        server.route("/api/admin/sysUser/app/saveUserCurrentProject", Auth.required(server.store, (call, user) -> {
            received.set(call);
            // The handler stores the projectId from the JSON body on the user, so the body can be
            // checked through the store.
            user.addProperty("currentProject", call.json().getAsJsonObject().get("projectId").getAsString());
            return StubServer.Reply.ok(null);
        }));
        SaveUserProjectElement element = new SaveUserProjectElement();
        element.setParams("p1");
        send(new JsonStringRequest(element, this::onResponse, error::set));

        assertEquals("", response.get());
        assertEquals("POST", received.get().method);
        assertTrue(received.get().header("Content-Type").startsWith("application/json"));
        assertEquals("p1", server.store.first("users", "id", "u1").get("currentProject").getAsString());
    }

    @Test
    public void formPostDeliversTheRawBodyAndHttpStatusAsCode() {
        server.route("/api/029a46f7bf5a46fa8d8e64224a0ff663/app/oauth/token", call -> {
            received.set(call);
            // Only grant_type=password yields a token; any other grant gets a 400 with an error
            // body.
            if (!"password".equals(call.form().get("grant_type"))) {
                return StubServer.Reply.status(400, "{\"error\":\"invalid_grant\"}");
            }
            // This reply is bare JSON rather than the envelope, and the form request passes it
            // through as the raw body.
            return StubServer.Reply.json(new com.google.gson.JsonParser().parse("{\"access_token\":\"t1\",\"userId\":\"u1\"}"));
        });
        LoginElement element = new LoginElement();
        element.setParams("13800000001", "123456");
        send(new FormRequest(element, this::onResponse, error::set));

        assertEquals("t1", element.parseResponse(response.get()).getAccess_token());
        assertTrue(received.get().header("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The form request sends a fixed Basic Authorization header, which is matched here
        // exactly.
        assertEquals("Basic YXBwOmFwcA==", received.get().header("Authorization"));

        // Rerouting the same path so it always fails sends the second request down the error path.
        server.route("/api/029a46f7bf5a46fa8d8e64224a0ff663/app/oauth/token",
                call -> StubServer.Reply.status(400, "{\"error\":\"invalid_grant\"}"));
        // response is cleared so send waits for the new outcome; error is still null after the
        // first, successful send.
        response.set(null);
        send(new FormRequest(element, this::onResponse, error::set));
        // With no envelope to read, the code comes from the HTTP status, here 400.
        assertEquals("400", new UnkonwStatusException(error.get()).getCode());
    }
}
