/*
 * Implements AspectJ join points. JoinPointImpl holds the static part plus the this object, target
 * and arguments of one call, and forwards text, signature, kind and location queries to its static
 * part. StaticPartImpl holds a signature and a kind and renders both as text; SignatureFactory
 * creates both types.
 */
package app.reflect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;

public final class JoinPointImpl implements JoinPoint {
   public JoinPoint.StaticPart staticPart;
   public Object thisObject;
   public Object target;
   public Object[] args;

   public JoinPointImpl(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object[] args) {
      this.staticPart = staticPart;
      this.thisObject = thisObject;
      this.target = target;
      this.args = args;
   }

   @Override
   public final String toString() {
      return this.staticPart.toString();
   }

   // The rest of org.aspectj.lang.JoinPoint, read from the fields above.
   @Override public final String toShortString() { return staticPart.toShortString(); }
   @Override public final String toLongString() { return staticPart.toLongString(); }
   @Override public final Object getThis() { return thisObject; }
   @Override public final Object getTarget() { return target; }
   /**
    * Returns a copy so callers cannot change the stored arguments; null becomes an empty array.
    */
   @Override public final Object[] getArgs() { return args == null ? new Object[0] : args.clone(); }
   @Override public final Signature getSignature() { return staticPart.getSignature(); }
   @Override public final org.aspectj.lang.reflect.SourceLocation getSourceLocation() { return staticPart.getSourceLocation(); }
   @Override public final String getKind() { return staticPart.getKind(); }
   @Override public final JoinPoint.StaticPart getStaticPart() { return staticPart; }

   public static final class StaticPartImpl implements JoinPoint.StaticPart {
      /**
       * Every static part reports method execution unless kind is reassigned.
       */
      public String kind = "method-execution";
      public Signature signature;

      @Override
      public final String toString() {
         StringBuffer buffer = new StringBuffer();
         String kindName = this.kind;

         // keep only the part after the last '-'
         int index = kindName.lastIndexOf('-');
         // For example, "method-execution" becomes "execution", giving text such as execution(void
         // com.example.Foo.run(int)).
         if (index != -1) {
            kindName = kindName.substring(index + 1);
         }

         // The cast requires a MemberSignature; DEFAULT gives the short return type, the full
         // declaring type name and short parameter types.
         return buffer.append(kindName).append("(").append(((MemberSignature)this.signature).getSignature(PrintOptions.DEFAULT)).append(")").toString();
      }

      public StaticPartImpl(Signature signature) {
         this.signature = signature;
      }

      // The rest of org.aspectj.lang.JoinPoint.StaticPart; no source location is recorded.
      @Override public final Signature getSignature() { return signature; }
      @Override public final org.aspectj.lang.reflect.SourceLocation getSourceLocation() { return null; }
      @Override public final String getKind() { return kind; }
      @Override public final int getId() { return 0; }
      @Override public final String toShortString() { return toString(); }
      @Override public final String toLongString() { return toString(); }
   }
}
