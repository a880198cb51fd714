/*
 * Grid refresh for HomePurchaseFragment, inheriting ListRefreshListener unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * The grid's pull-to-refresh, the same as the list's.
 */
class GridRefreshListener extends ListRefreshListener {
	GridRefreshListener(HomePurchaseFragment fragment) {
		super(fragment);
	}
}
