package cn.jb321.android.jbzs.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**操作本机短信*/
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
}
