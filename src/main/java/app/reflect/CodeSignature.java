/*
 * Adds parameter and exception types to a member signature, for callable members such as the
 * methods that MethodSignatureImpl renders.
 */
package app.reflect;

public abstract class CodeSignature extends MemberSignature {
   public Class[] parameterTypes;
   public Class[] exceptionTypes;

   public CodeSignature(int modifiers, String name, Class declaringType, Class[] parameterTypes, Class[] exceptionTypes) {
      super(modifiers, name, declaringType);
      this.parameterTypes = parameterTypes;
      this.exceptionTypes = exceptionTypes;
   }
}
