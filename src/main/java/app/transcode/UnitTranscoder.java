package app.transcode;

import app.load.LoadOptions;

import com.bumptech.glide.load.engine.s;

/** 恒等转码（返回同一资源，不做转换）。 */
public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * Holds no state, so this one instance serves every type.
   */
  public static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

  @Override
  public s<Z> transcode(s<Z> toTranscode, LoadOptions options) {
    return toTranscode;
  }
}
