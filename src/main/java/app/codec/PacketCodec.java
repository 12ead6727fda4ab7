package app.codec;

import protocol.DateUtils;

import protocol.ProxyCallback;

import java.util.HashMap;

/**
 * @Description: 编码解码行为
 */
public abstract class PacketCodec {
  /**
   * 缓存
   */
  protected HashMap<Integer, ProxyCallback> cache = new HashMap<>();

  /**
   * 默认大小
   */
  public int defaultSize = 20;

  /**
   * 编码
   */
  public abstract DateUtils encode(ProxyCallback proxyCallback);

  /**
   * 解码
   */
  public abstract ProxyCallback decode(byte[] pkt);
}
