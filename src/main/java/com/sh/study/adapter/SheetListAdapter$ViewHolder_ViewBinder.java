/*
 * Implements the library's view binder contract for sheet list rows, returning the unbinder it
 * creates so the caller can clear the bindings later.
 */
package com.sh.study.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binder for SheetListAdapter.ViewHolder; it delegates to SheetViewHolderUnbinder.
 */
public final class SheetListAdapter$ViewHolder_ViewBinder
  implements butterknife.internal.ViewBinder<SheetListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SheetListAdapter.ViewHolder target, Object source) {
    // A new unbinder is created on each bind call.
    return new SheetViewHolderUnbinder<>(target, finder, source);
  }
}
