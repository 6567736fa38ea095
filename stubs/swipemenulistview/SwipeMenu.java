// Stand-in: part of a small working replacement for the package swipemenulistview, which no served
// library holds. Written from the app's own calls; see the README's "Stand-ins".
package swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items of one row's swipe menu, left to right in the order they are added. */
public class SwipeMenu {
    /**
     * Holds no Context or view type, unlike the library's.
     */
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
