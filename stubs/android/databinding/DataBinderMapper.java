// Stand-in for the data-binding runtime's mapper base class (not served by any registry).
package android.databinding;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract List<DataBinderMapper> collectDependencies();
}
