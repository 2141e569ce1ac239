/*
 * Passes the context and a list of ReportTypeEntry.Type straight to ReportSubTypeAdapter without
 * adding behavior, so report types show exactly as that parent renders them.
 */
package cn.jb321.android.jbzs.main.report.adapter;

import android.content.Context;

import cn.jb321.android.jbzs.main.adapter.ReportSubTypeAdapter;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;

import java.util.List;

public class ReportTypeAdapter extends ReportSubTypeAdapter {

    public ReportTypeAdapter(Context context, List<ReportTypeEntry.Type> reportTypeEntries) {
        super(context, reportTypeEntries);
    }

}
