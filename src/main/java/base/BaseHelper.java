package base;

import java.util.List;

import mvp.BasePresenter;

/** Presenter of the picture screens; data holds the list it was made with, if any. */
public class BaseHelper extends BasePresenter {
    public Object data;

    public BaseHelper(int flags) {
        super(flags);
    }

    public BaseHelper(List data) {
        super(2);
        this.data = data;
    }

    /** Subclasses wrap data (PictureListHolder: a ListDataSource); the base has none. */
    public source.DataSource createSource() {
        return null;
    }
}
