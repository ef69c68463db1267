package com.evdevex.charts;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that reports its changes to one listener. The listener is told after the list has
 * changed, so it already sees the new contents.
 */
public class ObservableArrayList<T> extends ArrayList<T> {

    private OnCollectionChangedListener mListener;

    public ObservableArrayList() {
        super();
    }

    /**
     * Sets the listener that is told about changes. A later call replaces the earlier listener.
     */
    public void setOnCollectionChangedListener(OnCollectionChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean add(T object) {
        boolean added = super.add(object);
        if (mListener != null)
            mListener.onAddObject(object);
        return added;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        if (mListener != null)
            mListener.onAddIndex(index, object);
    }

    /**
     * The listener gets the index of the first added item.
     */
    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int startIndex = size();
        boolean added = super.addAll(collection);
        if (mListener != null)
            mListener.onAddAll(startIndex);
        return added;
    }

    @Override
    public T set(int index, T object) {
        T oldObject = super.set(index, object);
        if (mListener != null)
            mListener.onSetObject(index, oldObject, object);
        return oldObject;
    }

    /**
     * The listener gets the removed item.
     */
    @Override
    public T remove(int index) {
        T oldObject = super.remove(index);
        if (mListener != null)
            mListener.onRemoveIndex(index, oldObject);
        return oldObject;
    }

    /**
     * The listener is told only when the item was in the list.
     */
    @Override
    public boolean remove(Object object) {
        boolean removed = super.remove(object);
        if (removed && mListener != null)
            mListener.onRemoveObject(object);
        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        if (mListener != null)
            mListener.onClearList();
    }

    /**
     * Receives the changes of an ObservableArrayList.
     */
    public interface OnCollectionChangedListener {
        void onAddAll(int startIndex);

        void onAddIndex(int index, Object object);

        void onAddObject(Object object);

        void onClearList();

        void onRemoveIndex(int index, Object object);

        void onRemoveObject(Object object);

        void onSetObject(int index, Object oldObject, Object object);
    }
}
