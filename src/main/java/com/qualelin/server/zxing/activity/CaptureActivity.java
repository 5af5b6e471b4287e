/*
 * An image Uri, from the launching Intent or from the album picker, goes to decodeImage, which
 * loads a Bitmap and hands it to decode; any text found goes to handleDecode. Without
 * key_is_scan_repair the text is returned at once. With it, the text is sent through
 * mGetScanDetailElement, and the screen closes only when the reply parses to a ScanInfo. Failures
 * show a toast and leave the screen open for another try.
 */
package com.qualelin.server.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.repair.download.GetScanDetailElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫。The camera preview is the device's part; this screen reads the code from an image (the
 * album button, or an image Uri given as the Intent's data) with zxing and returns it as
 * key_scan_result: the text, or with key_is_scan_repair the ScanInfo of the scanned device or
 * space.
 */
public class CaptureActivity extends BaseSwipBackActivity {

    private static final int REQUEST_ALBUM = 1;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    /**
     * Read once in onCreate from the launching Intent; false unless the caller set it.
     */
    private boolean isScanRepair;
    private GetScanDetailElement mGetScanDetailElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        tvActionTitle.setText("扫一扫");
        isScanRepair = getIntent().getBooleanExtra("key_is_scan_repair", false);
        mGetScanDetailElement = new GetScanDetailElement();
        if (getIntent().getData() != null) {
            decodeImage(getIntent().getData());
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_album)
    public void album() {
        // Returns early on a click that ResubmitUtil reports as repeated, so a quick double tap
        // does not open the picker twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored silently.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodeImage(data.getData());
        }
    }

    private void decodeImage(Uri uri) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream. An unreadable Uri or an undecodable file leaves
        // bitmap null, which ends in the toast below.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            ToastUtil.showToast(this, "未识别到二维码");
            return;
        }
        handleDecode(text);
    }

    /**
     * The text of the QR code (or other barcode) in the image, or null.
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, in rows of width ints, as RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a better chance on a still image, and CHARACTER_SET makes
        // the text read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void handleDecode(String text) {
        if (!isScanRepair) {
            Intent intent = new Intent();
            intent.putExtra("key_scan_result", text);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The dialog covers the request and is dismissed in both the reply handler and the error
        // handler.
        showLoadingDialog();
        mGetScanDetailElement.setParams(text);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetScanDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ScanInfo info = mGetScanDetailElement.parseResponse(response);
                // A reply that does not parse to a ScanInfo keeps the screen open with a toast, so
                // the user can pick another image.
                if (info == null) {
                    ToastUtil.showToast(CaptureActivity.this, "二维码信息不正确，请重新扫码");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("key_scan_result", info);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, CaptureActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any scan-detail request still queued for this element when the screen goes away.
        VolleyUtil.getInstance().cancelPendingRequests(mGetScanDetailElement);
    }
}
