/*
 * Holds one public raw ArrayList, items, with no behavior of its own.
 */
package app.callback;
import java.util.ArrayList;

public final class ItemHolder implements w0.d_2 {

    public ArrayList items;
}
