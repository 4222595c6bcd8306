package app.transcode;

import app.load.LoadOptions;

import com.bumptech.glide.load.engine.s;

/**
 * Resource 转码器接口：把资源(Z)按选项(options)转换成目标类型(R)。
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Converts a resource of type Z into type R using the given options.
   */
  s<R> transcode(s<Z> toTranscode, LoadOptions options);
}
