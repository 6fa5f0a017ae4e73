/*
 * Base for dialog list adapters that hold a list of T and a selected position whose storage is
 * left to subclasses. The list is set with setData and may be null, in which case the count is
 * zero. Every item reports id 0.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbstractDialogItemAdapter<T> extends BaseAdapter
{
  private final Context mContext;
  private final LayoutInflater mInflater;
  protected List<T> mData;

  public AbstractDialogItemAdapter(Context context, int selected)
  {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    // This abstract call runs during the base constructor, before the subclass's own field
    // initializers. A value it writes to a field that has an initializer is therefore overwritten
    // afterwards.
    setSelected(selected);
  }

  protected LayoutInflater getLayoutInflater()
  {
    return mInflater;
  }

  public Context getContext()
  {
    return mContext;
  }

  @Override
  public int getCount()
  {
    return mData == null ? 0 : mData.size();
  }

  // Сеттеры и геттеры

  public void setData(List<T> data)
  {
    mData = data;
  }

  @Override
  public T getItem(int position)
  {
    // Only valid after setData with a non-null list, because the list is read without a check.
    return mData.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return 0;
  }

  public abstract void setSelected(int position);

  public abstract int getSelected();
}
