package cn.jb321.android.jbzs.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import cn.jb321.android.jbzs.util.PhoneUtils;

/**操作本机短信、通话记录和联系人*/
public class LocalDataProvider {
	 /**
	  * Reads the SMS inbox provider, which needs READ_SMS. ContentResolver.query may return null;
	  * the caller owns and must close the cursor.
	  */
	 public static Cursor getInboxSmsCursor(Context ctx, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
	        Uri uri = Uri.parse("content://sms/inbox");
	        Cursor c;

	        c = ctx.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

	        return c;
	    }

	 /**
	  * Reads the call log provider, which needs READ_CALL_LOG; as above, the cursor may be null and
	  * the caller closes it.
	  */
	 public static Cursor getCallLogCursor(Context ctx, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
	        return ctx.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
	    }

	 /** 号码是否在通讯录中，规则同 PhoneUtils.isInContact */
	 public static boolean isInContact(Context ctx, String number) {
	        return PhoneUtils.isInContact(number, ctx);
	    }
}
