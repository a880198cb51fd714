/*
 * Grid paging, inheriting ListScrollListener's end check and DOWN request.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * The grid's paging, the same as the list's.
 */
class GridScrollListener extends ListScrollListener {
	GridScrollListener(HomePurchaseFragment fragment) {
		super(fragment);
	}
}
