package source;

/** What a BaseHelper hands out as its data (PictureListHolder: a list). */
public interface DataSource {
}
