/*
 * Identity transcoder for when the resource already has the target type; it holds no state, so one
 * shared INSTANCE can be reused.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/** 恒等转码（返回同一资源，不做转换）。 */
public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  public static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
    return toTranscode;
  }
}
