/*
 * Callback contract with one handler taking a Client and another taking a list position.
 */
package com.ht.module.listener;

import com.ht.module.entity.Client;

public interface OnListViewItemClickListener {
	void onRightClick(Client client);
	void onUserClick(int position);
}
