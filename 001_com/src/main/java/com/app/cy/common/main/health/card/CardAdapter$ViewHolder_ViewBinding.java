/*
 * Binds card_layout onto a CardAdapter.ViewHolder, and unbind releases it.
 */
package com.app.cy.common.main.health.card;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

/**
 * Binds the card container of item_card_layout for NpBaseRecycleTag's ButterKnife.bind(this, itemView).
 */
public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolder target;

  public CardAdapter$ViewHolder_ViewBinding(final CardAdapter.ViewHolder target, View source) {
    this.target = target;

    // This fails at bind time if item_card_layout lacks card_layout or it is not a RelativeLayout.
    target.card_layout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'card_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.card_layout = null;
  }
}
