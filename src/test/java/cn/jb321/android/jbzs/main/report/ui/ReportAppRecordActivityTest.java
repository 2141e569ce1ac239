/*
 * Robolectric tests of the reported-app records screen against ServerTestRunner's server. report
 * posts an app report through the ApiService that AppContextImp registers, and it blocks until the
 * server answers. open builds ReportAppRecordActivity and waits for its first rows, and
 * listRequests returns the list requests the server received. The tests check the shown fields,
 * the page parameters of the requests, paging at the end of the list, and the removal of a local
 * record once the server marks its app with -2.
 */
package cn.jb321.android.jbzs.main.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;
import cn.jb321.android.jbzs.main.app.entry.ReportAppManager;
import cn.jb321.android.jbzs.main.report.entry.AppRecordResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class ReportAppRecordActivityTest {

    private static ApiService api() {
        // The service is fetched by the name "service_jx" and cast to ApiService.
        return (ApiService) AppContextImp.getService("service_jx");
    }

    /** Reports an app with the fields the app report screen sends to app/report/appInfo.do. */
    private static void report(String packageName, String name, String version, String reason) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("packageName", packageName);
        json.put("name", name);
        json.put("version", version);
        json.put("file_encrypt", "");
        json.put("size", 2048);
        json.put("source", 1);
        json.put("reason", reason);
        json.put("reportType", 2);
        json.put("phone", "");
        json.put("icon", "");
        // toBlocking().first() waits for the reply, and status 0 is asserted so a failed report
        // stops the test before the screen opens.
        BaseEntry entry = api().reportAppInfo(RequestBuilder.buildParams(json), "1").toBlocking().first();
        assertEquals(0, (int) entry.status);
    }

    private static ReportAppRecordActivity open() {
        ReportAppRecordActivity activity = Robolectric.buildActivity(ReportAppRecordActivity.class).setup().get();
        // Both the adapter and its first items arrive asynchronously, so the wait checks that the
        // adapter exists before counting.
        Screen.waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView list(ReportAppRecordActivity activity) {
        // The id comes from app.generated.IdResources rather than R.
        return activity.findViewById(app.generated.IdResources.recyclerView);
    }

    private static List<?> listRequests() {
        return ServerTestRunner.server().received("app/report/list.do");
    }

    @Test
    public void aReportedAppShowsInTheRecords() throws JSONException {
        report("com.example.records.fee", "扣费小游戏", "2.1", "恶意扣费");
        // The baseline makes the count below independent of requests sent by earlier tests.
        int requests = listRequests().size();
        ReportAppRecordActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertNotNull(Screen.withText(root, "扣费小游戏"));
        assertNotNull(Screen.withText(root, "2.1"));
        assertNotNull(Screen.withText(root, "举报原因：恶意扣费"));
        // one request for the first page
        Screen.settle();
        assertEquals(requests + 1, listRequests().size());
        // The request body must carry page 1 and pageSize 20 side by side in that order.
        assertTrue(listRequests().get(requests).toString().contains("\"page\":1,\"pageSize\":20"));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws JSONException {
        for (int i = 0; i < 25; i++) {
            report("com.example.records.page" + i, "应用" + i, "1.0", "诱导下载");
        }
        // Listing with empty parameters returns all records on the server, and its size bounds how
        // many rows page 2 can add.
        AppRecordResponse all = api().reportList(RequestBuilder.buildParams(new JSONObject()), "1").toBlocking().first();
        ReportAppRecordActivity activity = open();
        RecyclerView list = list(activity);
        assertEquals(20, list.getAdapter().getItemCount());
        // the newest first
        assertNotNull(Screen.withText(list, "应用24"));

        int requests = listRequests().size();
        list.smoothScrollToPosition(19);
        Screen.waitFor(() -> list.getAdapter().getItemCount() > 20);
        assertTrue(listRequests().get(requests).toString().contains("\"page\":2"));
        // Two pages hold at most 40 rows; if the server held, say, 30 records, the list would end
        // at min(40, 30) = 30.
        assertEquals(Math.min(40, all.size), list.getAdapter().getItemCount());
    }

    @Test
    public void anAppTheServerResolvedAsMinusTwoLeavesTheLocalRecords() throws JSONException {
        report("com.example.records.removed", "已下架应用", "3.0", "窃取隐私");
        // the app report screen keeps what it reported
        ReportAppInfo info = new ReportAppInfo();
        info.setPackageName("com.example.records.removed");
        info.setName("已下架应用");
        info.setVersion("3.0");
        ReportAppManager.getInstance().insert2(info);
        // The server now reports this package as resolved with -2.
        ServerTestRunner.server().setResolved("com.example.records.removed", -2);

        open();
        // Settling lets the records load finish, after which the local entry with that name and
        // version is gone.
        Screen.settle();
        assertNull(ReportAppManager.getInstance().queryByNameAndVersion("已下架应用", "3.0"));
    }
}
