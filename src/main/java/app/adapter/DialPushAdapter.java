package app.adapter;

import Liil1L1l.llu4e28L1ii_2;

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

/**
 * Dial cards with a preview image and a send button, built on BaseRecyclerAdapter's single row
 * layout.
 */
public class DialPushAdapter extends BaseRecyclerAdapter<SlideRvtemBean> {

    private Context context;
    private OnSendClickListener clickListener;

    RequestOptions requestOptions;

    @SuppressLint("CheckResult")
    public DialPushAdapter(Context context, List<SlideRvtemBean> items) {
        super(context, items, R.layout.layout_rv_item_dial_push);
        this.context = context;
        requestOptions = RequestOptions.I1I(new llu4e28L1ii_2(50));
        requestOptions.I丨iL(l1Lll.IL1Iii_2.IL1Iii);

    }

    @Override
    protected void convertItem(SparseViewHolder viewHolder, SlideRvtemBean item, final int position) {
        ImageView ivDialPreview = (ImageView) viewHolder.getView(R.id.iv_clock_preview);
        Button btnDialPushSend = (Button) viewHolder.getView(R.id.btn_dial_push_send);

        // A null preview URL hides the image. Any other value, even empty, is handed to Glide.
        if (item.getLeftDrawableUrl() == null) {
            ivDialPreview.setVisibility(View.GONE);
        } else {
            ivDialPreview.setVisibility(View.VISIBLE);
            Glide.I11li1(context).丨il().iIi1(item.getLeftDrawableUrl()).ILil(requestOptions).Ll丨1(ivDialPreview);
        }

        // Visibility, enabled state, colour and text are all reset on every bind, because a
        // recycled row may carry another state.
        btnDialPushSend.setVisibility(View.VISIBLE);
        btnDialPushSend.setEnabled(true);
        btnDialPushSend.setTextColor(context.getResources().getColor(R.color.color_zdialog_positive_text));
        btnDialPushSend.setText(context.getResources().getString(R.string.device_dial_push_send));
        btnDialPushSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is the one captured at bind time. A null listener makes the click a
                // no-op.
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
