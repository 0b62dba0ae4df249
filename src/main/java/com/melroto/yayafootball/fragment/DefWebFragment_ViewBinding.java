/*
 * Butterknife view binding for DefWebFragment: the constructor finds R.id.container in the given
 * root view and assigns it to the fragment's container field, and unbind sets it back to null.
 * Because target is cleared on the first unbind, a second unbind throws IllegalStateException.
 */
package com.melroto.yayafootball.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melroto.yayafootball.R;

public class DefWebFragment_ViewBinding implements Unbinder {
  private DefWebFragment target;

  public DefWebFragment_ViewBinding(DefWebFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DefWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
