/*
 * Supplies list rows for payment options, each a single styled TFTextView showing an item's text
 * with its icon on the left. Paddings are converted from dp once, in the constructor. getView
 * builds a fresh view on every call, applying those paddings, the accessory colour, the medium
 * text size and all-caps styling before it sets the text and icon.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.data.PaymentListData;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.utils.ResourceUtils;

public class PaymentAdapter extends BaseAdapter {
	private Context mCnt;
	private List<PaymentListData> mItems;
	private final int mLeftPadding;
	private final int mRightPadding;
	private final int mTopPadding;
	private final int mBottomPadding;
	private final int mDrawablePadding;

	public PaymentAdapter(Context context, List<PaymentListData> items) {
		mCnt = context;
		mItems = items;

		// Sets 16 dp horizontally, 20 dp vertically and 10 dp between icon and text, converted to
		// pixels here so that getView does no conversion per row.
		mLeftPadding = ResourceUtils.dpToPx(16, context);
		mRightPadding = ResourceUtils.dpToPx(16, context);
		mTopPadding = ResourceUtils.dpToPx(20, context);
		mBottomPadding = ResourceUtils.dpToPx(20, context);
		mDrawablePadding = ResourceUtils.dpToPx(10, context);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public PaymentListData getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the item's own id field rather than from its position.
		return getItem(position).id;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TFTextView tv = new TFTextView(mCnt, null);
		tv.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
		tv.setTextColor(ContextCompat.getColor(mCnt, R.color.accessory));
		// getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
		// scaling it a second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCnt.getResources().getDimension(R.dimen.text_size_medium));
		tv.setAllCaps(true);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setCompoundDrawablePadding(mDrawablePadding);

		PaymentListData item = getItem(position);

		tv.setText(item.text);
		// iconId goes in the left slot only; the three zeros mean no top, right or bottom
		// drawable.
		tv.setCompoundDrawablesWithIntrinsicBounds(item.iconId, 0, 0, 0);

		return tv;
	}
}
