/*
 * Receives a model request's outcome: data, an exception, or a cancel.
 */
package com.pelvalin.septem.model.abstrct;

public abstract class AbstractModelCallback<T> {
	public abstract void onException(Exception e);

	public abstract void onSuccess(T data);

	public abstract void onCancel();
}
