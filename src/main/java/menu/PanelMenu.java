package menu;

import android.view.Menu;

/** The menu that the menu code hands to its callbacks. */
public interface PanelMenu extends Menu {
}
