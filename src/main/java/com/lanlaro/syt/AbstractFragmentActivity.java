/*
 * Empty FragmentActivity subclass that adds no behaviour of its own.
 */
package com.lanlaro.syt;

import android.support.v4.app.FragmentActivity;

public class AbstractFragmentActivity extends FragmentActivity{
	
}
