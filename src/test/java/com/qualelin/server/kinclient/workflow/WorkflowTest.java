/*
 * Drives the decoration workflow screens: the two-tab list, detail, approval, opinions, the
 * certificate PDF, and the construction and attachment views. Helpers reach each tab's inner
 * RecyclerView through the ViewPager's FragmentPagerItemAdapter, open a screen from a started
 * intent and wait until a chosen text view is filled, and read from the server's decoration_files
 * rows how often a file was fetched. Approval is checked three ways: the toast, the stored
 * decoration row and the two tab counts after the detail screen finishes. Attachments split by
 * type into an online Office viewer URL or a share path that first downloads the file into the
 * cache.
 */
package com.qualelin.server.kinclient.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.FlowScreens;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.image.ViewLargerImageActivity;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Decoration workflows: to-do and done lists, details, approval, opinions and attachments. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest extends FlowScreens {

    /**
     * Reads a TextView's current text; open uses it to tell when a screen's data has arrived.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Goes from the adapter's fragment view to the pull-to-refresh wrapper and returns its inner
     * RecyclerView; the adapter must already be set, hence the first wait in the approval test.
     */
    private static RecyclerView tab(WorkflowActivity flow, int page) {
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) flow.findViewById(R.id.viewpager)).getAdapter();
        return ((PullToRefreshRecyclerView) pages.getPage(page).getView()
                .findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
    }

    /**
     * Asserts the started intent targets the expected class before building it, then waits for
     * loadedId to have text so the asserts do not read the screen before its data loads.
     */
    private static <T extends Activity> T open(Class<T> type, Intent started, int loadedId) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        idleUntil(() -> text(screen, loadedId).length() > 0);
        return screen;
    }

    /**
     * Returns how many fetches the server logged for the named file; a row without a fetched field
     * counts as 0.
     */
    private static int fetched(String file) {
        JsonObject row = server.store.first("decoration_files", "name", file);
        return row.has("fetched") ? row.get("fetched").getAsInt() : 0;
    }

    @Test
    public void approvingAnApplicationMovesItFromToDoToDone() {
        WorkflowActivity flow = Robolectric.buildActivity(WorkflowActivity.class).setup().get();
        // Waits for the pager adapter and both tabs: to-do shows two rows plus the end row, done
        // one plus the end row.
        idleUntil(() -> ((ViewPager) flow.findViewById(R.id.viewpager)).getAdapter() != null
                && count(tab(flow, 0)) == 3 && count(tab(flow, 1)) == 2); // rows and the end row
        assertEquals("【装修申请】1栋1单元101装修申请", rowText(tab(flow, 0), 0, R.id.tv_name));

        // Opening the first to-do row shows its detail; for an open item the opinions button is
        // gone and agree is offered.
        tapRow(tab(flow, 0), 0, R.id.id_item);
        WorkflowDetailActivity detail = open(WorkflowDetailActivity.class, shadowOf(flow).getNextStartedActivity(), R.id.tv_type);
        assertEquals("装修申请", text(detail, R.id.tv_type));
        assertEquals("安居装饰", text(detail, R.id.tv_decorate_unit));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_approval).getVisibility());

        tap(detail.findViewById(R.id.btn_agree));
        // Agree opens approval for node n1 with the reason prefilled.
        Intent approve = shadowOf(detail).getNextStartedActivity();
        assertEquals("n1", approve.getStringExtra("key_wo_id"));
        WorkflowApprovalActivity approval = Robolectric.buildActivity(WorkflowApprovalActivity.class, approve).setup().get();
        assertEquals("同意", ((EditText) approval.findViewById(R.id.et_desc)).getText().toString());
        tap(approval.findViewById(R.id.btn_submit));
        // Submitting finishes the approval screen; the toast and the stored row are checked only
        // after that.
        idleUntil(approval::isFinishing);
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());

        JsonObject stored = server.store.first("decorations", "processId", "d1");
        // Decoration d1 now has status 1, and its first opinion carries the approving user's name.
        assertEquals("1", stored.get("decorationStatus").getAsString());
        assertEquals("李管家", stored.getAsJsonArray("opinions").get(0).getAsJsonObject().get("approvalUser").getAsString());

        // Delivering the approval's result to the detail screen closes it, and the list reloads
        // with one fewer to-do and one more done.
        shadowOf(detail).receiveResult(approve, shadowOf(approval).getResultCode(), null);
        assertTrue(detail.isFinishing());
        idleUntil(() -> count(tab(flow, 0)) == 2 && count(tab(flow, 1)) == 3);
    }

    @Test
    public void doneItemShowsItsOpinionsAndARejectionNeedsAReason() {
        // key_is_plan_work_finished set to true opens d3 as a done item, which shows its extension
        // period and hides agree.
        Intent done = new Intent(RuntimeEnvironment.getApplication(), WorkflowDetailActivity.class).putExtra("key_id", "d3").putExtra("key_is_plan_work_finished", true);
        WorkflowDetailActivity detail = open(WorkflowDetailActivity.class,
                done, R.id.tv_type);
        assertEquals("2026-12-01 - 2026-12-31", text(detail, R.id.tv_extension_record));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_agree).getVisibility());

        // The opinions button opens the list of past opinions, whose first row holds status,
        // decision and opinion text.
        tap(detail.findViewById(R.id.btn_approval));
        WorkflowApprovalOpinionActivity opinions = openList(WorkflowApprovalOpinionActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("已完结", rowText(list(opinions), 0, R.id.tv_status));
        assertEquals("同意", rowText(list(opinions), 0, R.id.tv_approval));
        assertEquals("同意延期", rowText(list(opinions), 0, R.id.tv_opinion));

        // With key_wo_status 2, submitting with no reason only raises a prompt toast, and d2 stays
        // at status 0 on the server.
        Intent reject = new Intent().putExtra("key_id", "d2").putExtra("key_wo_id", "n2").putExtra("key_wo_status", "2");
        WorkflowApprovalActivity approval = Robolectric.buildActivity(WorkflowApprovalActivity.class, reject).setup().get();
        tap(approval.findViewById(R.id.btn_submit));
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store.first("decorations", "processId", "d2").get("decorationStatus").getAsString());
    }

    @Test
    public void certificateOpensItsPdfWhichIsFetchedAndHandedToTheViewer() {
        Intent certify = new Intent(RuntimeEnvironment.getApplication(), WorkflowCertifyActivity.class).putExtra("key_id", "d2");
        WorkflowCertifyActivity screen = open(WorkflowCertifyActivity.class,
                certify, R.id.tv_type);
        // Certificate d2 shows its type and template style once loaded.
        assertEquals("证明开具", text(screen, R.id.tv_type));
        assertEquals("制式模板", text(screen, R.id.tv_style));

        tap(screen.findViewById(R.id.id_details));
        // The details row opens the PDF viewer with the file's server URL under key_id.
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(server.url() + "/api/wo/decoration/annex/proof.pdf", pdf.getStringExtra("key_id"));
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, pdf).setup().get();
        PDFView view = viewer.findViewById(R.id.pdfview);
        // Passes once the server has logged exactly one fetch of proof.pdf and the view reports
        // annotation rendering on.
        idleUntil(() -> fetched("proof.pdf") == 1 && view.isAnnotationRendering());
    }

    @Test
    public void constructionContentAndAttachmentsOpenOrShare() throws Exception {
        Intent d1 = new Intent(RuntimeEnvironment.getApplication(), WorkflowDetailActivity.class).putExtra("key_id", "d1");
        WorkflowDetailActivity detail = open(WorkflowDetailActivity.class,
                d1, R.id.tv_type);

        // Construction content opens its own screen; the owner's sign image then opens the
        // large-image viewer with its server URL.
        tap(detail.findViewById(R.id.id_decorate_content));
        WorkflowConstructionActivity construction = open(WorkflowConstructionActivity.class,
                shadowOf(detail).getNextStartedActivity(), R.id.tv_ceiling);
        assertEquals("客厅石膏板吊顶", text(construction, R.id.tv_ceiling));
        assertEquals("是否改动承重墙", rowText(construction.findViewById(R.id.id_recycler), 0, R.id.tv_name));
        tap(construction.findViewById(R.id.iv_decorate));
        Intent sign = shadowOf(construction).getNextStartedActivity();
        assertEquals(ViewLargerImageActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(server.url() + "/api/wo/decoration/annex/sign-owner.png", sign.getStringExtra("key_view_image_path"));

        RecyclerView annexes = detail.findViewById(R.id.id_recycler);
        // Attachment row 1, a docx, loads in the WebView through the Office online viewer, with
        // the file URL encoded as the src parameter.
        tapRow(annexes, 1, R.id.id_item);
        Intent office = shadowOf(detail).getNextStartedActivity();
        OfficeViewActivity viewer = Robolectric.buildActivity(OfficeViewActivity.class, office).setup().get();
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src="
                        + URLEncoder.encode(server.url() + "/api/wo/decoration/annex/plan.docx", "utf-8"),
                shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());

        // Row 0, a dwg, has no preview: the dialog offers sharing, and confirming downloads the
        // file once into FILE_CACHE/file before sharing ends in the toast for the missing chat
        // app.
        tapRow(annexes, 0, R.id.id_item);
        assertEquals("暂不支持该类型文件的在线预览，您可以分享至电脑端查看。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_info)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        idleUntil(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, fetched("drawing.dwg"));
        // The cached file's contents are read back as UTF-8 text and must match what the server
        // served.
        assertEquals("AC1015", new String(Files.readAllBytes(Paths.get(ConfigUtil.FILE_CACHE, "file", "drawing.dwg")), "UTF-8"));
    }
}
