/*
 * A single-method callback that reports a removal through an int argument.
 */
package com.cyrevex.rento.adapter;

public interface RemoveListener {

	public void onRemove(int which);
	
}
