/*
 * Downloads a PDF from a URL passed in the intent and renders it with the PDFView library.
 * onCreate reads the address and title extras and binds the views, then initView starts an
 * AsyncTask. Its doInBackground opens the URL stream off the main thread. Its onPostExecute runs
 * back on the main thread and either shows a failure toast or feeds the stream to the PDF view.
 * The one-element array is the only state the two task methods share, and back() finishes the
 * activity.
 */
package com.qualelin.server.kinclient.workflow;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.views.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PdfViewActivity extends BaseSwipBackActivity {

    @BindView(R.id.pdfview)PDFView mPdfView;

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);
        // Binding must precede initView, which uses tvActionTitle and, later in onPostExecute,
        // mPdfView.
        ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra("key_id");
        mTitle = getIntent().getStringExtra("key_title");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView() {
        tvActionTitle.setText(mTitle);

        LogUtil.e("PdfViewActivity", "url: " +mUrl);

        // Open the stream off the main thread, then hand it to the PDF view
        final InputStream[] input = new InputStream[1];
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Any IOException, such as a bad host or an unreachable server, is printed and
                    // leaves input[0] null, which onPostExecute treats as failure.
                    input[0] = new URL(PdfViewActivity.this.mUrl).openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null stream means opening failed, so only a toast is shown and the view is
                // left empty.
                if (input[0] == null) {
                    ToastUtil.showToast(PdfViewActivity.this, "PDF加载失败");
                    return;
                }
                // Pages scroll vertically, each scaled to the view's width, with annotations
                // drawn, starting at page index 0, the first page.
                mPdfView.fromStream(input[0])
                        .swipeHorizontal(false)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .enableAnnotationRendering(true)
                        .defaultPage(0)
                        .load();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {


    }
}
