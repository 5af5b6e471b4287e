/*
 * Tests that CaptureActivity, started with an image Uri as its intent data, decodes the QR code in
 * that image and finishes with a result. A plain scan returns the code's text. When
 * key_is_scan_repair is set, it returns a ScanInfo for the scanned device instead, or shows a
 * toast when the code matches no device. qrImage renders each code to a temporary PNG file, and
 * the inherited login, idleUntil and awaitToast helpers handle sign-in and waiting.
 */
package com.qualelin.server.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualelin.server.kinclient.KinWorkTest;
import com.qualelin.server.kinclient.repair.data.ScanInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The scanner reads the code from a given image (the camera is the device's part). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest extends KinWorkTest {

    @Before
    public void setUp() {
        // Each test starts signed in as u1, so the repair lookup runs for a known user.
        login("u1");
    }

    private static Uri qrImage(String text) throws Exception {
        // The writer scales the code to fill 200 by 200, so each matrix cell maps to one pixel of
        // the same-sized image below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set cells become black and unset cells white, giving the dark-on-light image a
                // decoder reads.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The image is written to a temporary file because the activity reads it through a file
        // Uri in the intent's data.
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", file);
        return Uri.fromFile(file);
    }

    @Test
    public void plainScanReturnsTheText() throws Exception {
        Activity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().setData(qrImage("SIGN-0001"))).setup().get();
        // The plain scan has its result set by the end of setup, with no idling, unlike the repair
        // scan below.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SIGN-0001", shadowOf(activity).getResultIntent().getStringExtra("key_scan_result"));
    }

    @Test
    public void scanRepairReturnsTheScannedDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(CaptureActivity.class, new Intent()
                .setData(qrImage("https://qr.example/eq?qrcodeid=EQ001")).putExtra("key_is_scan_repair", true)).setup().get();
        // The repair scan waits on a lookup, so the test idles until the activity is finishing
        // before it reads the result.
        idleUntil(activity::isFinishing);
        ScanInfo info = (ScanInfo) shadowOf(activity).getResultIntent().getSerializableExtra("key_scan_result");
        assertEquals("eq1", info.getEqId());

        Activity unknown = Robolectric.buildActivity(CaptureActivity.class, new Intent()
                .setData(qrImage("https://qr.example/none")).putExtra("key_is_scan_repair", true)).setup().get();
        // A URL without qrcodeid matches no device, so the error toast is expected instead of a
        // ScanInfo.
        awaitToast("二维码信息不正确");
    }
}
