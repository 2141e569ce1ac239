package app.channel;

import android.text.TextUtils;

import com.ax.main.config.AppPreferences;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ChannelCache {

    private static ChannelCache instance;

    private String channel;

    private boolean loading=false;

    private Lock lock=new ReentrantLock();
    private Condition available=lock.newCondition();

    private ChannelCache(){

    }

    public static  ChannelCache getInstance(){
       if(instance==null){
           synchronized (ChannelCache.class){
               if(instance==null){
                   instance=new ChannelCache();
               }
           }
       }
       return instance;
    }

    public String getChannel(){
        if(TextUtils.isEmpty(channel)){
            channel=AppPreferences.getToken();
        }
        return channel;
    }

    void markLoading() {
        this.loading=true;
    }

    /** Returns the cached value; if none is stored, waits while another caller is loading it. */
    public String awaitChannel() {
        // The in-memory value is checked first, then the stored token. The lock is taken only when
        // both are empty.
        if(!TextUtils.isEmpty(channel)){
            return  channel;
        }
        channel=AppPreferences.getToken();
        if(!TextUtils.isEmpty(channel)){
            return  channel;
        }
        lock.lock();
        if(loading){
            while(loading){
                try {
                    available.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // The first caller to find nothing stored becomes the loader. Its load is the read of
            // the stored token above, so it clears loading and wakes any waiting caller before it
            // returns that value.
            markLoading();
            loading=false;
            available.signalAll();
        }
        lock.unlock();
        return channel;
    }

    /**
     * This clears the cached field as well as the stored token, so neither accessor can return the
     * old value from the field.
     */
    public void resetChannel() {
        this.channel=null;
        AppPreferences.setToken("");
    }
}
