package app.voice;

import wechat.WechatVoiceItem;

/** One voice file: the row WechatVoiceItem shows, plus where it is and when it was written. */
public final class VoiceItem extends WechatVoiceItem {
    public String path;
    public long size;
    public long modified;
}
