package com.uc4.util;

import java.util.Iterator;

/**
 * An iterator over a collection that refuses remove() (the Iterator default), so callers cannot
 * change the collection behind its owner's back.
 */
public class NoRemoveIterator<T> implements Iterator<T> {

	private final Iterator<T> iterator;

	public NoRemoveIterator(Iterator<T> iterator) {
		this.iterator = iterator;
	}

	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	@Override
	public T next() {
		return iterator.next();
	}
}
