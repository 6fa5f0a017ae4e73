// Stand-in for the spike helper library's spike.recyclerview.PreloaderAdapter (library not available).
package spike.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter over a dataset that can show one extra row, inflated from the preloader layout, after the
 * last item while the next page loads. Subclasses see only dataset positions and their own view
 * types.
 */
public abstract class PreloaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the preloader row; subclasses' own types must differ from it. */
    private static final int TYPE_PRELOADER = Integer.MIN_VALUE;

    private final LayoutInflater inflater;
    private final int preloaderLayout;
    private boolean preloaderShown;

    public PreloaderAdapter(Context context, int preloaderLayout) {
        this.inflater = LayoutInflater.from(context);
        this.preloaderLayout = preloaderLayout;
    }

    protected abstract VH createHolderForType(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderForType(VH holder, int position, int viewType);

    public abstract int getDatasetSize();

    @Override
    public abstract long getItemId(int position);

    protected int getItemViewTypeForPosition(int position) {
        return 0;
    }

    protected LayoutInflater getLayoutInflater() {
        return inflater;
    }

    /** Adds or removes the preloader row after the last item; repeated calls change nothing. */
    public void showPreloadIndicator(boolean show) {
        if (show == preloaderShown) {
            return;
        }
        preloaderShown = show;
        if (show) {
            notifyItemInserted(getDatasetSize());
        } else {
            notifyItemRemoved(getDatasetSize());
        }
    }

    public boolean isPreloader(int position) {
        return preloaderShown && position == getDatasetSize();
    }

    @Override
    public int getItemCount() {
        return getDatasetSize() + (preloaderShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isPreloader(position) ? TYPE_PRELOADER : getItemViewTypeForPosition(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PRELOADER) {
            // The preloader holder is not a VH, but it only ever reaches this class's own methods.
            return (VH) new PreloaderHolder(inflater.inflate(preloaderLayout, parent, false));
        }
        return createHolderForType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!(holder instanceof PreloaderHolder)) {
            onBindViewHolderForType(holder, position, holder.getItemViewType());
        }
    }

    private static final class PreloaderHolder extends RecyclerView.ViewHolder {
        PreloaderHolder(View itemView) {
            super(itemView);
        }
    }
}
