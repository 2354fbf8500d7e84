package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. It starts from the app module's mapper, which
 * lists the library modules' mappers in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selravik.alfuttaim.store.DataBinderMapperImpl());
  }
}
