/*
 * Answers which target classes a resource class can be converted to, using registered entries that
 * pair an input class and an output class with a transcoder.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

/** 转码器注册表：按(资源类, 目标类)查找可转换到的目标类。 */
public final class TranscoderRegistry {
  public final ArrayList<TranscoderEntry<?, ?>> entries = new ArrayList<>();

  /**
   * A direct assignability match returns at once with one element, e.g. Bitmap to Object gives
   * [Object]. Otherwise each entry whose input is a supertype of resourceClass and whose output is
   * a subtype of transcodeClass adds transcodeClass once. So Bitmap to byte[] with two such
   * entries gives [byte[], byte[]], and with none an empty list.
   */
  public synchronized <Z, R> List<Class<R>> findTranscodeClasses(
      Class<Z> resourceClass, Class<R> transcodeClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodeClass);
      return transcodeClasses;
    }
    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.resourceClass.isAssignableFrom(resourceClass)
          && transcodeClass.isAssignableFrom(entry.transcodeClass)) {
        transcodeClasses.add(transcodeClass);
      }
    }
    return transcodeClasses;
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> resourceClass;
    public final Class<R> transcodeClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(
        Class<Z> resourceClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
      this.resourceClass = resourceClass;
      this.transcodeClass = transcodeClass;
      this.transcoder = transcoder;
    }
  }
}
