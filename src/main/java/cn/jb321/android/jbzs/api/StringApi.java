package cn.jb321.android.jbzs.api;

// Service built with the scalars converter; it declares no endpoints.
public interface StringApi {

}
