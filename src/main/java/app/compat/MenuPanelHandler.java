/*
 * Plays two roles chosen by kind. Built from a ToolbarCallbackWrapper (kind 2), it relays menu
 * events to that wrapper's window callback. Built from a string and a flag, it only describes
 * itself in toString when kind is 1. The menu callbacks cast target to the wrapper, so they need
 * an object made by the wrapper constructor.
 */
package app.compat;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;

import appbar.ToolbarCallbackWrapper;
import menu.MenuCallback;
import menu.PanelMenu;
import menu.PopupHelper;

public final class MenuPanelHandler implements MenuCallback {
    public final int kind;
    public final Object target;
    public boolean flag;

    public MenuPanelHandler(int kind, String target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag   = flag;
    }

    public MenuPanelHandler(ToolbarCallbackWrapper wrapper) {
        this.kind = 2;
        this.flag = false;
        this.target = wrapper;
    }

    @Override
    public final void onCloseMenu(PanelMenu panelMenu, boolean allMenusAreClosing) {
        ToolbarCallbackWrapper wrapper = (ToolbarCallbackWrapper) this.target;
        // Guards against re-entry while the menus are being dismissed
        if(!this.flag) {
            // The flag is set before dismissing so that a close callback raised by hiding these
            // menus returns at once; it is cleared again only after the window callback has been
            // told.
            this.flag = true;
            ActionMenuView menuView = wrapper.decorToolbar.toolbar.menuView;
            if(menuView != null) {
                ActionMenuPresenter presenter = menuView.presenter;
                if(presenter!=null) {
                    presenter.hideOverflowMenu();
                    PopupHelper actionButtonPopup = presenter.actionButtonPopup;
                    if (actionButtonPopup != null && actionButtonPopup.isShowing()) {
                        actionButtonPopup.popup.dismiss();
                    }
                }
            }

            wrapper.windowCallback.onPanelClosed(108, panelMenu);
            this.flag = false;
        }
    }

    @Override
    public final boolean onOpenSubMenu(PanelMenu panelMenu) {
        ((ToolbarCallbackWrapper) this.target).windowCallback.onMenuOpened(108, panelMenu);
        return true;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 1: {
                String campaign = (String) this.target;
                boolean hasAppLink = this.flag;
                String base = hasAppLink ? "Applink" : "Unclassified";
                // For example, flag true with target "x" gives "Applink(x)", while a null target
                // gives just "Unclassified" or "Applink".
                return campaign != null ? base + "(" + campaign + ")" : base;
            }
        }
        return super.toString();
    }
}
