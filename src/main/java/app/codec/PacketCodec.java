package app.codec;

import ce.com.cenewbluesdk.proxy.EncodedFrame;

import ce.com.cenewbluesdk.proxy.Frame;

import java.util.HashMap;

/**
 * @Description: 编码解码行为
 */
public abstract class PacketCodec {
  /**
   * 缓存
   */
  protected HashMap<Integer, Frame> cache = new HashMap<>();

  /**
   * 默认大小
   */
  public int defaultSize = 20;

  /**
   * 编码
   */
  public abstract EncodedFrame encode(Frame proxyCallback);

  /**
   * 解码
   */
  public abstract Frame decode(byte[] pkt);
}
