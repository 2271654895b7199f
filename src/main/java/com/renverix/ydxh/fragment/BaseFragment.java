package com.renverix.ydxh.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Concrete subclasses must implement onClick, because this class declares the listener without
	 * one.
	 */
	public BaseFragment() {
		super();
	}
}
