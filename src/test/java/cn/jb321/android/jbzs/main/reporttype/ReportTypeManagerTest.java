/*
 * Checks that ReportTypeManager hands back report types for type 11 exactly as the server's data
 * file holds them. fetchTypes delivers the list to a callback, the test waits for it, and then it
 * compares the list, turned to JSON by Gson, with the "reportTypes" entry "11" read from
 * stubs/server/data.json.
 */
package cn.jb321.android.jbzs.main.reporttype;

import static org.junit.Assert.assertEquals;

import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class ReportTypeManagerTest {

    @Test
    public void typesComeBackAsTheServersDataFileHoldsThem() throws IOException {
        // The AtomicReference carries the list from the callback to the waiting test; it stays
        // null until onSuccess runs.
        AtomicReference<List<ReportTypeEntry.Type>> types = new AtomicReference<>();
        ReportTypeManager.getInstance(RuntimeEnvironment.getApplication()).fetchTypes(11, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> data) {
                types.set(data);
            }
        });
        Screen.waitFor(() -> types.get() != null);

        JsonElement expected;
        // The path is relative to the working directory the tests run in.
        try (Reader file = new FileReader("stubs/server/data.json")) {
            expected = JsonParser.parseReader(file).getAsJsonObject().getAsJsonObject("reportTypes").get("11");
        }
        // Comparing JSON trees requires the entries' field names and values to match the data file
        // exactly.
        assertEquals(expected, new Gson().toJsonTree(types.get()));
    }
}
