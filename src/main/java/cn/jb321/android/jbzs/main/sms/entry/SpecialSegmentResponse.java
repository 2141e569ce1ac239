/*
 * Response body whose data lists entries that each hold only a phone number string in tel.
 */
package cn.jb321.android.jbzs.main.sms.entry;

import cn.jb321.android.jbzs.api.BaseEntry;

import java.io.Serializable;
import java.util.List;

public class SpecialSegmentResponse extends BaseEntry{

	public List<NumberEntry> data;
	
	public static class NumberEntry implements Serializable{
		public String tel;
	}
	
}
