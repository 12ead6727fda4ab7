package flowtag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xuexiang.xui.R;
import com.xuexiang.xui.widget.flowlayout.IL1Iii_2;

/**
 * 标签适配器
 */

public class TagAdapter extends IL1Iii_2<String, TextView> {

	public TagAdapter(Context context) {
		super(context);
	}


	@Override
	protected int Ilil() {
		// Layout inflated for each tag item.
		return R.layout.xui_adapter_default_flow_tag_item;
	}

	@Override
	protected void I丨L(TextView tagView, String item, int position) {
		tagView.setText(item);
	}

	@Override
	protected TextView l丨Li1LL(View itemView) {
		// The tag's text view, found by id tv_tag_item inside the item layout.
		return itemView.findViewById(R.id.tv_tag_item);
	}
}
