package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which Gradle's data binding would generate: it merges the
 * app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sylarel.snappy.DataBinderMapperImpl());
  }
}
