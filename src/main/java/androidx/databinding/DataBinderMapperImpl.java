package androidx.databinding;

/**
 * The per-app mapper that DataBindingUtil loads; it hands every layout on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.velnetec.rossmaxconnect.DataBinderMapperImpl());
  }
}
