package wechat;

import java.util.List;

import node.PictureNode;

/** One WeChat voice message row: its length in seconds, its size split into value and unit. */
public class WechatVoiceItem extends PictureNode {
    public int seconds;
    public boolean selected;
    public String sizeValue;
    public String sizeUnit;

    @Override
    public List<PictureNode> getSubItems() {
        return null;
    }
}
