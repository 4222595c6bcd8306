package source;

import java.util.List;

/** A DataSource over a list. */
public class ListDataSource implements DataSource {
    public final List list;

    public ListDataSource(List list) {
        this.list = list;
    }
}
