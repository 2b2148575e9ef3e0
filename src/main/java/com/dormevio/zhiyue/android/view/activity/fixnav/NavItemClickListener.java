/*
 * Handles taps on a bound navigation item. It first hides the activity's popup panel if it is
 * showing, then compares the tapped tag's type with the footer's selectedTag. A match is reported
 * as onReselect. Otherwise the action listener gets onItemSelected, with a SwitchDoneCallback that
 * moves the highlight, except for types 8 to 11, which get a null callback. The tracing exit hook
 * runs on both paths.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NavItemClickListener implements View.OnClickListener {
  final FixNavFooter.NavItemView itemView;
  
  final FixNavFooter.NavTag tag;
  
  final ClipMeta meta;
  
  NavItemClickListener(FixNavFooter.NavItemView itemView, FixNavFooter.NavTag tag, ClipMeta meta) {
    this.itemView = itemView;
    this.tag = tag;
    this.meta = meta;
  }
  
  @Override
  @Instrumented
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // Casts the footer's context to FixNavActivity, so this listener requires that activity.
    if (((FixNavActivity)this.itemView.outer.context).getPopupPanel().isVisible())
      ((FixNavActivity)this.itemView.outer.context).getPopupPanel().setVisible(false);
    // Matches by type, not by tag identity, so a different tag object with the same type still
    // counts as a reselect.
    if (this.itemView.outer.selectedTag != null && this.itemView.outer.selectedTag.type == this.tag.type) {
      if (this.itemView.outer.actionListener != null)
        this.itemView.outer.actionListener.onReselect();
      NBSEventTraceEngine.onClickEventExit();
    } else {
      switch (this.tag.type) {
        default:
          // When nothing is selected, 22 is passed as the previous type.
          int currentType = 22;
          if (this.itemView.outer.selectedTag != null)
            currentType = this.itemView.outer.selectedTag.type;
          if (this.itemView.outer.actionListener != null)
            this.itemView.outer.actionListener.onItemSelected(currentType, this.tag, this.meta, new SwitchDoneCallback(this));
          break;
        // For these types the footer leaves its highlight and selection fields unchanged, because
        // no callback is passed.
        case 8:
        case 9:
        case 10:
        case 11:
          if (this.itemView.outer.actionListener != null)
            this.itemView.outer.actionListener.onItemSelected(this.itemView.outer.selectedTag == null ? 22 : this.itemView.outer.selectedTag.type, this.tag, this.meta, null);
          break;
      } 
      NBSEventTraceEngine.onClickEventExit();
    } 
  }
}
