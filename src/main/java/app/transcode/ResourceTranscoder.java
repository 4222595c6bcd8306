/*
 * The shared contract behind the bitmap, drawable and identity transcoders, and what each registry
 * entry holds.
 */
package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource 转码器接口：把资源(Z)按选项(options)转换成目标类型(R)。
 */
public interface ResourceTranscoder<Z, R> {
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
