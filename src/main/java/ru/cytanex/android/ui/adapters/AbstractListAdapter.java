/*
 * A RecyclerView adapter base over PreloaderAdapter that uses list_preloader as its loading row.
 * setDataset compares the old list with the new one through DiffUtil and sends the resulting
 * fine-grained changes to the adapter instead of a full refresh. Item ids come from the subclass's
 * getItemId(E), and the preloader row gets its own reserved id. The dataset field is never null.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ru.cytanex.android.R;

import spike.recyclerview.PreloaderAdapter;

public abstract class AbstractListAdapter<VH extends RecyclerView.ViewHolder, E> extends PreloaderAdapter<VH>
{
  protected List<E> dataset = Collections.emptyList();

  public AbstractListAdapter(Context context)
  {
    super(context, R.layout.list_preloader);
  }

  public final void setDataset(List<E> dataset)
  {
    // The diff is worked out before the field is swapped, because it needs the old list. A null
    // new list counts as size 0 in the diff and is stored as an empty list.
    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffChanger<>(this.dataset, dataset));
    this.dataset = dataset == null ? Collections.emptyList() : dataset;
    result.dispatchUpdatesTo(this);
  }

  public List<E> getDataset()
  {
    return dataset;
  }

  @Override
  public final long getItemId(int position)
  {
    if (isPreloader(position))
    {
      // Long.MIN_VALUE is reserved for the preloader row, so ids from subclass items should not
      // use it.
      return Long.MIN_VALUE;
    }
    return getItemId(dataset.get(position));
  }

  @Override
  public final int getDatasetSize()
  {
    return dataset.size();
  }

  protected abstract long getItemId(E item);

  private static class DiffChanger<E> extends DiffUtil.Callback
  {
    private final List<E> oldList;
    private final List<E> newList;

    DiffChanger(List<E> oldList, List<E> newList)
    {
      this.oldList = oldList;
      this.newList = newList;
    }

    @Override
    public int getOldListSize()
    {
      return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize()
    {
      return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
      E oldItem = oldList.get(oldItemPosition);
      E newItem = newList.get(newItemPosition);
      // Items count as the same when their hash codes match, so distinct items with equal hashes
      // are treated as one item changed rather than removed and inserted; a null item throws here.
      return oldItem.hashCode() == newItem.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
      // Objects.equals tolerates nulls, and a false result makes DiffUtil rebind that row.
      return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
  }
}
