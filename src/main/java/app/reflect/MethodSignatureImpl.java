/*
 * Describes one method for AspectJ and renders it as text under a PrintOptions preset.
 * buildSignature appends optional modifiers, the return type when args are shown, the declaring
 * type, the name, and either the parameter list or a placeholder; MemberSignature caches the
 * result per style. For a public void run(int, String) in com.example.Foo, DEFAULT gives "void
 * com.example.Foo.run(int, String)", SHORT gives "Foo.run(..)" and VERBOSE gives "public void
 * com.example.Foo.run(int, java.lang.String)".
 */
package app.reflect;

import java.lang.reflect.Modifier;
import java.util.Objects;

import org.aspectj.lang.reflect.MethodSignature;

public final class MethodSignatureImpl extends CodeSignature implements MethodSignature {
   public Class returnType;

   @Override
   public final String buildSignature(PrintOptions options) {
      StringBuffer buffer = new StringBuffer();
      int modifierFlags;
      if ((modifierFlags = super.modifiers) == -1) {
         throw null;
      } else {
         String prefix;
         String modifierText;
         // An empty modifier text, as for flags 0, adds no prefix and no stray space.
         if (options.showModifiers && (modifierText = Modifier.toString(modifierFlags)).length() != 0) {
            prefix = new StringBuffer().append(modifierText).append(" ").toString();
         } else {
            prefix = "";
         }

         buffer.append(prefix);
         Class type;
         if (options.showArgs) {
            Objects.requireNonNull(type = this.returnType);
            buffer.append(options.formatType(type, type.getName(), options.shortNames));
         }

         if (options.showArgs) {
            buffer.append(" ");
         }

         type = super.declaringType;
         Objects.requireNonNull(type);
         if (super.declaringTypeName == null) {
            super.declaringTypeName = type.getName();
         }

         // The declaring type is shortened only when showDeclaringType is set, so DEFAULT and
         // VERBOSE print its full name.
         buffer.append(options.formatType(type, super.declaringTypeName, options.showDeclaringType));
         buffer.append(".");
         String memberName = super.name;
         Objects.requireNonNull(memberName);
         buffer.append(memberName);
         Class[] types = super.parameterTypes;
         Objects.requireNonNull(types);
         String suffix;
         if (!options.showArgs) {
            // Without argument details, a method with no parameters shows "()" and any other
            // method shows "(..)".
            suffix = types.length == 0 ? "()" : "(..)";
         } else {
            buffer.append("(");
            options.appendTypes(buffer, types);
            suffix = ")";
         }

         StringBuffer result = buffer.append(suffix);
         Objects.requireNonNull(super.exceptionTypes);
         return result.toString();
      }
   }

   public MethodSignatureImpl(int modifiers, String name, Class declaringType, Class[] parameterTypes, String[] parameterNames, Class[] exceptionTypes, Class returnType) {
      super(modifiers, name, declaringType, parameterTypes, exceptionTypes);
      this.returnType = returnType;
      this.parameterNames = parameterNames;
   }

   // The rest of org.aspectj.lang.reflect.MethodSignature.
   public String[] parameterNames;
   @Override public final Class getReturnType() { return returnType; }
   @Override public final Class[] getParameterTypes() { return parameterTypes; }
   @Override public final String[] getParameterNames() { return parameterNames; }
   @Override public final Class[] getExceptionTypes() { return exceptionTypes; }

   @Override
   public final java.lang.reflect.Method getMethod() {
      try {
         // Finds only methods declared on the declaring type itself; a missing method gives null
         // instead of an exception.
         return declaringType.getDeclaredMethod(name, parameterTypes);
      } catch (NoSuchMethodException e) {
         return null;
      }
   }
}
