/*
 * Base for a device screen: subclasses bind their views in init and size them in adjustWindow from
 * vWidth and vHeight.
 */
package aifa.remotecontrol.tw;

import android.content.Context;
import android.view.View;

/**
 * The base of a device's screen: the inflated view and the display's size in pixels, which the
 * screen binds and sizes itself from. The context is the one the view was inflated in.
 */
public abstract class Mode {
	protected View mView;
	protected int vWidth;
	protected int vHeight;

	Mode(Context context, View mView, int vWidth, int vHeight) {
		this.mView = mView;
		this.vWidth = vWidth;
		this.vHeight = vHeight;
	}

	// Binds the views and their listeners
	protected abstract void init();

	// Closes any open panel
	protected abstract void initWindow();

	// Sizes the screen from vWidth and vHeight
	protected abstract void adjustWindow();

	/**
	 * MainActivity calls this on every focus change, whether focus was gained or lost.
	 */
	protected abstract void initOnWindowFocusChanged();
}
