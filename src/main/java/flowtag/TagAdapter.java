/*
 * Binds a list of strings to tag views: each item inflates the default flow-tag layout, the
 * TextView with id tv_tag_item becomes its holder, and convert writes the string into it.
 */
package flowtag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xuexiang.xui.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

/**
 * 标签适配器
 */

public class TagAdapter extends BaseTagAdapter<String, TextView> {

	public TagAdapter(Context context) {
		super(context);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.xui_adapter_default_flow_tag_item;
	}

	@Override
	protected void convert(TextView tagView, String item, int position) {
		tagView.setText(item);
	}

	@Override
	protected TextView newViewHolder(View itemView) {
		return itemView.findViewById(R.id.tv_tag_item);
	}
}
