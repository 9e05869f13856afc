/*
 * Binds the PhotoView with id ivWave into BsEcgWaveActivity after the title activity's bindings.
 * unbind clears it before the parent's bindings. Unbinding twice throws IllegalStateException.
 */
package com.app.cy.common.main.bsecg.history;

import android.view.View;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import uk.co.senab.photoview.PhotoView;

public class BsEcgWaveActivity_ViewBinding extends TitleActivity_ViewBinding {
  private BsEcgWaveActivity target;

  public BsEcgWaveActivity_ViewBinding(BsEcgWaveActivity target) {
    // Searches the activity's window decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public BsEcgWaveActivity_ViewBinding(BsEcgWaveActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivWave = Utils.findRequiredViewAsType(source, R.id.ivWave, "field 'ivWave'", PhotoView.class);
  }

  @Override
  public void unbind() {
    BsEcgWaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWave = null;

    super.unbind();
  }
}
