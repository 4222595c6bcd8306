/*
 * Holds the three print presets used to render signatures, plus the type formatting they share.
 * SHORT hides the return and parameter types and shortens the declaring type. DEFAULT shows short
 * return and parameter types with the full declaring type, and VERBOSE adds modifiers and uses
 * full names throughout. style selects each preset's cache slot: DEFAULT 0, SHORT 1, VERBOSE 2.
 */
package app.reflect;

public final class PrintOptions {
   public static PrintOptions SHORT;
   public static PrintOptions DEFAULT;
   public static PrintOptions VERBOSE;
   public int style;
   public boolean shortNames = true;
   public boolean showArgs = true;
   public boolean showModifiers = false;
   public boolean showDeclaringType = false;

   static {
      PrintOptions options;
      (options = new PrintOptions()).shortNames = true;
      options.showArgs = false;
      options.showModifiers = false;
      options.showDeclaringType = true;
      SHORT = options;
      (options = new PrintOptions()).shortNames = true;
      options.showArgs = true;
      options.showModifiers = false;
      options.showDeclaringType = false;
      DEFAULT = options;
      // DEFAULT keeps the field default of 0, so the three presets use distinct slots.
      SHORT.style = 1;
      (options = new PrintOptions()).shortNames = false;
      options.showArgs = true;
      options.showModifiers = true;
      options.showDeclaringType = false;
      VERBOSE = options;
      options.style = 2;
   }

   public final void appendTypes(StringBuffer buffer, Class[] types) {
      for(int i = 0; i < types.length; ++i) {
         if (i > 0) {
            buffer.append(", ");
         }

         Class type = types[i];
         buffer.append(this.formatType(type, type.getName(), this.shortNames));
      }

   }

   /**
    * For arrays the passed name is ignored and rebuilt from the component type: String[][]
    * recurses twice to give "String[][]". java.util.Map$Entry becomes "Map.Entry" when shortened
    * and "java.util.Map.Entry" otherwise.
    */
   public final String formatType(Class type, String typeName, boolean shortName) {
      StringBuffer buffer;
      if (type.isArray()) {
         Class componentType = type.getComponentType();
         typeName = this.formatType(componentType, componentType.getName(), shortName);
         buffer = new StringBuffer();
         return buffer.append(typeName).append("[]").toString();
      } else if (shortName) {
         int index = typeName.lastIndexOf('.');
         if (index != -1) {
            typeName = typeName.substring(index + 1);
         }
         return typeName.replace('$', '.');
      } else {
         return typeName.replace('$', '.');
      }
   }
}
