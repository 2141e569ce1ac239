/*
 * Sets up the process when the app starts: it schedules a repeating broadcast to
 * BackGroundOperationReceiver, configures the shared ImageLoader, installs the crash handler,
 * listens for package-replaced broadcasts and copies the bundled databases out of assets. onCreate
 * runs these in a fixed order, and StartBackgroundOperation both schedules the alarm and
 * initialises the image loader, so the loader is configured before the rest of onCreate runs.
 */
package cn.jb321.android.jbzs.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.jb321.android.jbzs.constant.JBConstants;
import cn.jb321.android.jbzs.exception.CatchExceptionHandler;
import cn.jb321.android.jbzs.receiver.BackGroundOperationReceiver;
import cn.jb321.android.jbzs.receiver.MyInstalledReceiver;
import cn.jb321.android.jbzs.util.FileUtil;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class JBZSApplication extends AppContextImp{


	@Override
    public void onCreate() {
		super.onCreate();
		StartBackgroundOperation();
		CatchExceptionHandler crashHandler = CatchExceptionHandler.getInstance();           
        crashHandler.init(getApplicationContext());
       
        //注册安装应用的广播接收者
        MyInstalledReceiver installReceiver = new MyInstalledReceiver();  
        IntentFilter filter = new IntentFilter();  
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);  
        // Package broadcasts carry a package: URI in their data, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");  
        registerReceiver(installReceiver, filter);  
        
        loadFile();
	}

	/**从asset拷贝db文件到程序的默认位置*/
	private void loadFile(){
        File path_det_xml = getCacheDir().getParentFile();
        File databaseFilePath = new File(path_det_xml.getAbsolutePath() + "/" + "databases");
        
        FileUtil.createOuterFile();
        
        // getDatabasePath files live in this folder, so it has to exist before the copies below
        // can write there on a first install.
        if (!(databaseFilePath.exists())) {
    		databaseFilePath.mkdir();
        }
    	File regiondbFile = getDatabasePath("amregion.db");
    	File markdbFile = getDatabasePath("numberdb.db");
    	// Each database is copied only when missing, so changes written to it after the first copy
    	// survive later starts.
    	if (!(regiondbFile.exists())) {
    		FileUtil.GetAssetsFile(this, "amregion.db", regiondbFile.getAbsolutePath(), true);
        }
    	if (!(markdbFile.exists())) {
    		FileUtil.GetAssetsFile(this, "numberdb.db", markdbFile.getAbsolutePath(), true);
        }
    	
    	File temp = getFilesDir();
    	if(temp != null && temp.exists()){
    		String fileroot = getFilesDir().getAbsolutePath();
			String pathgzk =  fileroot+ "/"+ "db.enc";
			// Deleting first means the existence check below finds nothing, so db.enc is copied
			// from assets again on every start rather than only once.
			deleteFile("db.enc");
        	File gzk_file = new File(pathgzk);
        	if(!gzk_file.exists()){
        		FileUtil.GetAssetsFile(this, "db.enc",pathgzk, true);
        	}
    	}
    	
	}
	
    /**设置定时重复执行的后台任务，并初始化图片加载器*/
    private void StartBackgroundOperation(){
    	AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);  
        Intent i=new Intent(this, BackGroundOperationReceiver.class);
        i.setAction(JBConstants.DOWN_REPORT_RESULT_ACTION); 
        // Request code 0 with the same intent yields the same PendingIntent on each start, so
        // setRepeating replaces the earlier alarm rather than adding another. Targeting S+ needs
        // a mutability flag.
        PendingIntent pi=PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE);  
        long frequency = JBConstants.REPORT_STATUS_POLL_TIME;
        
        // A trigger time of 0 elapsed milliseconds is already past, so the first broadcast fires
        // right away; later ones follow every REPORT_STATUS_POLL_TIME (six hours) and wake the
        // device.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, frequency, pi);
        JBZSApplication.initImageLoader(getApplicationContext());
    }
    
    public static void initImageLoader(Context context) {
        // Worker threads run at priority 3 (NORM_PRIORITY 5 minus 2); LIFO loads the newest
        // request first, memory keeps one size per image URI, and disc cache files are named by
        // MD5 hash.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
}
