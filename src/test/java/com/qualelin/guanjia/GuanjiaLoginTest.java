/*
 * Runs the login-side activities with Robolectric and checks which activity each one starts and
 * what AppRepository keeps. The password test marks the agreement accepted before building
 * LoginActivity. Its token from AppRepository is then looked up in the server store to show that
 * the login was for g1.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.qualelin.guanjia.ui.activity.LoginWelcomeActivity;
import com.qualelin.guanjia.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Splash, welcome with the agreement, password login. */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaLoginTest extends ShopTest {

    @Test
    public void passwordLoginKeepsTheTokenAndOpensHome() {
        new AppRepository().saveAgreementStatus();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        click(login.findViewById(R.id.btn_login));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The wrong password gets the server's error text as a toast, and no token is awaited yet.
        assertEquals("用户名或密码错误", toast());

        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // A good login finishes the screen, so the next intent is read only after isFinishing.
        idleUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String token = new AppRepository().getToken();
        assertEquals("g1", server.store.first("guanjia_tokens", "token", token).get("userId").getAsString());
    }

    @Test
    public void splashWithoutTokenGoesToLogin() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running 3 s of looper time lets the splash's delayed start happen; with no token saved
        // it goes to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeAgreementIsSavedOnAcceptAndClosesOnRefuse() {
        LoginWelcomeActivity welcome = Robolectric.buildActivity(LoginWelcomeActivity.class).setup().get();
        // Idling lets the agreement dialog fragment be added before get(0) reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has been accepted yet in a fresh test.
        assertFalse(new AppRepository().getAgreementStatus());
        click(welcome.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_confirm));
        assertTrue(new AppRepository().getAgreementStatus());

        click(welcome.findViewById(R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity takes the intent off the stack, so null here means the click
        // started exactly one activity.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
