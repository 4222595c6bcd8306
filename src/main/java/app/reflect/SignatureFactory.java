/*
 * Builds AspectJ signature and join point objects from type names given as strings. A factory
 * instance is tied to one declaring class and resolves names through that class's loader.
 * createMethodSignature turns colon-separated type and name lists into a MethodSignatureImpl, and
 * createStaticPart wraps a signature. The static createJoinPoint methods pair a static part with
 * the runtime objects.
 */
package app.reflect;

import java.util.Hashtable;
import java.util.StringTokenizer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

public final class SignatureFactory {
   public Class declaringType;
   public String name;
   /**
    * Counts the static parts this factory has created.
    */
   public int count;
   public ClassLoader classLoader;
   public static Class classNotFoundType = null;
   public static Hashtable primitiveTypes = new Hashtable();
   public static Object[] emptyArgs;

   /**
    * Names resolve in this order: "*" gives null, primitive names and void come from the table,
    * and anything else goes through Class.forName.
    */
   public static Class loadClass(String typeName, ClassLoader loader) {
      if (typeName.equals("*")) return null;
      Class type;
      if ((type = (Class)primitiveTypes.get(typeName)) != null) {
         return type;
      } else {
         try {
            Class loaded;
            if (loader == null) {
               // With no loader, the name is loaded and initialized through this class's own
               // loader; with a loader, initialize is false, so static initializers do not run
               // yet.
               loaded = Class.forName(typeName);
               return loaded;
            } else {
               loaded = Class.forName(typeName, false, loader);
               return loaded;
            }
         } catch (ClassNotFoundException e) {
            // unresolvable names map to ClassNotFoundException's class
            if ((type = classNotFoundType) == null) {
               try {
                  type = Class.forName("java.lang.ClassNotFoundException");
               } catch (ClassNotFoundException notFound) {
                  throw new NoClassDefFoundError(notFound.getMessage());
               }

               classNotFoundType = type;
            }

            return type;
         }
      }
   }

   public SignatureFactory(String name, Class declaringType) {
      this.name = name;
      this.declaringType = declaringType;
      this.count = 0;
      // Null for bootstrap classes, which makes loadClass fall back to plain Class.forName.
      this.classLoader = declaringType.getClassLoader();
   }

   public static JoinPoint createJoinPoint(JoinPoint.StaticPart staticPart, Object thisObject, Object target) {
      // Every argument-free join point shares one empty array; JoinPointImpl hands out copies, so
      // getArgs never changes it.
      return new JoinPointImpl(staticPart, thisObject, target, emptyArgs);
   }

   public static JoinPoint createJoinPointWithArg(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg) {
      return new JoinPointImpl(staticPart, thisObject, target, new Object[]{arg});
   }

   public final MethodSignature createMethodSignature(String methodName, String declaringTypeName, String paramTypeNames, String paramNames, String returnTypeName) {
      // Parses to 1, the public flag, so every signature built here renders as public in VERBOSE
      // output.
      int modifiers = Integer.parseInt("1", 16);
      Class type = loadClass(declaringTypeName, this.classLoader);
      // For example, "int:java.lang.String" yields int.class and String.class.
      StringTokenizer typeTokens = new StringTokenizer(paramTypeNames, ":");
      int paramCount = typeTokens.countTokens();
      Class[] paramTypes = new Class[paramCount];

      int i = 0;
      for (int j = 0; j < paramCount; ++j) {
         paramTypes[j] = loadClass(typeTokens.nextToken(), this.classLoader);
      }

      // Names are taken in order and are not matched against the types, so the two lists can
      // differ in length.
      StringTokenizer nameTokens = new StringTokenizer(paramNames, ":");
      int nameCount = nameTokens.countTokens();
      String[] names = new String[nameCount];
      for (int j = 0; j < nameCount; ++j) {
         names[j] = nameTokens.nextToken();
      }

      // Exception types come from a fixed token source, not from any argument.
      StringTokenizer exceptionTokens = new StringTokenizer("", ":");
      int exceptionCount = exceptionTokens.countTokens();
      Class[] exceptionTypes = new Class[exceptionCount];

      for (; i < exceptionCount; ++i) {
         exceptionTypes[i] = loadClass(exceptionTokens.nextToken(), this.classLoader);
      }

      Class returnType = loadClass(returnTypeName, this.classLoader);
      return new MethodSignatureImpl(modifiers, methodName, type, paramTypes, names, exceptionTypes, returnType);
   }

   public final JoinPoint.StaticPart createStaticPart(Signature signature, int line) {
      // The second argument is not stored; only the count changes, and the static part carries no
      // location.
      ++this.count;
      return new JoinPointImpl.StaticPartImpl(signature);
   }

   static {
      primitiveTypes.put("void", Void.TYPE);
      primitiveTypes.put("boolean", Boolean.TYPE);
      primitiveTypes.put("byte", Byte.TYPE);
      primitiveTypes.put("char", Character.TYPE);
      primitiveTypes.put("short", Short.TYPE);
      primitiveTypes.put("int", Integer.TYPE);
      primitiveTypes.put("long", Long.TYPE);
      primitiveTypes.put("float", Float.TYPE);
      primitiveTypes.put("double", Double.TYPE);
      emptyArgs = new Object[0];
   }
}
