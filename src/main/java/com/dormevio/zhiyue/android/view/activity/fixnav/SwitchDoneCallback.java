package com.dormevio.zhiyue.android.view.activity.fixnav;

class SwitchDoneCallback implements FixNavFooter.DoneCallback {
  final NavItemClickListener clickListener;
  
  SwitchDoneCallback(NavItemClickListener clickListener) {
    this.clickListener = clickListener;
  }
  
  /**
   * Moves the highlight to the clicked type, hides the soft keyboard and records the clicked tag
   * as selected, even if selectByType fell back to another item. With nothing selected yet there is
   * nothing to unselect.
   */
  @Override
  public void onDone() {
    if (this.clickListener.itemView.outer.selectedTag != null) {
      assert this.clickListener.itemView.outer.selectedView != null;
      this.clickListener.itemView.outer.unselectByType(this.clickListener.itemView.outer.selectedTag.type);
    }
    this.clickListener.itemView.outer.selectByType(this.clickListener.tag.type);
    // selectByType has already replaced selectedView, so this call concerns the view it picked.
    this.clickListener.itemView.outer.host.onItemUnselected(this.clickListener.itemView.outer.new NavItemView(this.clickListener.itemView.outer.selectedView));
    this.clickListener.itemView.outer.inputMethod.hideSoftInputFromWindow(this.clickListener.itemView.view.getWindowToken(), 0);
    this.clickListener.itemView.outer.host.onItemSelected(this.clickListener.itemView.outer.new NavItemView(this.clickListener.itemView.view));
    this.clickListener.itemView.outer.selectedTag = this.clickListener.tag;
    this.clickListener.itemView.outer.reportPageGroup();
  }
}
