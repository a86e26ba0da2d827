package android.databinding;

/**
 * The mapper DataBindingUtil loads: it hands every layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renlelin.rentalhouse.DataBinderMapperImpl());
  }
}
