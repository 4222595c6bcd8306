/*
 * Singleton aspect for join points whose target is an AbstractBox: it parses the box's details on
 * first use and does nothing once the box is parsed. Any other target raises a RuntimeException.
 */
package mp4.box;

import com.googlecode.mp4parser.AbstractBox;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public final class ParseDetailAspect {
    public static ParseDetailAspect INSTANCE;
    public static Throwable initException = null;

    static {
        try {
            INSTANCE = new ParseDetailAspect();
        } catch (Throwable e) {
            // A creation failure is kept and reported as the cause when aspectOf is called.
            initException = e;
        }
    }

    public static ParseDetailAspect aspectOf() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        throw new NoAspectBoundException("mp4.box.ParseDetailAspect", initException);
    }

    public final void onParseDetail(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        if (target instanceof AbstractBox) {
            AbstractBox box = (AbstractBox) target;
            if (!box.isParsed()) {
                box.parseDetails();
                return;
            }
            return;
        }
        throw new RuntimeException("Only methods in subclasses of " + AbstractBox.class.getName() + " can  be annotated with ParseDetail");
    }
}
