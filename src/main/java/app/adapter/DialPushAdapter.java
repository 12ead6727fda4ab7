/*
 * Shows a list of dial entries, each with a rounded preview image and a send button. It builds on
 * BaseRecyclerAdapter for row inflation and position tagging. convertItem loads the preview
 * through Glide and resets the send button on each bind. A tap on the button passes the row
 * position to OnSendClickListener.
 */
package app.adapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.SlideRvtemBean;

import java.util.List;

public class DialPushAdapter extends BaseRecyclerAdapter<SlideRvtemBean> {

    private Context context;
    private OnSendClickListener clickListener;

    RequestOptions requestOptions;

    @SuppressLint("CheckResult")
    public DialPushAdapter(Context context, List<SlideRvtemBean> items) {
        super(context, items, R.layout.layout_rv_item_dial_push);
        this.context = context;
        // Shared options for every preview: corners rounded with a radius of 50 pixels, and
        // Glide's full disk caching. The result of diskCacheStrategy is not reassigned, and the
        // CheckResult suppression covers that ignored return value.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(50));
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    @Override
    protected void convertItem(SparseViewHolder viewHolder, SlideRvtemBean item, final int position) {
        ImageView ivDialPreview = (ImageView) viewHolder.getView(R.id.iv_clock_preview);
        Button btnDialPushSend = (Button) viewHolder.getView(R.id.btn_dial_push_send);

        // A null URL hides the preview instead of starting a load.
        if (item.getLeftDrawableUrl() == null) {
            ivDialPreview.setVisibility(View.GONE);
        } else {
            ivDialPreview.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(item.getLeftDrawableUrl()).apply(requestOptions).into(ivDialPreview);
        }

        // Every property of the button is set on each bind, so a recycled row never carries over
        // another row's button state.
        btnDialPushSend.setVisibility(View.VISIBLE);
        btnDialPushSend.setEnabled(true);
        btnDialPushSend.setTextColor(context.getResources().getColor(R.color.color_zdialog_positive_text));
        btnDialPushSend.setText(context.getResources().getString(R.string.device_dial_push_send));
        btnDialPushSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onSendClick(v, position);
            }
        });

    }

    public void setClickListener(OnSendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnSendClickListener {
        void onSendClick(View view, int position);
    }
}
