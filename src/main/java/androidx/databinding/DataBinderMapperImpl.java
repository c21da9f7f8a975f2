package androidx.databinding;

/**
 * What the data-binding compiler writes into the app: the mapper DataBindingUtil loads, merging
 * this app's mapper (which brings in the base adapters mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralvitor.dilseaaptak.DataBinderMapperImpl());
    }
}
