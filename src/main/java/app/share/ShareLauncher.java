/*
 * Builds one send Intent from a ShareParams in the constructor and opens the system chooser with
 * it in startChooser. Share type 1 sends text, 2 sends the first Uri, and 3 sends all Uris under a
 * MIME type narrowed to what they have in common. Any other type, or too few Uris, leaves the
 * intent null, and then startChooser does nothing.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;

public class ShareLauncher {
  private   String text;
  private   int    type;
  private   List<Uri>  uris;

  private String   chooserTitle;
  private Intent   intent      = null;

  public ShareLauncher(ShareParams params) {
    this.text = params.getText();
    this.chooserTitle = params.getChooserTitle();
    this.type = params.getShareType();
    this.uris = params.getUris();

    intent = buildIntent();
  }

  private Intent buildIntent() {
    Intent intent = null;

    switch (type) {
      // text only
      case 1:
        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        break;

      // a single file
      case 2:
        if (null != uris && uris.size() > 0) {
          intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
          intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
          String ext = MimeTypeMap.getFileExtensionFromUrl(uris.get(0).getPath());
          String mimeType = null;
          if (!"".equals(ext)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
          }
          intent.setType(null != mimeType ? mimeType : "*/*");
        }
        break;

      // several files, with the narrowest common MIME type
      case 3:
        // Needs at least two Uris, and the cast needs the list to really be an ArrayList, or it
        // throws.
        if (null != uris && uris.size() > 1) {
          intent = new Intent();
          intent.setAction(Intent.ACTION_SEND_MULTIPLE);
          intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uris);
          String mimeType = null;
          String[] mimeTypeNode = null;
          for (Uri uri : uris) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
            String mType = null;
            if (!"".equals(ext)) {
              mType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }

            if (null == mType) {
              mimeType = "*/*";
              break;
            }

            if (null == mimeType) {
              mimeType = mType;
              mimeTypeNode = mimeType.split("/");
            } else {
              String[] mimeTypeNode_ = mType.split("/");
              if (mimeTypeNode_[0].equals(mimeTypeNode[0]) && mimeTypeNode_[1].equals(mimeTypeNode[1])) {
                continue;
              } else if (mimeTypeNode_[0].equals(mimeTypeNode[0]) && !mimeTypeNode_[1].equals(mimeTypeNode[1])) {
                mimeType = mimeTypeNode_[0] + "/*";
              } else if (!mimeTypeNode_[0].equals(mimeTypeNode[0]) && mimeTypeNode_[1].equals(mimeTypeNode[1])) {
                mimeType = "*/*";
                break;
              } else {
                mimeType = "*/*";
                break;
              }
            }
          }
          intent.setType(mimeType);
        }
        break;
    }

    return intent;
  }

  public void startChooser(Activity activity) {
    if (null == intent) {
      return;
    }
    activity.startActivity(Intent.createChooser(intent, chooserTitle));
  }
}
