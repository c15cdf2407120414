/*
 * A generic RecyclerView adapter that builds each row holder by reflection from the given holder
 * class, passing it the View returned by the subclass's getItemView. Each new holder receives the
 * adapter's click listener. Items live in one list: setItems swaps in a new list, or an empty one
 * for null, then refreshes the whole view. onBindViewHolder passes the item and its position to
 * the holder's bindData.
 */
package io.fruitful.base.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * An RecyclerView Adapter that can set setOnClickListener for each ItemView.
 * <p>
 * {@link #setItems(List)} to set data
 * {@link #setOnItemClickListener(OnItemRecyclerViewClickListener)} to set listener for click on ItemView
 * {@link #getItemView(LayoutInflater, ViewGroup, int)} to set custom ItemView
 */
public abstract class ClickableAdapter<T, VH extends ClickableHolder<T>>
        extends RecyclerView.Adapter<VH> {

    private OnItemRecyclerViewClickListener mOnItemClickListener;
    private List<T> mArrays;
    /**
     * The holder class must declare a public constructor taking only a View, because
     * onCreateViewHolder looks it up with getConstructor(View.class).
     */
    private Class<VH> mViewHolderClass;

    public ClickableAdapter(Class<VH> viewHolderClass, List<T> arrays, OnItemRecyclerViewClickListener
            listener) {
        this.mViewHolderClass = viewHolderClass;
        this.mOnItemClickListener = listener;
        this.setItems(arrays);
    }

    public ClickableAdapter(Class<VH> viewHolderClass) {
        this(viewHolderClass, null, null);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            VH vh = mViewHolderClass
                    .getConstructor(View.class)
                    .newInstance(getItemView(
                            LayoutInflater.from(parent.getContext()), parent, viewType));
            // The listener is read when the holder is created, so holders made before a later
            // setOnItemClickListener call keep the listener they were given.
            vh.setOnItemClickListener(mOnItemClickListener);
            return vh;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only when reflection fails, whose cause is printed above.
        throw new IllegalStateException("Cannot create " + mViewHolderClass.getName());
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // mArrays cannot be null here, since setItems replaces null with an empty list; position
        // comes from the RecyclerView and lies below getItemCount.
        holder.bindData(mArrays.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mArrays == null ? 0 : mArrays.size();
    }

    @Nullable
    public List<T> getItems() {
        return mArrays;
    }

    public void setOnItemClickListener(OnItemRecyclerViewClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setItems(List<T> arrays) {
        this.mArrays = arrays;
        if (this.mArrays == null) {
            this.mArrays = new ArrayList<>();
        }
        // A full refresh is issued whatever changed, so every visible row is bound again.
        notifyDataSetChanged();
    }

    /**
     * Force this method return a non-null View.
     */
    @NonNull
    public abstract View getItemView(LayoutInflater inflater, ViewGroup parent, int viewType);
}
