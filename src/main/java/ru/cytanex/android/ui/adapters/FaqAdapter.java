/*
 * Shows FAQ questions in a RecyclerView, one row per Question showing its title, using the layout
 * id given to the constructor. Clicks go to an optional AdapterView.OnItemClickListener. The
 * holder reads mListener when the click happens, so a listener set after rows were created still
 * receives clicks.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Question;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqAdapterViewHolder> {

	private final List<Question> mData;
	AdapterView.OnItemClickListener mListener;
	int mResId;

	public FaqAdapter(int listItemLayout, List<Question> data) {
		mResId = listItemLayout;
		// The list is copied, so later changes to the caller's list do not reach the adapter. A
		// null list gives an empty adapter.
		mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
	}

	@Override
	public FaqAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(mResId, parent, false);
		// The view is inflated without attaching to the parent, so it has no parent and
		// getRootView returns the inflated view itself.
		return new FaqAdapterViewHolder(view.getRootView());
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		mListener = listener;
	}

	@Override
	public void onBindViewHolder(FaqAdapterViewHolder holder, int position) {
		Question item = mData.get(position);
		holder.title.setText(item.title);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * Non-static inner class, so the click lambda can reach the adapter's mListener.
	 */
	public class FaqAdapterViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.item_faq_title_text)
		TextView title;

		public FaqAdapterViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Position is read at click time, so it reflects moves since binding. A click while a
			// layout is pending (NO_POSITION) is ignored. The listener gets a null parent and id -1.
			itemView.setOnClickListener( v -> {
					int pos = getAdapterPosition();
					if (mListener != null && pos != RecyclerView.NO_POSITION) {
						mListener.onItemClick(null, v, pos, -1);
					}
				});
		}
	}
}
