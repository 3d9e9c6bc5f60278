/*
 * Tests MenuPanelHandler built over a ToolbarCallbackWrapper. Closing dismisses both toolbar
 * popups and tells the window callback once, even when that callback closes again from inside.
 * Opening a submenu tells the callback. The kind-1 constructor's toString names the campaign. The
 * menu and the window callback are dynamic proxies, and the callback records each call as name,
 * feature id and whether the menu argument was this test's menu.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import appbar.ToolbarCallbackWrapper;
import menu.PanelMenu;
import menu.PopupHelper;

@RunWith(RobolectricTestRunner.class)
public class MenuPanelHandlerTest {

    /**
     * One string per window-callback call, such as "onPanelClosed 108 true".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Assigned in presenter(). The callback proxy reads this field only when it fires, so the
     * field is set by then.
     */
    private MenuPanelHandler handler;

    /**
     * Every Menu method returns null, so this proxy only serves as an identity token. A method
     * with a primitive return would throw on that null.
     */
    private final PanelMenu menu = (PanelMenu) Proxy.newProxyInstance(PanelMenu.class.getClassLoader(),
            new Class<?>[]{PanelMenu.class}, (proxy, method, args) -> null);

    private PopupHelper showingPopup(Activity activity) {
        PopupWindow window = new PopupWindow(new View(activity), 10, 10);
        // Showing the window makes isShowing true, which the dismissal assertions depend on.
        window.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        return new PopupHelper(window);
    }

    /** A kind 2 handler over a toolbar whose overflow menu and action-button popup are showing. */
    private ActionMenuPresenter presenter(Activity activity) {
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.overflowPopup = showingPopup(activity);
        presenter.actionButtonPopup = showingPopup(activity);
        ToolbarWidgetWrapper decor = new ToolbarWidgetWrapper();
        decor.toolbar = new Toolbar();
        decor.toolbar.menuView = new ActionMenuView();
        decor.toolbar.menuView.presenter = presenter;
        Window.Callback windowCallback = (Window.Callback) Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(), new Class<?>[]{Window.Callback.class},
                (proxy, method, args) -> {
                    // Both onPanelClosed and onMenuOpened take a feature id and a menu as their
                    // two arguments, so args[0] and args[1] exist for the calls this test makes.
                    calls.add(method.getName() + " " + args[0] + " " + (args[1] == menu));
                    // Calls back into onCloseMenu while the outer close is still running, to check
                    // that a nested close is ignored.
                    if (method.getName().equals("onPanelClosed")) handler.onCloseMenu(menu, true);
                    // A method with a boolean return must get a boolean rather than null, so false
                    // is returned; void methods take null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        handler = new MenuPanelHandler(new ToolbarCallbackWrapper(decor, windowCallback));
        return presenter;
    }

    @Test
    public void closeMenuDismissesPopupsAndTellsTheWindowOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionMenuPresenter presenter = presenter(activity);
        assertTrue(presenter.actionButtonPopup.isShowing());

        // the window callback closes the menu again from inside: that close is ignored
        handler.onCloseMenu(menu, true);
        assertFalse(presenter.overflowPopup.isShowing());
        assertFalse(presenter.actionButtonPopup.isShowing());
        // Exactly one entry: the nested close added nothing.
        assertEquals(List.of("onPanelClosed 108 true"), calls);

        handler.onCloseMenu(menu, true);
        // A later close is not ignored, so the re-entry guard holds only while a close is running,
        // and the window hears of it again.
        assertEquals(2, calls.size());
    }

    @Test
    public void openSubMenuTellsTheWindow() {
        presenter(Robolectric.buildActivity(Activity.class).setup().get());
        // A submenu opening reports onMenuOpened with the same feature id and menu, and returns
        // true.
        assertTrue(handler.onOpenSubMenu(menu));
        assertEquals(List.of("onMenuOpened 108 true"), calls);
    }

    @Test
    public void kindOneToStringNamesTheCampaign() {
        // With kind 1, true gives the Applink label and false gives Unclassified. A null campaign
        // drops the parentheses.
        assertEquals("Applink(spring)", new MenuPanelHandler(1, "spring", true).toString());
        assertEquals("Unclassified(spring)", new MenuPanelHandler(1, "spring", false).toString());
        assertEquals("Applink", new MenuPanelHandler(1, null, true).toString());
    }
}
