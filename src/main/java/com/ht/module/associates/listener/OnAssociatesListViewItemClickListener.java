/*
 * Callback that receives the adapter position of a tapped associates row.
 */
package com.ht.module.associates.listener;

public interface OnAssociatesListViewItemClickListener {

	public void onUserClick(int position);

}
