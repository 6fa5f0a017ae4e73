/*
 * Shows a list of News items in a RecyclerView, one row per item with date, title and description.
 * onCreateViewHolder inflates the layout id given to the constructor and wraps it in an inner
 * holder whose fields ButterKnife binds. onBindViewHolder then copies the News fields at that
 * position into those views. The holder reads the adapter's listener on each click, so a listener
 * set after rows exist still takes effect.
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

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.News;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsAdapterViewHolder> {

	/**
	 * Layout resource inflated for every row; it must contain the three TextView ids that the
	 * holder binds.
	 */
	int mResId;
	/**
	 * Kept by reference, not copied; getItemCount and binding read this list directly.
	 */
	List<News> mData;

	AdapterView.OnItemClickListener mListener;

	public NewsAdapter(int itemLayoutRes, List<News> data) {
		mResId = itemLayoutRes;
		mData = data;
	}

	@Override
	public NewsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(mResId, parent, false);
		NewsAdapterViewHolder holder = new NewsAdapterViewHolder(root.getRootView());
		return holder;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mListener = l;
	}

	@Override
	public void onBindViewHolder(NewsAdapterViewHolder holder, int position) {
		News data = mData.get(position);
		holder.date.setText(data.date);
		holder.title.setText(data.title);
		holder.desc.setText(data.description);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	class NewsAdapterViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_news_date_text) TextView date;
		@BindView(R.id.item_news_title_text) TextView title;
		@BindView(R.id.item_news_desc_text) TextView desc;

		public NewsAdapterViewHolder(View v) {
			super(v);

			ButterKnife.bind(this, v);

			// The position is read at click time. Clicks are dropped when no listener is set or
			// the holder has no adapter position. The listener receives null as the AdapterView
			// and -1 as the id.
			v.setOnClickListener(view -> {
				int pos = getAdapterPosition();
				if (mListener != null && pos != RecyclerView.NO_POSITION) {
					mListener.onItemClick(null, view, pos, -1);
				}

			});
		}

	}

}
