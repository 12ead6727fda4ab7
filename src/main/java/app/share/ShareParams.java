/*
 * A fluent holder for the text, share type, Uris and chooser title that ShareLauncher reads. Each
 * setter returns this so calls chain, and build hands the current values to a new ShareLauncher,
 * which builds its intent at that moment.
 */
package app.share;

import android.net.Uri;

import java.util.List;

public class ShareParams {
  private String text;
  private int    shareType;
  private String chooserTitle;

  private List<Uri> uris;

  public List<Uri> getUris() {
    return uris;
  }

  public ShareLauncher build() {
    return new ShareLauncher(this);
  }

  public String getChooserTitle() {
    return chooserTitle;
  }

  public String getText() {
    return text;
  }

  public int getShareType() {
    return shareType;
  }

  public ShareParams setText(String text) {
    this.text = text;
    return this;
  }

  public ShareParams setShareType(int shareType) {
    this.shareType = shareType;
    return this;
  }

  public ShareParams setUris(List<Uri> uris) {
    this.uris = uris;
    return this;
  }

  public ShareParams setChooserTitle(String chooserTitle) {
    this.chooserTitle = chooserTitle;
    return this;
  }
}
