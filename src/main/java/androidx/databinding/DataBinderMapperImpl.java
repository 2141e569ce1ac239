/*
 * A merged mapper whose only entry is the app's own mapper, which the package-private constructor
 * adds.
 */
package androidx.databinding;

/** Written here because no data-binding compiler runs in this build: DataBindingUtil creates it and it hands on to the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.jb321.android.jbzs.DataBinderMapperImpl());
    }
}
