/*
 * Supplies Kotlin's default Random. The Android SDK level is read once by reflection, and
 * FallbackThreadLocalRandom is used when that level is known and below 24; otherwise
 * PlatformThreadLocalRandom is used.
 */
package random;

import java.lang.reflect.Field;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

/**
 * JVM/Android 平台随机数提供者：已知 SDK 版本低于 Android 7.0（API 24）时使用备用实现。
 */
public class PlatformRandomProvider extends kotlin.internal.jdk7.JDK7PlatformImplementations {
   @Override
   public final Random defaultPlatformRandom() {
      Integer sdkInt = SdkVersion.sdkInt;
      // A null sdkInt, meaning the class or field was not found or the lookup failed, counts as
      // not legacy.
      boolean isLegacy = sdkInt != null && sdkInt.intValue() < 24;

      return isLegacy ? new FallbackThreadLocalRandom() : new kotlin.random.jdk8.PlatformThreadLocalRandom();
   }

   public static final class SdkVersion {
      public static final Integer sdkInt;

      static {
         Integer version;
         try {
            Class<?> buildVersionClass = Class.forName("android.os.Build$VERSION");
            Field field = buildVersionClass.getField("SDK_INT");
            Object value = field.get(null);

            if (value instanceof Integer) {
               version = (Integer) value;
            } else {
               version = null;
            }
         } catch (Throwable ignored) {
            version = null;
         }
         // A zero or negative level is stored as null, so it is treated as unknown.
         sdkInt = version != null && version.intValue() > 0 ? version : null;
      }
   }
}
