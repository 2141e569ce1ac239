/*
 * Gathers a version response and a UI detector for an activity, then start fills in defaults and
 * asks the detector for an upgrade prompt or a notice, chosen by hasUpgrade. The activity is held
 * weakly, so getActivity can return null once it is collected.
 */
package app.upgrade;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final  class UpgradeBuilder<T extends Activity> {

    private WeakReference<T> activityRef;
    private UiDetector detector;
    private UpgradeCallback callback;
    private ProgressListener listener;
    private ResponseDispatcher dispatcher;
    private VersionResponse response;

    private UpgradeBuilder(final T activity){
        this.activityRef=new WeakReference<>(activity);
    }

    public static <T extends Activity> UpgradeBuilder<T> of(T activity){
        return new UpgradeBuilder<T>(activity);
    }

    /**
     * A missing response or detector throws IllegalArgumentException; a missing dispatcher,
     * listener or callback gets a default instead.
     */
    void prepare(){
        if(response==null){
            throw new IllegalArgumentException("VersionResponse can not be null");
        }
        if(detector==null){
            throw new IllegalArgumentException("UIDetector can not be null");
        }
        if(dispatcher==null){
            dispatcher=new UpgradeDialog(activityRef.get());
        }
        if(listener==null){
            listener=new EmptyListener();
        }
        if(callback==null){
            // Reads the listener and dispatcher fields when it fires, so a later start with a new
            // listener is honoured; dismiss reports onReady before dispatching.
            callback=new UpgradeCallback() {
                @Override
                public void onConfirm(VersionResponse response) {
                    listener.onStart(response);
                }

                @Override
                public void onDismiss(VersionResponse response) {
                    listener.onReady(response);
                    dispatcher.dispatch(response,listener);
                }
            };
        }
    }

    public T getActivity(){
        return activityRef.get();
    }

    public UpgradeBuilder<T> setResponse(VersionResponse response){
        this.response=response;
        return this;
    }

    public void start(ProgressListener listener){
        // A null listener is replaced in prepare, so the default callback calls it unchecked.
        this.listener=listener;
        prepare();
        if(response.hasUpgrade()){
            detector.showUpgrade(getActivity(),response,callback);
        }else{
            detector.showNotice(getActivity(),response);
        }

    }

    public UpgradeBuilder<T> setDetector(UiDetector detector) {
        this.detector = detector;
        return this;
    }

}
