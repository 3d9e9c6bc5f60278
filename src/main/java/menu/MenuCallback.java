/*
 * Callbacks that menu code makes when a menu closes or opens a submenu.
 */
package menu;

public interface MenuCallback {
    void onCloseMenu(PanelMenu panelMenu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(PanelMenu panelMenu);
}
