/*
 * Builds a screen with eleven command labels and an optional title label, and links screens into a
 * back chain through the shared Game.currentScreen. openOver records the current screen as back
 * and makes this one current, while open with mode zero returns to back. showTab puts the label at
 * index tab in tabs into panel.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public final class Screen {
  public Label leftSoftkey;
  public Label rightSoftkey;
  public Label middleSoftkey;
  public Label stopCommand;
  public Label roamMenuCommand;
  public Label reviveCommand;
  public Label returnCommand;
  public Label menuCommand;
  public Label chatCommand;
  public Label backCommand;
  public Label okCommand;
  public Label mapCommand;
  public Label skillsCommand;
  public Label questsCommand;
  // panel: the open panel, or the title of a screen other than the game screen
  public Label panel;
  public int tab;
  public int scroll;
  public int mode;
  public ObjectList tabs = new ObjectList();
  public Screen list;
  public Screen back;

  public Screen(String title) {
    // Texts.commands needs at least eleven entries or the fixed indexes below throw; any extra
    // entries get labels but no field.
    Label[] commands = new Label[Texts.commands.length];
    for (int i1 = 0; i1 < commands.length; i1++) {
      commands[i1] = new Label(Texts.commands[i1], 0xFFFFFF);
    }
    this.stopCommand = commands[0];
    this.roamMenuCommand = commands[1];
    this.reviveCommand = commands[2];
    this.returnCommand = commands[3];
    this.menuCommand = commands[4];
    this.chatCommand = commands[5];
    this.backCommand = commands[6];
    this.okCommand = commands[7];
    this.mapCommand = commands[8];
    this.skillsCommand = commands[9];
    this.questsCommand = commands[10];
    // A null title leaves panel null until showTab sets it.
    this.panel = title == null ? null : new Label(title, 0xFFFFFF);
  }

  public final void openOver(Screen back) {
    // The guard keeps a screen from becoming its own back, which would leave it current after
    // closing.
    if (Game.currentScreen != this) {
      this.back = back;
      Game.currentScreen = this;
    }
  }

  public final void open(int mode) {
    this.mode = mode;
    if (mode != 0) {
      this.openOver(Game.currentScreen);
    } else if (Game.currentScreen == this) {
      Game.currentScreen = this.back;
    }
  }

  public final void showTab() {
    // The cast means tabs must hold only Labels.
    this.panel = (Label) this.tabs.get(this.tab);
  }

  public final void scrollToTop() {
    this.scroll = 0;
  }
}
