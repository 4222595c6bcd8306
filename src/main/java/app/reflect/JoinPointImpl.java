package app.reflect;

import app.lang.JoinPoint;
import app.lang.Signature;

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

   /**
    * Printing is delegated to the static part, so every join point that shares one static part
    * prints the same.
    */
   @Override
   public final String toString() {
      return this.staticPart.toString();
   }

   /**
    * kind is always "method-execution", so toString gives "execution(" plus the DEFAULT signature
    * plus ")".
    */
   public static final class StaticPartImpl implements JoinPoint.StaticPart {
      public String kind = "method-execution";
      public Signature signature;

      @Override
      public final String toString() {
         StringBuffer buffer = new StringBuffer();
         String kindName = this.kind;

         // keep only the part after the last '-'
         int index = kindName.lastIndexOf('-');
         if (index != -1) {
            kindName = kindName.substring(index + 1);
         }

         return buffer.append(kindName).append("(").append(((MemberSignature)this.signature).getSignature(PrintOptions.DEFAULT)).append(")").toString();
      }

      public StaticPartImpl(Signature signature) {
         this.signature = signature;
      }
   }
}
