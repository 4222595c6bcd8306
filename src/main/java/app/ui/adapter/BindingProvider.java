/*
 * Declares one method that hands out a TimeFormatter instance.
 */
package app.ui.adapter;

import prefs.TimeFormatter;

public interface BindingProvider {
    TimeFormatter getBinding();
}
