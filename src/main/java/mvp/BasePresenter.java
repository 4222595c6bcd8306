package mvp;

/**
 * Base of every presenter. The int argument is the flag every subclass passes; it selects nothing.
 */
public class BasePresenter {
    public BasePresenter(int flags) {
    }
}
