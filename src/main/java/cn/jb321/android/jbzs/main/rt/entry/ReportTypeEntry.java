/*
 * Response body for report categories: data is a tree of Type nodes, each with a report code,
 * title, depth and type, and optional TypeExpand details listing titled child options.
 */
package cn.jb321.android.jbzs.main.rt.entry;

import cn.jb321.android.jbzs.api.BaseEntry;

import java.io.Serializable;
import java.util.List;

public class ReportTypeEntry extends BaseEntry {
	
	public static class Type implements Serializable {
		public int id;
		public int parentId;
		public int reportCode;
		public String title;
		/**
		 * Same type as its parent, so the tree can nest to any depth and a reader must walk it
		 * recursively.
		 */
		public List<Type> list;
		public int type;
		public int depth;
		public ReportTypeEntry.TypeExpand typeExpand;
		
		private static final long serialVersionUID = 4664617318973250291L;
	}
	
	public static class TypeExpand implements Serializable {
		public List<ReportTypeEntry.TypeExpand.ChildItem> viewChildList;
		public String viewChildTitle;
		
		public static class ChildItem implements Serializable {
			public int reportChild;
			public String title;
		}
	}
	
	public List<Type> data;
	public long time;
	
	private static final long serialVersionUID = -2516824344181881202L;
}
