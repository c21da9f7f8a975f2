package com.ralvitor.dilseaaptak.support.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over data-binding layouts. The layout id of a position is its view type,
 * so one adapter can mix layouts.
 *
 * @param <T> item type
 * @param <VB> binding class of the item layout
 */
public abstract class BindingRecyclerAdapter<T, VB extends ViewDataBinding>
    extends RecyclerView.Adapter<BindingRecyclerAdapter.BindingViewHolder<VB>> {

  /**
   * Binds the item at position to vb, after the binding variable has been set
   */
  protected abstract void setView(VB vb, int position);

  protected abstract T getItemForPosition(int position);

  @Override
  public abstract int getItemCount();

  /**
   * The BR id of the layout variable that gets the item
   */
  public abstract int getBindingVariableID();

  @LayoutRes
  protected abstract int getLayoutIdForPosition(int position);

  @Override
  public int getItemViewType(int position) {
    return getLayoutIdForPosition(position);
  }

  @NonNull
  @Override
  public BindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    VB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType,
        parent, false);
    return new BindingViewHolder<>(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull BindingViewHolder<VB> holder, int position) {
    holder.binding.setVariable(getBindingVariableID(), getItemForPosition(position));
    setView(holder.binding, position);
    holder.binding.executePendingBindings();
  }

  public static class BindingViewHolder<VB extends ViewDataBinding>
      extends RecyclerView.ViewHolder {

    public final VB binding;

    public BindingViewHolder(VB binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
