/*
 * Base for AspectJ signatures that renders a member as text once per print style and keeps the
 * result. getSignature reads a soft-referenced three-slot array indexed by PrintOptions.style,
 * calls the subclass's buildSignature on a miss, then stores the result. toString, toShortString
 * and toLongString pick the DEFAULT, SHORT and VERBOSE styles. The static cacheEnabled flag is
 * shared by every signature.
 */
package app.reflect;

import java.lang.ref.SoftReference;

import org.aspectj.lang.Signature;

public abstract class MemberSignature implements Signature {
   public int modifiers;
   public Class declaringType;
   public String name;
   public String declaringTypeName;
   public ClassLoader classLoader = null;
   public SignatureCache cache;
   public static boolean cacheEnabled = true;

   public final String getSignature(PrintOptions options) {
      String cached = null;
      // On the first call the cache is only created, so the signature is built and then stored
      // below; later calls read this style's slot.
      if (cacheEnabled) {
         SignatureCache current;
         if ((current = this.cache) == null) {
            try {
               this.cache = new SignatureCache();
            } catch (Throwable e) {
               // Turning the flag off for all instances also skips the store step below, which
               // would otherwise read a null cache.
               cacheEnabled = false;
            }
         } else {
            int style = options.style;
            String[] values;
            // The garbage collector may have cleared the soft reference, which gives null and
            // forces a rebuild.
            if ((values = (String[])current.values.get()) != null) {
               cached = values[style];
            }
         }
      }

      String signature;
      if ((signature = cached) == null) {
         signature = this.buildSignature(options);
      }

      if (cacheEnabled) {
         SignatureCache current = this.cache;
         int style = options.style;
         String[] values;
         if ((values = (String[])current.values.get()) != null) {
            values[style] = signature;
         } else {
            (values = new String[3])[style] = signature;
            current.values = new SoftReference(values);
         }
      }

      return signature;
   }

   public abstract String buildSignature(PrintOptions options);

   public MemberSignature(int modifiers, String name, Class declaringType) {
      this.modifiers = modifiers;
      this.name = name;
      this.declaringType = declaringType;
   }

   @Override
   public final String toString() {
      return this.getSignature(PrintOptions.DEFAULT);
   }

   // The rest of org.aspectj.lang.Signature.
   @Override public final String toShortString() { return getSignature(PrintOptions.SHORT); }
   @Override public final String toLongString() { return getSignature(PrintOptions.VERBOSE); }
   @Override public final String getName() { return name; }
   @Override public final int getModifiers() { return modifiers; }
   @Override public final Class getDeclaringType() { return declaringType; }
   /**
    * Falls back to the class's own name when no name is stored; MethodSignatureImpl fills this
    * field on its first build.
    */
   @Override public final String getDeclaringTypeName() { return declaringTypeName != null ? declaringTypeName : declaringType.getName(); }

   // built strings, one slot per print style
   public static final class SignatureCache {
      public SoftReference values;

      public SignatureCache() {
         String[] values = new String[3];
         this.values = new SoftReference(values);
      }
   }
}
